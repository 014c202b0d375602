/*
 * Builds one JSON report of device details, the current session and queued earlier sessions, and
 * posts it asynchronously through an AsyncHttpClient, handing the outcome to UploadCallback.
 * Session data comes from two SharedPreferences files: "iimedia_general_config" holds the current
 * session's start, end and id, while "iimedia_upload_seq" holds the page list, the "#"-separated
 * queue in "upload_info" and a pending record in "last_success_time_info". When there is no
 * network or building the request throws, and uploadNow is false, the current session is saved as
 * a pending "start,end,id" record unless one already exists.
 */
package com.milevio.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import org.json.JSONArray;
import org.json.JSONObject;

public final class   DataUploader {

	/**
	 * Always returns 0; the result arrives later in UploadCallback, which receives uploadNow and
	 * changes the stored queue only when it is false.
	 */
	public static int uploadSessions(boolean uploadNow, Context context) {
		if (SessionTracker.debugEnabled) Log.v("bjx", "** start to PutDataToServer **");
		String urlStr = "https://api.analytics.example/1/app/info";
		JSONObject postData = new JSONObject();
		ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		// With no active network nothing is sent; for a non-immediate upload the current session
		// is kept as a pending record so a later call can report it.
		if (info == null) { // 无网络连接
			if (!uploadNow) { // 保存该上传数据,下次进入程序再上传
				SharedPreferences seqSettings = context.getSharedPreferences("iimedia_upload_seq", Context.MODE_PRIVATE);
				String lastSuccInfo = seqSettings.getString("last_success_time_info", "");
				// An existing record is not overwritten, so the oldest unsent session start and
				// end survive repeated offline starts.
				if (((lastSuccInfo == null) || lastSuccInfo.isEmpty())) {
					SharedPreferences settings = context.getSharedPreferences("iimedia_general_config",
							Context.MODE_PRIVATE);
					long startTime = settings.getLong("session_start_time", 0);
					long endTime = settings.getLong("session_end_time", 0);
					String sessionId = settings.getString("session_id", "");
					// Joined in the order start, end, id, which the send path reads back with
					// split(",") indexes 0 and 1; e.g. start 1000, end 5000 and id abc give
					// "1000,5000,abc".
					String thisUploadData = Long.toString(startTime) + "," + Long.toString(endTime) + ","
							+ sessionId;

					SharedPreferences.Editor seqEditor = seqSettings.edit();
					seqEditor.putString("last_success_time_info", thisUploadData);
					seqEditor.commit();
				}
			}
		} else {
			// Most helpers return an empty string or "0" when their permission is missing or the
			// lookup throws, so the report can still be built on a device with few grants.
			String imeiStr = getImei(context); // 取出IMEI_授权
			String macStr = getMacAddress(context); // 取出手机MAC_授权

			String mobileType = android.os.Build.MODEL;  // 取出手机型号_授权
			String platform = "Android" + android.os.Build.VERSION.RELEASE;  // 取出手机系统版本 _授权
			String mobileMfr = android.os.Build.MANUFACTURER;  // 取出手机予以生产厂商_授权

			String appId = getMetaData(context,"IIMEDIA_APPKEY");	//取出用appid  _授权
			String channelKey = getMetaData(context,"IIMEDIA_CHANNEL");	//取出渠道号  _授权

			String version = getAppVersion(context); // 取出应用版本号
			String operate = getOperator(context); // 取出运营商
			String net = getNetworkType(context); // 取出网络类型
			String resolution = getResolution(context); // 取出手机分辨率 授权

			try {
				postData.put("IMEI", imeiStr);
				// A missing MAC is sent as the word "empty" rather than omitted, so the MAC key is
				// always present in the report.
				if(macStr!=null && macStr!=""){
					postData.put("MAC", macStr);
				}else{
					postData.put("MAC", "empty");
				}
				postData.put("MODEL", mobileType);
				postData.put("MANUFACTURER", mobileMfr);
				postData.put("APPID", appId);
				postData.put("CHANNELKEY", channelKey);
				postData.put("VERSION", version);
				postData.put("PLATFORM", platform);
				postData.put("OPERATOR", operate);
				postData.put("NET", net);
				postData.put("RESOLUTION", resolution);


				SharedPreferences settings = context.getSharedPreferences("iimedia_general_config",
						Context.MODE_PRIVATE);
				long startTime = settings.getLong("session_start_time", 0);
				long endTime = settings.getLong("session_end_time", 0);
				String sessionId = settings.getString("session_id", "");
				SharedPreferences seqSettings = context.getSharedPreferences("iimedia_upload_seq",
						Context.MODE_PRIVATE);
				String pageListInfo = seqSettings.getString("page_list", "");
				String lastSuccInfo = seqSettings.getString("last_success_time_info", "");
				String startTimeStr;
				String endTimeStr;
				// A pending record from an earlier failed or offline attempt takes priority over
				// the current times, while the session id and page list still come from current
				// state; e.g. record "1000,5000,abc" yields STARTTIME "1000" and ENDTIME "5000".
				if ((lastSuccInfo != null) && !lastSuccInfo.isEmpty()) {
					String[] lastUploadInfoArr = lastSuccInfo.split(",");
					startTimeStr = lastUploadInfoArr[0];
					endTimeStr = lastUploadInfoArr[1];
				} else {
					startTimeStr = Long.toString(startTime);
					endTimeStr = Long.toString(endTime);
				}
				JSONObject dataObj = new JSONObject();
				dataObj.put("SESSIONID", sessionId);
				dataObj.put("STARTTIME", startTimeStr);
				dataObj.put("ENDTIME", endTimeStr);
				dataObj.put("PAGELIST", pageListInfo);
				postData.put("LASTRECORD", dataObj);

				JSONArray dataArr = new JSONArray();
				int dataCount;
				//  取出用户在线日志信息
				String uploadInfo = seqSettings.getString("upload_info", "");
				// Entries are joined by "#" and each holds "id start end pagelist" separated by
				// spaces; SessionManager appends with a leading "#", so the first element is
				// empty, splits to one field and is skipped by the length check below.
				String[] uploadInfoArr = uploadInfo.split("#");
				dataCount = uploadInfoArr.length;
				// Only the first 1000 entries are examined; e.g. 1200 stored entries produce at
				// most 1000 DATA items.
				if (dataCount > 1000)
					dataCount = 1000;
				for (int j = 0; j < dataCount; j++) {
					String[] infoArr = uploadInfoArr[j].split(" ");
					dataObj = new JSONObject();
					if (infoArr.length >= 3) {
						dataObj.put("SESSIONID", infoArr[0]);
						dataObj.put("STARTTIME", infoArr[1]);
						dataObj.put("ENDTIME", infoArr[2]);
						// PAGELIST is optional: an entry stored with an empty page list ends in a
						// space, which split(" ") drops, leaving exactly three fields.
						if (infoArr.length >= 4) {
							dataObj.put("PAGELIST", infoArr[3]);
						}
						dataArr.put(dataObj);
					}
				}
				postData.put("DATA", dataArr);
				com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
				com.loopj.android.http.RequestParams params = new  com.loopj.android.http.RequestParams();
				// The whole report travels as one form field named "json" holding the serialized
				// object.
				params.put("json", postData.toString());
				// One retry with a 5000 ms timeout bounds how long a failed post can take before
				// onFailure runs.
				httpClient.setMaxRetriesAndTimeout(1, 5000);
				httpClient.post(urlStr, params, new  UploadCallback(uploadNow, context));


			} catch (Exception e) {
				// Any exception while building or sending the request, including a pending record
				// without a comma, falls back to the same pending-record save as the no-network
				// branch.
				if (SessionTracker.debugEnabled) Log.v("bjx", "** exception to PutDataToServer **");
				if (!uploadNow) { // 保存该上传数据,下次进入程序再上传
					SharedPreferences seqSettings = context.getSharedPreferences("iimedia_upload_seq",
							Context.MODE_PRIVATE);
					String lastSuccInfo = seqSettings.getString("last_success_time_info", "");
					if (((lastSuccInfo == null) || lastSuccInfo.isEmpty())) {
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
		}
		return 0;
	}

	/*
	 * 取出手机MAC_授权
	 */
	private static String getMacAddress(Context context) {
		// Returns the Wi-Fi MAC without colons and upper-cased, e.g. "aa:bb:cc:dd:ee:ff" becomes
		// "AABBCCDDEEFF", or "" when ACCESS_WIFI_STATE is not granted, no connection info exists
		// or a call throws.
		String result = "";
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (hasPermission(context, android.Manifest.permission.ACCESS_WIFI_STATE)) {
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();

				if (wifiInfo == null) {
					result = "";
				} else {
					String macString = wifiInfo.getMacAddress();
					if (macString == null || macString == "") {
						result = "";
					} else {
						result = macString.replaceAll(":", "").trim().toUpperCase();
					}
				}
			} else {
				result = "";
			}
		} catch (Exception e) {
			result = "";
		}
		return result;
	}

	/**
	 * 检测应用是否有权限_授权
	 * 
	 * @param permission
	 * @return 权限是否可用
	 */
	private static boolean hasPermission(Context context, String permission) {
		// Asks PackageManager whether this app's own package holds the permission; the IMEI, MAC,
		// resolution and operator helpers call it before reading.
		return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	/* 取出IMEI_授权 */
	private static String getImei(Context context) {
		// Holds the TelephonyManager device id only when READ_PHONE_STATE is granted; otherwise,
		// or if the call throws, the empty string remains.
		String imeiStr = "";
		try {
			if (hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				imeiStr = telephonyManager.getDeviceId();
			} else {
				imeiStr = "";
			}
		} catch (Exception e) {
		}
		return imeiStr;
	}

	/*
	 * 取出appid,channelKey _授权
	 */
	private static String getMetaData(Context context, String metaName) {
		// Reads a string entry from the application's manifest meta-data bundle and trims it; a
		// missing key keeps "", and any exception while reading also yields "".
		String metaData = "";
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo != null) {
				// Bundle.getString yields null for a value that is not a String, so a numeric
				// meta-data entry is reported as "".
				Object metaDataObj = applicationInfo.metaData.getString(metaName);
				if (metaDataObj != null)
					metaData = metaDataObj.toString().trim();
			}
		} catch (Exception e) {
			metaData = "";
		}
		return metaData;
	}

	/*
	 * 取出手机分辨率 授权
	 */
	private static String getResolution(Context context) {
		// Builds "WIDTHxHEIGHT" from the default display, e.g. 1080 and 1920 give "1080x1920"; the
		// lookup is gated on READ_PHONE_STATE, so without it the result is "".
		String result = "";
		try {
			if (hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
				WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				int screenWidth = wm.getDefaultDisplay().getWidth();
				int screenHeight = wm.getDefaultDisplay().getHeight();
				result = Integer.toString(screenWidth) + "x" + Integer.toString(screenHeight);
			} else {
				result = "";
			}
		} catch (Exception e) {
		}
		return result;
	}

	private static String getAppVersion(Context context) {
		// Holds the package's versionName; only NameNotFoundException is caught, giving "".
		String appVersion = "";
		try {
			PackageManager pms = context.getPackageManager();
			PackageInfo info = pms.getPackageInfo(context.getPackageName(), 0);
			appVersion = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			appVersion = "";
		}
		return appVersion;
	}

	private static String getOperator(Context context) {
		// "0" is the placeholder operator, kept when READ_PHONE_STATE is missing, the SIM operator
		// is null or a call throws.
		String providerName = "0";
		try {
			if (hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
				TelephonyManager phoneService = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				// getSimOperator gives the SIM's numeric MCC plus MNC code, not a display name.
				String subscriberId = phoneService.getSimOperator();
				if (subscriberId != null)
					providerName = subscriberId;
			} else {
				providerName = "0";
			}
		} catch (Exception e) {
		}
		return providerName;
	}

	private static String getNetworkType(Context context) {
		// Maps the active connection to a code: "0" for none, other types or errors, "1" for
		// Wi-Fi, and for mobile "2", "3" or "4" by subtype group, or "9" for an unrecognized
		// subtype.
		String netType = "0";
		try {
			ConnectivityManager cManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cManager.getActiveNetworkInfo();
			if (info == null)
				return "0";

			if (info.getType() == ConnectivityManager.TYPE_WIFI) { // wifi网络
				return "1";
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) { // 是否为移动网络
			} else {
				return "0";
			}
			// Only mobile connections reach this point; the empty mobile branch above falls
			// through to the subtype switch.
			int netSubType = info.getSubtype(); // 获取网络标识
			String netSubTypeName = info.getSubtypeName(); // 获取手机网络类型名称

			switch (netSubType) {
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return "2";

			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				return "3";

			case TelephonyManager.NETWORK_TYPE_LTE:
				return "4";

			default:
				// Subtypes outside the lists are matched by name, so "TD-SCDMA", "WCDMA" or
				// "CDMA2000" still map to "3" and any other name gives "9".
				if (netSubTypeName.equalsIgnoreCase("TD-SCDMA")
						|| netSubTypeName.equalsIgnoreCase("WCDMA")
						|| netSubTypeName.equalsIgnoreCase("CDMA2000")) {
					return "3";
				} else
					return "9";
			}
		} catch (Exception e) {
		}
		// Reached only when an exception skips every return above, giving "0".
		return netType;
	}

}
