// Stand-in for the Baidu push SDK: no push service runs; intents sent in the app (or by a test)
// are handed to the callbacks the way the SDK would.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Intents and their extras:
 * ACTION_MESSAGE: message_string, custom_content → onMessage.
 * ACTION_CLICK / ACTION_ARRIVED: notification_title, notification_content, custom_content.
 * ACTION_RECEIVE: method (method_bind, method_unbind, method_set_tags, method_del_tags,
 * method_listtags), error_code (int, 0 = success), request_id; bind adds appid, user_id,
 * channel_id; set/del tags add success_tags and fail_tags; listtags adds tags (string lists).
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";
    public static final String ACTION_ARRIVED = "com.baidu.android.pushservice.action.notification.ARRIVED";

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
            String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
            List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
            List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
            String customContentString);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String custom = intent.getStringExtra("custom_content");
        String title = intent.getStringExtra("notification_title");
        String content = intent.getStringExtra("notification_content");
        if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra("message_string"), custom);
        } else if (ACTION_CLICK.equals(action)) {
            onNotificationClicked(context, title, content, custom);
        } else if (ACTION_ARRIVED.equals(action)) {
            onNotificationArrived(context, title, content, custom);
        } else if (ACTION_RECEIVE.equals(action)) {
            // A RECEIVE intent with any other method, or with none, reaches no callback.
            String method = intent.getStringExtra("method");
            // A missing error_code reads as 0, the success code, and a missing string list reaches
            // its callback as null.
            int code = intent.getIntExtra("error_code", 0);
            String requestId = intent.getStringExtra("request_id");
            if ("method_bind".equals(method)) {
                onBind(context, code, intent.getStringExtra("appid"), intent.getStringExtra("user_id"),
                        intent.getStringExtra("channel_id"), requestId);
            } else if ("method_unbind".equals(method)) {
                onUnbind(context, code, requestId);
            } else if ("method_set_tags".equals(method)) {
                onSetTags(context, code, intent.getStringArrayListExtra("success_tags"),
                        intent.getStringArrayListExtra("fail_tags"), requestId);
            } else if ("method_del_tags".equals(method)) {
                onDelTags(context, code, intent.getStringArrayListExtra("success_tags"),
                        intent.getStringArrayListExtra("fail_tags"), requestId);
            } else if ("method_listtags".equals(method)) {
                onListTags(context, code, intent.getStringArrayListExtra("tags"), requestId);
            }
        }
    }
}
