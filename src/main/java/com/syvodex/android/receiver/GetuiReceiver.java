/*
 * Handles broadcasts from the push SDK by switching on the integer "action" extra. For the payload
 * action it sends a receipt back through PushManager, reads the payload as JSON into
 * RotateImagesBean, and posts a notification for category "1" or "2". Category "1" opens
 * KuaiBoPushActivity with a KuaiboMsgsBean, and category "2" opens PushNewsActivity with separate
 * extras. The client-id, online-state and tag-result actions only read values or log them. Both
 * notifications use id 0, so a newer one replaces the one shown before it.
 */
package com.syvodex.android.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.syvodex.android.app.DemoApplication;
import com.syvodex.android.bean.KuaiboMsgsBean;
import com.syvodex.android.bean.RotateImagesBean;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.activity.KuaiBoPushActivity;
import com.syvodex.android.ui.activity.PushNewsActivity;
import com.syvodex.android.utils.GsonUtils;
import com.igexin.sdk.PushManager;

public class GetuiReceiver extends BroadcastReceiver {

	public static StringBuilder messageBuffer = new StringBuilder();

	/**
	 * Fetched from the application again each time just before a notification is posted.
	 */
	public NotificationManager notificationManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing "action" extra reads as 0 and falls through to the default branch.
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
      
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");
			
			// 发送推送接收成功后的回执信息
			String taskid=bundle.getString("taskid");
            String messageid=bundle.getString("messageid");
            // The receipt is sent before the payload is checked, so a broadcast with no payload is
            // acknowledged too.
            boolean result=PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
            System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
            //获取一条透传消息
  			if (payload != null) {

                // Decodes the bytes with the platform default charset.
                String msgs = new String(payload);
                
                RotateImagesBean msgsBean = GsonUtils.fromJson(msgs, RotateImagesBean.class);
                 // Any other category, or a payload that gives no bean, posts nothing.
                 if(msgsBean != null && "1".equals(msgsBean.getRotateImageCategory())){
                	//通知栏弹出
                	KuaiboMsgsBean kuaiboMsgsBean = new KuaiboMsgsBean();
                	 kuaiboMsgsBean.setClickCount(msgsBean.getClickCount());
                	 kuaiboMsgsBean.setFileExpandCode(msgsBean.getArticleCode());
                	 // The article title fills both content and title, and the title is what the
                	 // notification text shows.
                	 kuaiboMsgsBean.setFileContent(msgsBean.getArticleTitle());
                	 kuaiboMsgsBean.setCreateTime(msgsBean.getPublishTime());
                	 kuaiboMsgsBean.setFileTitle(msgsBean.getArticleTitle());
                	 kuaiboMsgsBean.setHtmlUrl(msgsBean.getHtmlUrl());
                	 kuaiboMsgsBean.setInscribe(msgsBean.getAuthor());
                	
                	 Intent noticeIntent = new Intent(context.getApplicationContext(), KuaiBoPushActivity.class);
                	 
                     // NEW_TASK is needed to start an activity from a receiver's context;
                     // CLEAR_TASK replaces whatever task the activity already had.
                     noticeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);  
                     noticeIntent.putExtra("KuaiboMsgsBean", kuaiboMsgsBean);
                     noticeIntent.putExtra("tag", 2);
                     /* 获取通知管理器 */
             		 notificationManager = DemoApplication.getInstance().getNotificationManager();
             		 // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for
             		 // matching intents and overwrites its extras with the newest message.
             		 NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                             .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.icon_notify))
                             .setSmallIcon(R.drawable.icon_notify_s)
                             .setTicker("安徽消防")
                             .setContentTitle("安徽消防")//通知栏下拉是显示的title
                             .setContentText(kuaiboMsgsBean.getFileTitle())
                             .setDefaults(Notification.DEFAULT_ALL)  
                             .setAutoCancel(true)//点击后自动取消
                             .setContentIntent(PendingIntent.getActivity(context, 0, noticeIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                     
                     Notification notification = builder.getNotification();
                     
                     // Set after build, this keeps the notification from being cleared by the
                     // user, while auto-cancel still removes it when tapped.
                     notification.flags |= Notification.FLAG_ONGOING_EVENT; //FLAG_ONGOING_EVENT不会被清除
                     // Id 0 is also used by MyPushMessageReceiver, so a notification from either
                     // receiver replaces the last one from both.
                     notificationManager.notify(0, notification);
                     
                 }else if(msgsBean != null && "2".equals(msgsBean.getRotateImageCategory())){
                     /* 实例化跳转意图 */
                	 Intent newsIntent = new Intent(context, PushNewsActivity.class);
                     newsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);  
                     // PushNewsActivity reads these values by key, so renaming a key here breaks
                     // it there.
                     newsIntent.putExtra("NEWS", msgsBean.getHtmlUrl());
                     newsIntent.putExtra("CODE", msgsBean.getArticleCode());
                     newsIntent.putExtra("TITLE", msgsBean.getArticleTitle());
                     newsIntent.putExtra("clickCount", msgsBean.getClickCount());
                     newsIntent.putExtra("praiseCount", msgsBean.getPraiseCount());
                     newsIntent.putExtra("tag", 2);
                     /* 获取通知管理器 */
             		 notificationManager = DemoApplication.getInstance().getNotificationManager();
             		 NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                             .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.icon_notify))
                             .setSmallIcon(R.drawable.icon_notify_s)
                             .setTicker("安徽消防")
                             .setContentTitle("安徽消防")//通知栏下拉是显示的title
                             .setContentText(msgsBean.getArticleTitle())
                             .setDefaults(Notification.DEFAULT_ALL)  
                             .setAutoCancel(true)//点击后自动取消
                             .setContentIntent(PendingIntent.getActivity(context, 0, newsIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                     
                     Notification notification = builder.getNotification();
                     
                     notification.flags |= Notification.FLAG_ONGOING_EVENT; //FLAG_ONGOING_EVENT不会被清除
                     notificationManager.notify(0, notification);
  			     }
			}
			break;

		// The client id is read but not kept anywhere.
		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			break;

		case 10007:
			// SDK在线状态
			boolean online = bundle.getBoolean("onlineState");
			Log.d("GetuiSdkDemo", "online = " + online);
			break;

		case 10009:
			// 设置标签结果
			String sn = bundle.getString("sn");
			String code = bundle.getString("code");

			// Starts as the unknown-failure text, so a code without a case, for example "20007",
			// logs this message.
			String text = "设置标签失败, 未知异常";
			// Expects code to be a decimal integer string.
			switch (Integer.valueOf(code)) {
			case 0:
				text = "设置标签成功";
				break;

			case 20001:
				text = "设置标签失败, tag数量过大, 最大不能超过200个";
				break;

			case 20002:
				text = "设置标签失败, 频率过快, 两次间隔应大于1s";
				break;

			case 20003:
				text = "设置标签失败, 标签重复";
				break;

			case 20004:
				text = "设置标签失败, 服务未初始化成功";
				break;

			case 20005:
				text = "设置标签失败, 未知异常";
				break;

			case 20006:
				text = "设置标签失败, tag 为空";
				break;

			case 20008:
				text = "还未登陆成功";
				break;

			case 20009:
				text = "该应用已经在黑名单中,请联系售后支持!";
				break;

			case 20010:
				text = "已存 tag 超过限制";
				break;

			default:
				break;
			}

			Log.d("GetuiSdkDemo", "settag result sn = " + sn + ", code = " + code);
			// Logs the readable text chosen above, after the raw code.
			Log.d("GetuiSdkDemo", "settag result sn = " + text);

			break;

		default:
			break;
		}
	}
}
