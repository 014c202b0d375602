// Stand-in for the Baidu push SDK: the tags are kept here instead of on a push server.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
    /** The tags set and not deleted since the process started. */
    public static final List<String> tags = new ArrayList<String>();

    public static void setTags(Context context, List<String> newTags) {
        for (String tag : newTags) {
            if (!tags.contains(tag)) {
                tags.add(tag);
            }
        }
    }

    public static void delTags(Context context, List<String> oldTags) {
        tags.removeAll(oldTags);
    }

    /** Answers with onListTags, through a broadcast to the app's receiver, as the SDK does. */
    public static void listTags(Context context) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", "method_listtags");
        intent.putExtra("error_code", 0);
        intent.putStringArrayListExtra("tags", new ArrayList<String>(tags));
        context.sendBroadcast(intent);
    }
}
