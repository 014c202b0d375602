/*
 * Starts the move animation of a copied channel view toward the user grid. The end point is the
 * window position of the user grid's last visible child, and the other grid is passed as the
 * source. The clicked position is then marked selected in the other adapter.
 */
package com.syvodex.android.ui.activity;

import android.widget.ImageView;

import com.syvodex.android.databean.ChannelItem;

/**
 * 复制的item的移动动画
 *
 */
class ChannelMoveToUserRunnable implements Runnable {
    final ChannelActivity activity;
	
	private final ImageView moveImageView;
	private final int[] startLocation;
	private final ChannelItem channel;
	private final int position;

	ChannelMoveToUserRunnable(ChannelActivity activity, ImageView moveImageView, int[] startLocation, ChannelItem channel, int position) {
        this.activity = activity;
		this.moveImageView = moveImageView;
		this.startLocation = startLocation;
		this.channel = channel;
		this.position = position;
	}
	
	@Override
	public void run() {
		// If any step throws, for example when there is no child at that position, the exception
		// is swallowed and neither the animation nor the selection happens.
		try {
			int[] endLocation = new int[2];
            activity.userGridView.getChildAt(activity.userGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
            activity.MoveAnim(moveImageView, startLocation, endLocation, channel, activity.otherGridView);
            activity.otherAdapter.setSelectedPosition(position);
		} catch (Exception localException) {}
	}

}
