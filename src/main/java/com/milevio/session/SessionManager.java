/*
 * Tracks app sessions in SharedPreferences: startSession opens a session or, after more than 30000
 * ms since the last recorded end, reports the finished one and starts another, and endSession
 * stamps the end time. Calls must be paired, since the gap test reads the end time endSession
 * writes. Page visits accumulate in "page_list" as "name,startMillis," followed by "endMillis;"
 * per visit, e.g. "Main,1000,5000;", and that list travels with the finished session.
 */
package com.milevio.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Timer;
import java.util.UUID;

/**
 * 
 * @ClassName: SessionManager
 * @Description: 程序访问的时段
 * 
 */
public final class SessionManager {
	/**
	 * Gates both the page-name append in startSession and the end-time append in endSession, which
	 * together form each page-list item.
	 */
	private static boolean pageTrackingEnabled = true; // 默认支持记录打开页面名
	private String timeFileName = "iimediatimesec.txt"; // 文件名
	Timer timer = new Timer(true);

	/**
	 * 
	 * @Title: startSession
	 * @Description: 写入程序启动时间
	 * @param context
	 * @return 0
	 */
	public static int startSession(Context context) {
		SharedPreferences settings = context.getSharedPreferences("iimedia_general_config", Context.MODE_PRIVATE);
		long lastUpdateTime = settings.getLong("session_start_time", 0);
		long lastEndTime = settings.getLong("session_end_time", 0);
		SharedPreferences.Editor editor = settings.edit();
		long nowUpdateTime = System.currentTimeMillis();
		// An end time of 0 means no session was ever recorded, so a first launch opens a session
		// with start and end both now and uploads at once with uploadNow true, which leaves the
		// queue untouched whatever the outcome.
		if (0 == lastEndTime) {
			editor.putLong("session_start_time", nowUpdateTime);
			editor.putString("session_id", UUID.randomUUID().toString());
			editor.putLong("session_end_time", nowUpdateTime);

			editor.commit();
			// 上报在线用户数据
			DataUploader.uploadSessions(true, context);
			// 统计应用启动数据
			if (pageTrackingEnabled) {
				recordPage(context, getActivityName(context));
			}
		} else {
			// A start within 30000 ms of the last end continues the same session, e.g. end 100000
			// and now 120000 keep it while now 140000 starts a new one; Math.abs also counts a
			// clock moved back by more than 30000 ms as a gap.
			if (Math.abs(nowUpdateTime - lastEndTime) > 30000) {
				// 上报程序会话数据
				SharedPreferences seqSettings = context.getSharedPreferences("iimedia_upload_seq", Context.MODE_PRIVATE);
				String uploadInfo = seqSettings.getString("upload_info", "");
				String pageListInfo = seqSettings.getString("page_list", "");
				String lastSuccInfo = seqSettings.getString("last_success_time_info", "");
				// The finished session is queued only when a pending record exists, meaning an
				// earlier upload did not succeed; otherwise the upload below reports it through
				// the current session keys.
				if ((lastSuccInfo != null) && !lastSuccInfo.isEmpty()) {
					long startTime = settings.getLong("session_start_time", 0);
					long endTime = settings.getLong("session_end_time", 0);
					String thisUploadData = settings.getString("session_id", "") + " " + Long.toString(startTime) + " "
							+ Long.toString(endTime);
					thisUploadData = thisUploadData + " " + pageListInfo;
					// Entries are appended with a leading "#", e.g. "" becomes "#id 1000 5000
					// Main,1000,5000;", which the uploader splits and filters.
					uploadInfo = uploadInfo + "#" + thisUploadData;

					SharedPreferences.Editor seqEditor = seqSettings.edit();
					seqEditor.putString("upload_info", uploadInfo);
					seqEditor.commit();
				}
				// 上传数据
				DataUploader.uploadSessions(false, context);
				// 重置page_list数据
				SharedPreferences.Editor seqEditorEx = seqSettings.edit();
				// The page list is cleared only after the upload call has read it, and the session
				// keys are replaced last, so the upload sees the finished session's start, end, id
				// and pages.
				seqEditorEx.putString("page_list", "");
				seqEditorEx.commit();
				// 新的程序启动
				editor.putLong("session_start_time", nowUpdateTime);
				editor.putString("session_id", UUID.randomUUID().toString());
				editor.putLong("session_end_time", nowUpdateTime);
				editor.commit();

			}
			// 统计应用启动数据
			if (pageTrackingEnabled) {
				recordPage(context, getActivityName(context));
			}
		}
		return 0;
	}

	private static int recordPage(Context context, String activityName) {
		SharedPreferences seqSettings = context.getSharedPreferences("iimedia_upload_seq", Context.MODE_PRIVATE);
		String pageListInfo = seqSettings.getString("page_list", "");
		// Opens a visit with "name,now,"; endSession closes it by appending "now;".
		pageListInfo = pageListInfo + activityName + "," + Long.toString(System.currentTimeMillis()) + ",";

		SharedPreferences.Editor seqEditor = seqSettings.edit();
		seqEditor.putString("page_list", pageListInfo);
		seqEditor.commit();
		return 0;
	}

	/**
	 * 
	 * @Title: endSession
	 * @Description: 写入程序关闭时间,退出时调用的方法
	 * @param context
	 * @return 0
	 */
	public static int endSession(Context context) {

		if (pageTrackingEnabled) {
			SharedPreferences seqSettings = context.getSharedPreferences("iimedia_upload_seq", Context.MODE_PRIVATE);
			String pageListInfo = seqSettings.getString("page_list", "");
			pageListInfo = pageListInfo + Long.toString(System.currentTimeMillis()) + ";";

			SharedPreferences.Editor seqEditor = seqSettings.edit();
			seqEditor.putString("page_list", pageListInfo);
			seqEditor.commit();
		}

		// 更新session的结束时间
		SharedPreferences settings = context.getSharedPreferences("iimedia_general_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Each call overwrites the previous end, so the next startSession measures its gap from
		// the latest endSession.
		editor.putLong("session_end_time", System.currentTimeMillis());
		editor.commit();
		return 0;
	}

	private static String getActivityName(Context context) {
		// Takes the simple class name from the context's toString, e.g.
		// "com.app.MainActivity@4f2a" gives "MainActivity".
		String singleActivityName = context.toString();
		singleActivityName = singleActivityName.substring(singleActivityName.lastIndexOf(".") + 1,
				singleActivityName.indexOf("@"));
		return singleActivityName;
	}
}
