/*
 * Receives the JSON response to a DataUploader post and changes the queue in "iimedia_upload_seq"
 * only when the post was not immediate. On success it clears both "upload_info" and
 * "last_success_time_info"; on failure it stores the current session as a pending "start,end,id"
 * record unless one is already stored.
 */
package com.milevio.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class UploadCallback extends JsonHttpResponseHandler{
	  /**
	   * Holds DataUploader's uploadNow flag; true skips every queue change in both callbacks.
	   */
	  final boolean fromSessionEnd;
		final Context context;
		
		UploadCallback(boolean fromSessionEnd, Context context) {
			this.fromSessionEnd = fromSessionEnd;
			this.context = context;
		}

		// 上传失败
		@Override
	    public final void onFailure(int resultCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			if (SessionTracker.debugEnabled) Log.v("bjx", "** fail to PutDataToServer **");
			if (!fromSessionEnd) { // 保存该上传数据,下次进入程序再上传
				SharedPreferences seqSettings = context.getSharedPreferences("iimedia_upload_seq", Context.MODE_PRIVATE);
				String lastSuccInfo = seqSettings.getString("last_success_time_info", "");
				// Keeping an older record preserves the earliest unsent start and end across
				// repeated failures.
				if ((lastSuccInfo == null) || lastSuccInfo.isEmpty()) {// 最后成功的数据为空，则保存所有的数据
					SharedPreferences settings = context.getSharedPreferences("iimedia_general_config",
							Context.MODE_PRIVATE);
					long startTime = settings.getLong("session_start_time", 0);
					long endTime = settings.getLong("session_end_time", 0);
					String sessionId = settings.getString("session_id", "");
					String thisUploadData = Long.toString(startTime) + "," + Long.toString(endTime) + ","
							+ sessionId;

					SharedPreferences.Editor seqEditor = seqSettings.edit();
					seqEditor.putString("last_success_time_info", thisUploadData);
					seqEditor.commit();
				}
			}
		}
		
		// 上传成功
		@Override
	    public final void onSuccess(int resultCode,Header[] headers ,JSONObject jsonResponse) {
	        if (SessionTracker.debugEnabled) Log.v("bjx", "** success to PutDataToServer **");
	        if (!fromSessionEnd) {
	            SharedPreferences seqSettings = context.getSharedPreferences("iimedia_upload_seq", Context.MODE_PRIVATE);
	            SharedPreferences.Editor seqEditor = seqSettings.edit();
	            // Both keys are cleared together, so the next start sees no pending record and
	            // stops appending to upload_info until another upload fails.
	            seqEditor.putString("upload_info", "");
	            seqEditor.putString("last_success_time_info", "");
	            seqEditor.commit();
	        }
	    }
	}
