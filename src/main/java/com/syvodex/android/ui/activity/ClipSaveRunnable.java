/*
 * Clips the image and saves it as a JPEG under PHOTO_DIR, named after the stored edu_user_code. It
 * returns that path in the "path" extra with RESULT_OK, then dismisses the loading dialog and
 * finishes the activity.
 */
package com.syvodex.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.syvodex.android.constants.ApiConstants;
import com.syvodex.android.utils.BitmapUtils;
import com.syvodex.android.utils.PrefsStore;

class ClipSaveRunnable implements Runnable {
    final ClipSaveClickListener listener;

    ClipSaveRunnable(ClipSaveClickListener listener) {
        this.listener = listener;
    }

	@Override
	public void run() {
		Bitmap bitmap = listener.activity.mClipImageLayout.clip();
		// For example, user code u1 gives PHOTO_DIR/u1.JPEG.
		String path = ApiConstants.PHOTO_DIR + "/" + PrefsStore.getInstance(listener.activity.getApplicationContext()).getString("edu_user_code") + ".JPEG";
		BitmapUtils.saveBitmap(bitmap, path);
		Intent intent = new Intent();
        intent.putExtra("path", path);
        listener.activity.setResult(Activity.RESULT_OK, intent);
        listener.activity.loadingDialog.dismiss();
        listener.activity.finish();
	}
}
