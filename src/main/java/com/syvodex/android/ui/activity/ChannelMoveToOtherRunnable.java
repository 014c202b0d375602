/*
 * Finishes moving a channel into the other grid once it is laid out. It reads the window position
 * of that grid's last visible child, animates the floating image there from the captured start
 * point, then marks the position in the user adapter.
 */
package com.syvodex.android.ui.activity;

import android.widget.ImageView;

import com.syvodex.android.databean.ChannelItem;

class ChannelMoveToOtherRunnable implements Runnable {

		/**
		 * Window coordinates of the moving item, taken when the runnable is built.
		 */
		private final int[] startLocation;
		private final int position;
		private final ChannelItem channel;
		private final ImageView moveImageView;
        final ChannelActivity activity;

		ChannelMoveToOtherRunnable(ChannelActivity channelActivity, final ImageView mImageView, int[] startLocation, ChannelItem channel, final int position) {
			super();
            this.activity = channelActivity;
			this.moveImageView = mImageView;
			this.startLocation = startLocation;
			this.channel = channel;
			this.position = position;
		}

		@Override
		public void run() {
			// Any exception is swallowed, for example a null child when the grid has no view at
			// that index, and then neither the animation nor the adapter update runs.
			try {
				int[] endLocation = new int[2];
				// 获取终点的坐标
				activity.otherGridView
						.getChildAt(activity.otherGridView.getLastVisiblePosition())
						.getLocationInWindow(endLocation);
				activity.MoveAnim(moveImageView, startLocation, endLocation, channel,
                        activity.userGridView);
				activity.userAdapter.setSelectedPosition(position);
			} catch (Exception localException) {
			}
		}
	}
