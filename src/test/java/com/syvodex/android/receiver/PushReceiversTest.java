/*
 * Drives the app's two push receivers with broadcasts shaped the way each push SDK delivers them,
 * then checks the notification they post or the activity they start. setUp restarts
 * ReplacementServer and clears the app singletons, so each test gets fresh preferences. send makes
 * the broadcast explicit to this package and drains the main looper, so the receiver has finished
 * before anything is asserted. notified reads the notification posted under id 0. A payload that
 * is dropped therefore leaves the previous push's intent in place, and that is how the tests
 * detect it. The last test derives Baidu tags from the stored position and clears the bind flag on
 * unbind.
 */
package com.syvodex.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.nio.charset.StandardCharsets;
import java.util.List;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.syvodex.android.TestSupport;
import com.syvodex.android.bean.KuaiboMsgsBean;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.activity.KuaiBoPushActivity;
import com.syvodex.android.ui.activity.PushNewsActivity;
import com.syvodex.android.utils.PrefsStore;

/** Both push receivers, given their broadcasts the way the SDKs send them. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {

    /**
     * Fetched again in setUp after the singletons are cleared, so PrefsStore.getInstance(app)
     * builds a new store on it.
     */
    Application app;

    @Before
    public void setUp() {
        // Must run before anything reads PrefsStore, because it nulls the cached instance that
        // would otherwise still hold an earlier test's values.
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * setPackage limits delivery to this app's receivers; the idle runs onReceive and anything it
     * posts before the caller asserts.
     */
    void send(Intent intent) {
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that tapping the last push notification opens. */
    Intent notified() {
        // Only id 0 is read, so each call sees whatever push was posted last under that id.
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        return shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
    }

    /**
     * Builds the intent as the Getui SDK sends a pass-through message: action code 10001, with
     * task id T1, message id M1 and the payload as UTF-8 bytes.
     */
    void getui(String payload) {
        send(new Intent("com.igexin.sdk.action.xiaofang").putExtra("action", 10001).putExtra("taskid", "T1")
                .putExtra("messageid", "M1").putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void getuiBannerOpensNoticeOrNews() {
        // Category "1" routes to KuaiBoPushActivity; articleCode and articleTitle become the
        // bean's code and title.
        getui("{\"rotateImageCategory\":\"1\",\"articleCode\":\"KB0002\",\"articleTitle\":\"高层建筑检查通报\","
                + "\"htmlUrl\":\"\",\"publishTime\":\"1742196000000\",\"author\":\"合肥消防支队\",\"clickCount\":\"88\"}");
        // The receiver sends feedback made of the broadcast's task id and message id, followed by
        // a fixed code.
        assertEquals("T1 M1 90001", com.igexin.sdk.PushManager.lastFeedback);
        Intent open = notified();
        assertEquals(KuaiBoPushActivity.class.getName(), open.getComponent().getClassName());
        KuaiboMsgsBean notice = (KuaiboMsgsBean) open.getSerializableExtra("KuaiboMsgsBean");
        assertEquals("KB0002", notice.getFileExpandCode());
        assertEquals("高层建筑检查通报", notice.getFileTitle());
        // Building the page from the notification's own intent shows that the serialized bean
        // reaches the title view intact.
        KuaiBoPushActivity page = Robolectric.buildActivity(KuaiBoPushActivity.class, open).setup().get();
        assertEquals("高层建筑检查通报", ((TextView) page.findViewById(R.id.tv_kuaibopush_title)).getText().toString());

        // Category "2" routes to PushNewsActivity instead, with articleCode in CODE and htmlUrl in
        // NEWS.
        getui("{\"rotateImageCategory\":\"2\",\"articleCode\":\"N0001\",\"articleTitle\":\"全省消防要闻\","
                + "\"htmlUrl\":\"html/news/N0001.html\",\"clickCount\":\"30\",\"praiseCount\":\"2\"}");
        open = notified();
        assertEquals(PushNewsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("N0001", open.getStringExtra("CODE"));
        assertEquals("html/news/N0001.html", open.getStringExtra("NEWS"));

        // A payload that is not a banner is dropped.
        getui("not json");
        // If "not json" had posted anything, it would have replaced N0001 here.
        assertEquals("N0001", notified().getStringExtra("CODE"));
    }

    @Test
    public void baiduMessageAndClickOpenTheNotice() {
        // The message action carries the notice as JSON in message_string; messageId becomes the
        // bean's code and content becomes its content.
        send(new Intent(PushMessageReceiver.ACTION_MESSAGE).putExtra("message_string",
                "{\"batch\":\"1\",\"senderName\":\"省总队\",\"content\":\"春季防火\",\"htmlUrl\":\"\","
                        + "\"messageId\":\"KB0001\",\"sendTime\":\"1742261400000\",\"theme\":\"通知\"}"));
        Intent open = notified();
        assertEquals(KuaiBoPushActivity.class.getName(), open.getComponent().getClassName());
        KuaiboMsgsBean notice = (KuaiboMsgsBean) open.getSerializableExtra("KuaiboMsgsBean");
        assertEquals("KB0001", notice.getFileExpandCode());
        assertEquals("春季防火", notice.getFileContent());
        // A message that is not the expected JSON object is dropped.
        send(new Intent(PushMessageReceiver.ACTION_MESSAGE).putExtra("message_string", "春季防火提示"));
        // Plain text in message_string posts nothing, so the KB0001 notification is still the
        // latest.
        assertEquals("KB0001", ((KuaiboMsgsBean) notified().getSerializableExtra("KuaiboMsgsBean")).getFileExpandCode());

        // A null htmlUrl is a text notice.
        send(new Intent(PushMessageReceiver.ACTION_CLICK).putExtra("notification_title", "防火提示")
                .putExtra("notification_content", "注意用火安全")
                .putExtra("custom_content", "{\"batch\":\"1\",\"htmlUrl\":null}"));
        // A click starts the activity directly instead of posting a notification, so it is read
        // from the application's started activities; notification_content fills the content view.
        open = shadowOf(app).getNextStartedActivity();
        assertEquals(KuaiBoPushActivity.class.getName(), open.getComponent().getClassName());
        KuaiBoPushActivity page = Robolectric.buildActivity(KuaiBoPushActivity.class, open).setup().get();
        assertEquals("注意用火安全", ((TextView) page.findViewById(R.id.tv_kuaibopush_content)).getText().toString());
    }

    @Test
    public void baiduTagsFollowThePositionAndUnbindClearsTheFlag() {
        // The receiver derives tags from the position stored under tags_string4, tags_string5 and
        // tags_string6.
        PrefsStore prefs = PrefsStore.getInstance(app);
        prefs.putString("tags_string4", "安徽省");
        prefs.putString("tags_string5", "合肥市");
        prefs.putString("tags_string6", "蜀山区");
        // PushManager.tags is static and outlives a test, so it is emptied first. The stale
        // "安徽省芜湖市" tag is then set so the test can check that it gets replaced.
        PushManager.tags.clear();
        PushManager.setTags(app, List.of("安徽省芜湖市"));
        PushManager.listTags(app);
        // The listTags answer reaches the receiver on the main looper. It leaves three tags built
        // by joining the names: province, province+city, province+city+district.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("安徽省", "安徽省合肥市", "安徽省合肥市蜀山区"), PushManager.tags);

        // The getBoolean default is also true, so the check passes only if the unbind explicitly
        // writes false.
        prefs.putBoolean("bind_flag", true);
        send(new Intent(PushMessageReceiver.ACTION_RECEIVE).putExtra("method", "method_unbind").putExtra("error_code", 0));
        assertFalse(prefs.getBoolean("bind_flag", true));
    }
}
