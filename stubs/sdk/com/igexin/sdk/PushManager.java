// Stand-in for the Getui push SDK's PushManager: initialisation and feedback are logged; the last
// feedback is kept where a run can read it.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    /** The last receipt sent: "taskId messageId actionId". */
    public static String lastFeedback;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Log.d("PushManager", "initialize " + context.getPackageName());
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        lastFeedback = taskId + " " + messageId + " " + actionId;
        Log.d("PushManager", "feedback " + lastFeedback);
        return true;
    }
}
