/*
 * Drives the end of a channel move between two grids held by a ChannelActivity. Starting the
 * animation sets the activity's isMove flag. Ending it removes the floating copy from its
 * container, reveals the last item in the destination adapter, drops the selected item from the
 * source adapter and clears isMove.
 */
package com.syvodex.android.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.syvodex.android.views.DragGrid;

class ChannelMoveAnimationListener implements Animation.AnimationListener {
    final ChannelActivity activity;
    private final ViewGroup moveViewGroup;
    private final View mMoveView;
    private final GridView clickGridView;
	
	ChannelMoveAnimationListener(ChannelActivity activity, ViewGroup moveViewGroup, View mMoveView, GridView clickGridView) {
        this.activity = activity;
        this.moveViewGroup = moveViewGroup;
        this.mMoveView = mMoveView;
        this.clickGridView = clickGridView;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// The animated copy is taken out first; the adapters below then show the real item in its
		// new grid.
		moveViewGroup.removeView(mMoveView);
        // 判断点击的是否为DragGrid
		if (clickGridView instanceof DragGrid) {
            activity.otherAdapter.setLastItemVisible(true);
            activity.otherAdapter.notifyDataSetChanged();
            activity.userAdapter.removeSelectedChannel();
		} else {
			activity.userAdapter.setLastItemVisible(true);
            activity.userAdapter.notifyDataSetChanged();
            activity.otherAdapter.removeSelectedChannel();
        }
        activity.isMove = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {
        activity.isMove = true;
	}
}
