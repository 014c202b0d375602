/*
 * Receives push-service callbacks, and most of them only log their arguments at error level.
 * onMessage logs the message and hands it to showNotification, which posts a notification opening
 * KuaiBoPushActivity when the message's batch is "1". onNotificationClicked opens the same
 * activity directly when the custom content's batch is "1". onListTags replaces the device's tags
 * with up to three cumulative strings built from stored preferences. onUnbind clears the stored
 * bind flag when unbinding succeeds.
 */
package com.syvodex.android.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.syvodex.android.app.DemoApplication;
import com.syvodex.android.bean.KuaiboMsgsBean;
import com.syvodex.android.bean.PushMsgBean;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.activity.KuaiBoPushActivity;
import com.syvodex.android.utils.GsonUtils;
import com.syvodex.android.utils.JsonUtils;
import com.syvodex.android.utils.PrefsStore;
import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends PushMessageReceiver {

	private Gson gson;
	
	/**
	 * Assigned at the start of each onListTags call.
	 */
	private PrefsStore prefsStore;
	/** TAG to Log */
	public static final String TAG = MyPushMessageReceiver.class
			.getSimpleName();
	
	public NotificationManager notificationManager;

	/**
	 * 接收绑定请求结果的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		// Only logs; the returned ids and the bind flag are not stored.
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		logMessage(context, responseString);
	}
		
	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		Log.e(TAG, messageString);
		// 自定义内容获取方式，mykey和myvalue对应透传消息推送时自定义内容中设置的键和值
		if (!TextUtils.isEmpty(customContentString)) {
			// Malformed custom content is caught and logged, so the message still reaches
			// showNotification.
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				String myvalue = null;
				if (!customJson.isNull("mykey")) {
					myvalue = customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		logMessage(context, messageString);
		// 消息推送用户自定义逻辑
		showNotification(context, message);
	}
	
	private void showNotification(Context context, String msgsString) {
		// The message body itself is parsed; a null bean or a batch other than "1" posts nothing.
		PushMsgBean pushMsgBean = GsonUtils.fromJson(msgsString, PushMsgBean.class);
        if(pushMsgBean != null && "1".equals(pushMsgBean.getBatch())) {
            KuaiboMsgsBean kuaiboMsgsBean = new KuaiboMsgsBean();
            // The sender name becomes the notification text, the theme is stored as inscribe and
            // the message id as the expand code.
            kuaiboMsgsBean.setFileTitle(pushMsgBean.getSenderName());
            kuaiboMsgsBean.setFileContent(pushMsgBean.getContent());
            kuaiboMsgsBean.setHtmlUrl(pushMsgBean.getHtmlUrl());
            kuaiboMsgsBean.setFileExpandCode(pushMsgBean.getMessageId());
            kuaiboMsgsBean.setCreateTime(pushMsgBean.getSendTime());
            kuaiboMsgsBean.setInscribe(pushMsgBean.getTheme());

            Intent intent = new Intent(context, KuaiBoPushActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("KuaiboMsgsBean", kuaiboMsgsBean);
            intent.putExtra("tag", 2);
            /* 获取通知管理器 */
            notificationManager = DemoApplication.getInstance().getNotificationManager();
            // Uses the same request code 0 and notification id 0 as GetuiReceiver, so
            // notifications from both receivers replace one another.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_notify))
                    .setSmallIcon(R.drawable.icon_notify_s)
                    .setTicker("安徽消防")
                    .setContentTitle("安徽消防")//通知栏下拉是显示的title
                    .setContentText(kuaiboMsgsBean.getFileTitle())
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)//点击后自动取消
                    .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

            Notification notification = builder.getNotification();

            // OR'ed in after build so the notification stays until it is tapped, which triggers
            // auto-cancel.
            notification.flags |= Notification.FLAG_ONGOING_EVENT; //FLAG_ONGOING_EVENT不会被清除
            notificationManager.notify(0, notification);
        }
    }
	
	
	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		JSONObject json = JsonUtils.parseObject(customContentString);
		// Any other batch value only logs the click.
		if(JsonUtils.optString(json, "batch").equals("1")){
			KuaiboMsgsBean bean = new KuaiboMsgsBean();
			// htmlUrl is taken only when custom content is present; title and description come
			// from the clicked notification.
			if (!TextUtils.isEmpty(customContentString)) {
				
				bean.setHtmlUrl(JsonUtils.optString(json, "htmlUrl"));
			}
			bean.setFileTitle(title);
			bean.setFileContent(description);
			Intent intent = new Intent(context, KuaiBoPushActivity.class);
			// NEW_TASK is needed because startActivity is called from a receiver context. Unlike
			// the posted notifications, this intent carries no tag extra.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("KuaiboMsgsBean", bean);
			context.startActivity(intent);
		}
		logMessage(context, notifyString);
	}

	/**
	 * 接收通知到达的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
		String notifyString = "onNotificationArrived  title=\"" + title
				+ "\" description=\"" + description + "\" customContent="
				+ customContentString;
		Log.e(TAG, notifyString);
	}

	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		logMessage(context, responseString);
	}

	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		logMessage(context, responseString);
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		prefsStore = PrefsStore.getInstance(context);
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		// Both branches build the same list. With stored values "A", "B" and "C" it is
		// ["A","AB","ABC"]. If the middle value is empty, it is ["A","AC"], because the empty
		// string adds nothing to the join and no middle entry is added.
		if(tags ==null){
			List<String> rebuiltTags = new ArrayList<String>();
			if(!"".equals(prefsStore.getString("tags_string4"))){
				rebuiltTags.add(prefsStore.getString("tags_string4"));
			}
			if(!"".equals(prefsStore.getString("tags_string5"))){
				rebuiltTags.add(prefsStore.getString("tags_string4")+prefsStore.getString("tags_string5"));
			}
			if(!"".equals(prefsStore.getString("tags_string6"))){
				rebuiltTags.add(prefsStore.getString("tags_string4")+prefsStore.getString("tags_string5")+prefsStore.getString("tags_string6"));
			}
			// With no existing tags reported, the rebuilt list is simply set.
			PushManager.setTags(context, rebuiltTags);
		}else{
			// The reported tags are deleted before the rebuilt list is set, so the stored values
			// become the device's only tags.
			PushManager.delTags(context, tags);
			List<String> rebuiltTags = new ArrayList<String>();
			if(!"".equals(prefsStore.getString("tags_string4"))){
				rebuiltTags.add(prefsStore.getString("tags_string4"));
			}
			if(!"".equals(prefsStore.getString("tags_string5"))){
				rebuiltTags.add(prefsStore.getString("tags_string4")+prefsStore.getString("tags_string5"));
			}
			if(!"".equals(prefsStore.getString("tags_string6"))){
				rebuiltTags.add(prefsStore.getString("tags_string4")+prefsStore.getString("tags_string5")+prefsStore.getString("tags_string6"));
			}
			PushManager.setTags(context, rebuiltTags);
		}
		logMessage(context, responseString);
	}

	/**
	 * 接收解绑结果的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码，0表示解绑成功
	 * @param requestId
	 *            请求id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		// Only errorCode 0 clears bind_flag; a failed unbind leaves it as it was.
		if (errorCode == 0) {
			// 解绑成功，清除绑定标记
			PrefsStore.getInstance(context).putBoolean("bind_flag", false);
		}
		logMessage(context, responseString);
	}

	/**
	 * Every callback logs through here at error level under TAG.
	 */
	private void logMessage(Context context, String message) {
		Log.e(TAG, message);
	}
}
