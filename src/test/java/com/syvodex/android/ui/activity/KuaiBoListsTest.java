/*
 * Tests the notice list's paging and refresh, and the per-unit read counts of one notice together
 * with its readers, using ReplacementServer's answers. setUp resets the server and runs every
 * AsyncTask inline, so each screen holds its loaded rows as soon as setup() returns. It also
 * stores the position prefs and a user code through helpers shared from TempPushNewsFragmentTest.
 * Some steps make the server answer one endpoint with DOWN_PAGE, to check that an HTML page in
 * place of data leaves the shown rows as they were or leaves the lists empty.
 */
package com.syvodex.android.ui.activity;

import static com.syvodex.android.ui.fragment.TempPushNewsFragmentTest.prefs;
import static com.syvodex.android.ui.fragment.TempPushNewsFragmentTest.pull;
import static com.syvodex.android.ui.fragment.TempPushNewsFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.syvodex.android.TestSupport;
import com.syvodex.android.bean.KuaiboMsgsBean;
import com.syvodex.android.ui.R;

import server.ReplacementServer;

/** The notice list, and the units' read counts of a notice with their readers. */
@RunWith(RobolectricTestRunner.class)
public class KuaiBoListsTest {

    /** What a proxy or the server shows while the service is down. */
    static final String DOWN_PAGE = "<html><body>系统维护中</body></html>";

    @Before
    public void setUp() {
        TestSupport.startServer();
        // With Runnable::run as the executor, doInBackground runs on the calling thread and its
        // result is posted to the main looper, which the activity setup drains.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // prefs takes alternating keys and values.
        prefs("tags_string4", "安徽省", "tags_string5", "合肥市", "tags_string6", "蜀山区", "edu_user_code", "U001");
    }

    @Test
    public void noticeListPages() {
        KuaiBoPushListActivity screen = Robolectric.buildActivity(KuaiBoPushListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_book_shop);
        // The first page holds 20 rows.
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("各支队要立即部署春季火灾防控工作，全面排查整治火灾隐患。", text(list, 0, R.id.tv_push_theme));

        // At the last row, a pull of -200 (upward) loads the next page; 25 means it added 5 rows.
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        pull(screen.findViewById(R.id.ptrv_pushlist_refresh), -200);
        assertEquals(25, list.getAdapter().getCount());

        // At the top, a downward pull of 200 refreshes, and the list goes back to the first page's
        // 20 rows.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(screen.findViewById(R.id.ptrv_pushlist_refresh), 200);
        assertEquals(20, list.getAdapter().getCount());
        // A refresh that gets an error page keeps the rows shown.
        ReplacementServer.answerWith("fileInfo/getBatchFileListToInterface", DOWN_PAGE);
        // The refresh answered with DOWN_PAGE must not clear the list or add rows to it.
        pull(screen.findViewById(R.id.ptrv_pushlist_refresh), 200);
        assertEquals(20, list.getAdapter().getCount());

        // Row 0 is the notice KB0001, passed on as the serialized bean.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(KuaiBoPushActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("KB0001", ((KuaiboMsgsBean) open.getSerializableExtra("KuaiboMsgsBean")).getFileExpandCode());
    }

    @Test
    public void unitsReadCountsAndReaders() {
        // The unit list request needs only the notice's code, so no other field is set.
        KuaiboMsgsBean notice = new KuaiboMsgsBean();
        notice.setFileExpandCode("KB0001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KuaiBoClassListActivity.class)
                .putExtra("KuaiboMsgsBean", notice);
        KuaiBoClassListActivity units = Robolectric.buildActivity(KuaiBoClassListActivity.class, intent).setup().get();
        ListView list = units.findViewById(R.id.lv_kuaibo_classlist_content);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("合肥消防支队", text(list, 0, R.id.tv_item_push_classname));
        // Each unit's count reads as read/total, so unit 0 has 1 reader out of 3.
        assertEquals("1/3", text(list, 0, R.id.tv_item_push_class_readnumber));
        assertEquals("0/1", text(list, 1, R.id.tv_item_push_class_readnumber));

        // The detail screen is built from the intent that the unit row started.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(units).getNextStartedActivity();
        KuaiBoNewsReadDetailActivity detail = Robolectric.buildActivity(KuaiBoNewsReadDetailActivity.class, open).setup().get();
        ListView unread = detail.findViewById(R.id.lv_kuaiboreaddetail_noread);
        ListView read = detail.findViewById(R.id.lv_kuaiboreaddetail_read);
        // Two unread readers and one read reader add up to unit 0's 1/3.
        assertEquals(2, unread.getAdapter().getCount());
        assertEquals("张三", text(unread, 0, R.id.tv_push_qiaodao_username));
        assertEquals("王五", text(unread, 1, R.id.tv_push_qiaodao_username));
        assertEquals(1, read.getAdapter().getCount());
        assertEquals("李四", text(read, 0, R.id.tv_push_qiaodao_username));

        // An error page instead of the readers leaves both lists empty.
        ReplacementServer.answerWith("fileInfo/getFileReadDetailToInterface", DOWN_PAGE);
        // Rebuilt from the same intent after the readers endpoint was set to DOWN_PAGE; its read
        // list stays empty.
        detail = Robolectric.buildActivity(KuaiBoNewsReadDetailActivity.class, open).setup().get();
        assertEquals(0, ((ListView) detail.findViewById(R.id.lv_kuaiboreaddetail_read)).getAdapter().getCount());
    }
}
