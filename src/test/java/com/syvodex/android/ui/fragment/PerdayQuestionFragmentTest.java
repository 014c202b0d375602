/*
 * Checks the daily-question section (launcher value 11) against the test server, always starting
 * logged out with the server running. openQuestion builds MainActivity and waits until the day's
 * question is shown. choose fills the option rows and taps those given. Further tests cover an
 * anonymous answer with the correct answer revealed, a login through the fragment's own form
 * followed by a judged answer, a second answer being refused, a day without a question, and a
 * reused row keeping the choices already made.
 */
package com.syvodex.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.syvodex.android.TestSupport;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.activity.EventsRegistActivity;
import com.syvodex.android.ui.activity.MainActivity;
import com.syvodex.android.utils.PrefsStore;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PerdayQuestionFragmentTest {

    private PrefsStore prefs;

    /**
     * Each test starts from an empty user code, so the fragment first appears logged out.
     */
    @Before
    public void loggedOut() {
        TestSupport.startServer();
        prefs = PrefsStore.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("edu_user_code", "");
    }

    @Test
    public void anonymousAnswerShowsCorrectAnswerAndAnalysis() {
        MainActivity main = openQuestion();
        // Options 0 and 3 are picked, and an anonymous answer is sent; it is not judged, but it
        // shows the button that reveals the answer.
        choose(main, 0, 3);
        main.findViewById(R.id.btn_perdayquestion_anonymity_answer).performClick();
        View look = main.findViewById(R.id.btn_perdayquestion_lookanswer);
        assertEquals(View.VISIBLE, look.getVisibility());
        look.performClick();
        TestSupport.waitUntil(() -> main.findViewById(R.id.ll_perdayquestion_true_answer).getVisibility() == View.VISIBLE);
        // The revealed answer lists options A, B and C, followed by the server's analysis.
        assertEquals("A,B,C", text(main, R.id.tv_perdayquestion_true_answer));
        assertEquals("家用灭火器、灭火毯、消防过滤式自救呼吸器是家庭常备的消防器材；防盗门不属于消防器材。",
                text(main, R.id.tv_perdayquestion_answerMsg));
    }

    /** The fragment's own login form stores the user, the answer is judged; a second answer is refused. */
    @Test
    public void loggedInAnswerIsJudgedOnce() {
        MainActivity main = openQuestion();
        // The register button starts EventsRegistActivity without leaving the question.
        main.findViewById(R.id.btn_perdayquestion_register).performClick();
        assertEquals(EventsRegistActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Options 2, 0 and 1 make the set A, B and C, which matches the answer revealed in the
        // first test, so the judged answer below is correct.
        choose(main, 2, 0, 1);
        ((EditText) main.findViewById(R.id.et_perdayquestion_username)).setText("zhangsan");
        ((EditText) main.findViewById(R.id.et_perdayquestion_password)).setText("123456");
        main.findViewById(R.id.btn_perdayquestion_login_answer).performClick();
        View look = main.findViewById(R.id.btn_perdayquestion_lookanswer);
        TestSupport.waitUntil(() -> look.getVisibility() == View.VISIBLE);
        // The fragment's login stores the user code, number, real name, organisation name and
        // password in PrefsStore.
        assertEquals("U001", prefs.getString("edu_user_code"));
        assertEquals("340100001", prefs.getString("edu_user_num"));
        assertEquals("张三", prefs.getString("edu_user_real_name"));
        assertEquals("合肥消防支队", prefs.getString("orgName"));
        assertEquals("123456", prefs.getString("XMPP_PASS_WORD"));
        look.performClick();
        // A correct logged-in answer earns the toast for five points.
        TestSupport.waitUntil(() -> "回答正确，获得5积分".equals(ShadowToast.getTextOfLatestToast()));

        MainActivity later = openQuestion();
        // The welcome line uses the real name stored by the earlier login, so the new MainActivity
        // already sees a logged-in user.
        assertEquals("张三,您已登录,答题正确可以获得双倍积分", text(later, R.id.tv_perdayquestion_welcome));
        choose(later, 0);
        later.findViewById(R.id.btn_perdayquestion_login_answer).performClick();
        View lookLater = later.findViewById(R.id.btn_perdayquestion_lookanswer);
        assertEquals(View.VISIBLE, lookLater.getVisibility());
        lookLater.performClick();
        // The server remembers the earlier answer, so a second answer to the same question is
        // refused with a toast, whatever option is chosen.
        TestSupport.waitUntil(() -> "您已经答过此题".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noQuestionToday() {
        // With the question of the day turned off on the server, the fragment shows its "no
        // question" view and hides the question layout.
        ReplacementServer.setQuestionOfDay(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("LAUNCHER_WHICH_FRAGMENT", 11)).setup().get();
        TestSupport.waitUntil(() -> main.findViewById(R.id.ll_perdayquestion_noquestion).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.rl_perdayquestion_all_question).getVisibility());
    }

    /** A chosen option's row reused for another option, as a scroll would, leaves the choices as they were. */
    @Test
    public void reusedRowKeepsChoices() {
        MainActivity main = openQuestion();
        choose(main, 0);
        ListView list = (ListView) main.findViewById(R.id.lv_perdayquestion_option);
        // Row 0's view is passed as convertView for option 1, as a scroll would do. Option 0 must
        // still be checked afterwards, so the checked state belongs to the option and not to the
        // row view.
        list.getAdapter().getView(1, list.getChildAt(0), list);
        assertTrue(((CompoundButton) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.paper_item_option_ck)).isChecked());
    }

    /** Section 11, once the day's question shows. */
    private static MainActivity openQuestion() {
        // The fragment loads the question asynchronously; the question layout becomes visible once
        // it has arrived, and its text is checked each time.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("LAUNCHER_WHICH_FRAGMENT", 11)).setup().get();
        TestSupport.waitUntil(() -> main.findViewById(R.id.rl_perdayquestion_all_question).getVisibility() == View.VISIBLE);
        assertEquals("题目：家庭应常备的消防器材有哪些？", text(main, R.id.tv_perdayquestion_question_content));
        return main;
    }

    /** Taps the option rows. */
    private static void choose(MainActivity main, int... options) {
        ListView list = (ListView) main.findViewById(R.id.lv_perdayquestion_option);
        // populateItems lays out the option rows so that getChildAt(i) returns option i's row;
        // this assumes the list shows every option from the top.
        shadowOf(list).populateItems();
        for (int option : options) {
            list.getChildAt(option).performClick();
        }
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
