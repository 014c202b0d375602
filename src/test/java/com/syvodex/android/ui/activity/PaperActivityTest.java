/*
 * Walks the quiz flow. The event list in home section 8 leads to ExamsActivity's papers, then to
 * PaperActivity for answering and committing, then to ExamResultActivity with its draw dialog, the
 * next paper and the review in TotalTopicsActivity. Loads here finish after the screens are built,
 * so the helpers poll with TestSupport.waitUntil. ReplacementServer keeps scores per user and
 * paper. Some tests first record a score by requesting its insert URL directly, which makes the
 * event open a later paper. answer taps option rows counted after the list's header views.
 */
package com.syvodex.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.syvodex.android.TestSupport;
import com.syvodex.android.ui.R;
import com.syvodex.android.utils.PrefsStore;

import server.ReplacementServer;

/** Papers of an event, answering and committing, the result screen with draw, next paper and review. */
@RunWith(RobolectricTestRunner.class)
public class PaperActivityTest {

    @Before
    public void loggedIn() {
        TestSupport.startServer();
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()).putString("edu_user_code", "U001");
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()).putString("edu_user_real_name", "张三");
    }

    @Test
    public void eventOpensFirstPaperWithoutScore() throws Exception {
        // A score of 80 for P001, recorded before the screens load, makes the event's only row the
        // next level. The row marks it as not finished, and it opens with POSITION 1.
        new URL("http://activity.server.example/exam_app//exam/insertExamScoreToInterface.action"
                + "?scores=80&examinationPaperCode=P001&userId=U001").openStream().close();
        ExamsActivity exams = openExams();
        ListView list = (ListView) exams.findViewById(R.id.lv_exams_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("【第二关】家庭防火", text(row, R.id.exam_item_type));
        assertEquals("(还有没闯完的关卡)", text(row, R.id.exam_item_score));
        PaperActivity paper = openPaper(exams);
        // ExamsActivity finishes once it has started the paper.
        assertTrue(exams.isFinishing());
        assertEquals(1, paper.getIntent().getIntExtra("POSITION", -1));
        assertEquals("电动自行车应在什么地方停放充电？", text(paper.findViewById(R.id.lv_paper_list), R.id.paper_topic_tv));
    }

    @Test
    public void answersAreScoredAndCommitted() {
        PaperActivity paper = openPaper(openExams());
        // T001 C: 30, its row then reused for A as a scroll would, which leaves C chosen
        ListView list = (ListView) paper.findViewById(R.id.lv_paper_list);
        shadowOf(list).populateItems();
        // Taps option C of T001 (the third row after the headers).
        list.getChildAt(list.getHeaderViewsCount() + 2).performClick();
        // Rebinds C's row as option A's view, the way a scrolled list would reuse it. The later
        // total of 80 shows T001 kept C.
        list.getAdapter().getView(list.getHeaderViewsCount(), list.getChildAt(list.getHeaderViewsCount() + 2), list);
        paper.findViewById(R.id.tv_paper_next).performClick();
        answer(paper, R.id.tv_paper_next, 0);       // T002 A is wrong
        // Going back from T003 to T002 shows indicator 2/3, and the second answer replaces the
        // wrong A.
        paper.findViewById(R.id.tv_paper_pre).performClick();
        assertEquals("2/3", text(paper.findViewById(android.R.id.content), R.id.tv_paper_indicator));
        answer(paper, R.id.tv_paper_next, 2);       // T002 again, C: 30
        // The three answers score 30 + 30 + 20 = 80, all three counted correct, out of a maximum
        // of 100.
        answer(paper, R.id.tv_paper_commit, 0, 2);  // T003 A,C of A,C,D: 20
        ExamResultActivity result = Robolectric.buildActivity(ExamResultActivity.class, started(paper)).setup().get();
        // The commit stored 80 for P001 under U001.
        assertEquals(80L, (long) ReplacementServer.scores("U001").get("P001"));
        View screen = result.findViewById(android.R.id.content);
        assertEquals("总共：3", text(screen, R.id.tv_exam_result_count));
        assertEquals("答对：3", text(screen, R.id.tv_exam_result_correct_count));
        assertEquals("满分：100", text(screen, R.id.tv_exam_result_total_score));
        assertEquals("得分：80", text(screen, R.id.tv_exam_result_score));
    }

    @Test
    public void refusedCommitCanBeRepeated() {
        PaperActivity paper = openPaper(openExams());
        answer(paper, R.id.tv_paper_next, 2);       // T001 C: 30
        answer(paper, R.id.tv_paper_next, 0);       // T002 A: 0
        // Only the next commit is refused, so the second tap on commit goes through.
        ReplacementServer.refuseNextCommit();
        answer(paper, R.id.tv_paper_commit, 1);     // T003 B: 0
        // The commit answer arrives in the background, so the test polls for the failure toast.
        TestSupport.waitUntil(() -> "提交分数失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ReplacementServer.scores("U001").isEmpty());
        paper.findViewById(R.id.tv_paper_commit).performClick();
        assertEquals(ExamResultActivity.class.getName(), started(paper).getComponent().getClassName());
        // 30 + 0 + 0 = 30, stored by the repeated commit.
        assertEquals(30L, (long) ReplacementServer.scores("U001").get("P001"));
    }

    @Test
    public void passedPaperDrawsNextAndReview() {
        PaperActivity paper = openPaper(openExams());
        answer(paper, R.id.tv_paper_next, 2);
        answer(paper, R.id.tv_paper_next, 2);
        // T003 answered with A, C and D, after two C answers, makes the result screen offer the
        // draw.
        answer(paper, R.id.tv_paper_commit, 0, 2, 3);
        Intent resultIntent = started(paper);
        ExamResultActivity result = Robolectric.buildActivity(ExamResultActivity.class, resultIntent).setup().get();
        Dialog award = draw();
        assertEquals("获得:5元话费红包", ((TextView) award.findViewById(R.id.tv_draw_content)).getText().toString());
        // The award dialog shows the prize and its redemption code, and its button leads to the
        // next level.
        assertEquals("XFU001P001", ((TextView) award.findViewById(R.id.tv_draw_award_num)).getText().toString());
        assertTrue(texts(award.getWindow().getDecorView()).contains("兑换码："));
        assertEquals("继续闯关", word(award.findViewById(R.id.iv_draw_result_ok)));
        award.findViewById(R.id.iv_draw_result_ok).performClick();
        // The next paper is started with POSITION 1.
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(PaperActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("POSITION", -1));

        // A second result screen from the same intent is used to reach the review.
        ExamResultActivity again = Robolectric.buildActivity(ExamResultActivity.class, resultIntent).setup().get();
        again.findViewById(R.id.btn_exam_result_review).performClick();
        Intent toReview = shadowOf(again).getNextStartedActivity();
        TotalTopicsActivity review = Robolectric.buildActivity(TotalTopicsActivity.class, toReview).setup().get();
        TextView indicator = (TextView) review.findViewById(R.id.topics_indicator);
        // The review loads its topics in the background; the 1/3 indicator means they have
        // arrived.
        TestSupport.waitUntil(() -> "1/3".equals(indicator.getText().toString()));
        ListView options = (ListView) review.findViewById(R.id.topics_list);
        // The review marks the answers chosen: C for topic 1, then A, C and D for topic 3 after
        // two taps on next.
        assertEquals("[false, false, true, false]", checked(options).toString());
        review.findViewById(R.id.topics_next).performClick();
        review.findViewById(R.id.topics_next).performClick();
        assertEquals("[true, false, true, true]", checked(options).toString());

        // with the server out of reach, the next paper and the review let go of their loading dialogs
        ReplacementServer.stop();
        try {
            Robolectric.buildActivity(PaperActivity.class, next).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            TestSupport.waitUntil(() -> !loading.isShowing());
            TotalTopicsActivity offline = Robolectric.buildActivity(TotalTopicsActivity.class, toReview).setup().get();
            Dialog reviewLoading = ShadowDialog.getLatestDialog();
            TestSupport.waitUntil(() -> !reviewLoading.isShowing());
            offline.findViewById(R.id.topics_next).performClick();
            // With no topics loaded, next reports that the last topic is reached.
            assertEquals("已经是最后一道题", ShadowToast.getTextOfLatestToast());
        } finally {
            ReplacementServer.start();
        }
    }

    /** The second paper's prizes are gone: passing it draws nothing, and the next paper follows. */
    @Test
    public void drawWithoutPrizesLeftIsNotWon() throws Exception {
        // With P001 already at 100, the event opens the second paper (T004 to T006), whose prizes
        // are used up on the server.
        new URL("http://activity.server.example/exam_app//exam/insertExamScoreToInterface.action"
                + "?scores=100&examinationPaperCode=P001&userId=U001").openStream().close();
        PaperActivity paper = openPaper(openExams());
        answer(paper, R.id.tv_paper_next, 2);       // T004
        answer(paper, R.id.tv_paper_next, 1);       // T005
        answer(paper, R.id.tv_paper_commit, 1);     // T006
        Robolectric.buildActivity(ExamResultActivity.class, started(paper)).setup();
        Dialog off = draw();
        List<String> shown = texts(off.getWindow().getDecorView());
        assertTrue(shown.contains("很遗憾，未中奖"));
        assertTrue(shown.contains("不要灰心，再接再励，下一关还有机会哦"));
        assertEquals("继续闯关", word(off.findViewById(R.id.iv_draw_result_ok)));
        off.findViewById(R.id.iv_draw_result_ok).performClick();
        // The next paper, at POSITION 2, is read from the application's started activities.
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("POSITION", -1));
    }

    /** On the result screen's dialog, taps the labelled draw button: the draw's dialog. */
    private static Dialog draw() {
        // The latest dialog is the result screen's own. The idle lays it out so that word can
        // compare bounds. The draw's dialog is whichever one becomes latest after the tap.
        Dialog egg = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("抽奖", word(egg.findViewById(R.id.iv_exam_result_ok)));
        egg.findViewById(R.id.iv_exam_result_ok).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != egg);
        return ShadowDialog.getLatestDialog();
    }

    /** The word laid over a shown button, or null. */
    private static String word(View button) {
        // Returns a sibling TextView that has the button's exact bounds. A hidden or unmeasured
        // button (width 0) gives null, so unshown labels never match.
        ViewGroup parent = (ViewGroup) button.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (v instanceof TextView && button.isShown() && button.getWidth() > 0 && v.getWidth() == button.getWidth()
                    && v.getLeft() == button.getLeft() && v.getTop() == button.getTop() && v.getHeight() == button.getHeight()) {
                return ((TextView) v).getText().toString();
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under the view. */
    private static List<String> texts(View view) {
        // Walks the tree depth first in child order and keeps only TextViews that are shown.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Section 8, tap the event: the event's papers. */
    private static ExamsActivity openExams() {
        // Extra 8 opens the events section. The test waits for the list to become visible before
        // tapping the first event.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("LAUNCHER_WHICH_FRAGMENT", 8)).setup().get();
        ListView events = (ListView) main.findViewById(R.id.lv_event_list);
        TestSupport.waitUntil(() -> events.getVisibility() == View.VISIBLE);
        events.performItemClick(events.getAdapter().getView(0, null, events), 0, 0);
        ExamsActivity exams = Robolectric.buildActivity(ExamsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView papers = (ListView) exams.findViewById(R.id.lv_exams_list);
        // The papers load after ExamsActivity is built, so the test waits for at least one row.
        TestSupport.waitUntil(() -> papers.getAdapter().getCount() > 0);
        return exams;
    }

    /** Taps the paper row and opens the paper it starts, once its first topic shows. */
    private static PaperActivity openPaper(ExamsActivity exams) {
        ListView papers = (ListView) exams.findViewById(R.id.lv_exams_list);
        // Row 0 starts the paper; an indicator starting with "1/" means its first topic is shown.
        papers.performItemClick(papers.getAdapter().getView(0, null, papers), 0, 0);
        PaperActivity paper = Robolectric.buildActivity(PaperActivity.class,
                shadowOf(exams).getNextStartedActivity()).setup().get();
        TextView indicator = (TextView) paper.findViewById(R.id.tv_paper_indicator);
        TestSupport.waitUntil(() -> indicator.getText().toString().startsWith("1/"));
        return paper;
    }

    /** Taps the given options of the shown topic, then the button. */
    private static void answer(PaperActivity paper, int button, int... options) {
        // populateItems creates the child rows so getChildAt works. Option indexes are offset by
        // the header count, and several options can be tapped for a multiple-choice topic.
        ListView list = (ListView) paper.findViewById(R.id.lv_paper_list);
        shadowOf(list).populateItems();
        for (int option : options) {
            list.getChildAt(list.getHeaderViewsCount() + option).performClick();
        }
        paper.findViewById(button).performClick();
    }

    private static Intent started(Activity activity) {
        // peek waits without taking the intent, so only the final get removes it from the queue.
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static List<Boolean> checked(ListView list) {
        shadowOf(list).populateItems();
        // Reads each option row's checkbox, starting after the header views.
        List<Boolean> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getChildCount(); i++) {
            out.add(((CompoundButton) list.getChildAt(i).findViewById(R.id.paper_item_option_ck)).isChecked());
        }
        return out;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
