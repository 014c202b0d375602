/*
 * Runs a timed quiz over one paper: it downloads the paper, shows its topics one at a time, scores
 * each topic as the user moves forward, then submits the total and opens the result screen.
 * LoadPaperTask fills mList and mExamTopicList, then showTopicAndAnswers puts the current topic
 * into the list header and hands its answers to AnswerAdapter. nextClick and commitClick score the
 * current topic into mScoreList, which holds one entry per topic already passed, and preClick
 * drops the entry for the topic it steps back to. commitPaper sums that list and sends it with
 * SubmitScoreTask, whose success path starts ExamResultActivity.
 */
package com.syvodex.android.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.syvodex.android.bean.AnswerBean;
import com.syvodex.android.bean.EventBean;
import com.syvodex.android.bean.ExamBean;
import com.syvodex.android.bean.ExamTopic;
import com.syvodex.android.bean.PaperBean;
import com.syvodex.android.http.HttpHelper;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.base.BaseActivity;
import com.syvodex.android.utils.AnnotationView;
import com.syvodex.android.utils.JsonUtils;
import com.syvodex.android.utils.PushConfig;
import com.syvodex.android.utils.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 答题试卷
 */
public class PaperActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys; of these, this activity itself writes only the correct-count key, when it
     * opens the result screen.
     */
    public static final String CORRECT_TOPIC_COUNT_FROM_PAPER = "correct_topic_count_from_paper";
    public static final String TOPIC_COUNT_FROM_PAPER = "topic_count_from_paper";
    public static final String TOTAL_SCORE_FROM_PAPER = "total_score_from_paper";
    public static final String EXAM_TOPIC_LIST_FROM_PAPER = "exam_topic_list_from_paper";
    public static final String SCORE_LIST_FROM_PAPER = "score_list_from_paper";
    public static final String TOTAL_POINT_FROM_PAPER = "total_point_from_paper";
    // 选择的答案
    ArrayList<AnswerBean> mAnswerBeanChooseList = new ArrayList<AnswerBean>();
    // 每题题目的分数列表
    private ArrayList<Long> mScoreList = new ArrayList<Long>();
    // 该题的正确答案
    private ArrayList<AnswerBean> mCorrectAnswerBeanList = new ArrayList<AnswerBean>();
    private AnswerAdapter mAdapter;
    @AnnotationView(id = R.id.lv_paper_list, itemClick = "onItemClick")
    private ListView mListView;
    @AnnotationView(id = R.id.tv_paper_pre, click = "onClick")
    private TextView preTv;
    @AnnotationView(id = R.id.tv_paper_next, click = "onClick")
    private TextView nextTv;
    @AnnotationView(id = R.id.tv_paper_commit, click = "onClick")
    private TextView commitTv;
    @AnnotationView(id = R.id.tv_paper_indicator, click = "onClick")
    private TextView indicatorTv;
    private TextView topicTv;
    private ImageView topicImg;
    private TextView multiTv;
    private com.google.gson.Gson gson;
    private ImageLoader mLoader;
    private RelativeLayout mQuestionLayout;
    private DisplayImageOptions mOptions;
    /**
     * Start time taken in onCreate; the milliseconds elapsed since then are sent as timingTime.
     */
    private long lCurrentTime;
    private ArrayList<ExamTopic> mExamTopicList;
    private int iTotalTopic;
    /**
     * Zero-based index of the topic on screen; while a topic is shown, mScoreList.size() equals
     * this index, because nextClick adds one score before advancing and preClick removes one after
     * stepping back.
     */
    private int iCurrentTopic;
    private PaperBean mPaperBean;
    private EventBean mEventBean;
    /**
     * Index of this paper in mPaperList, from the POSITION extra; it is passed back unchanged to
     * each screen this one opens.
     */
    private int pos = 0;
    /**
     * Counts topics with a nonzero score, so a half-credit topic counts as correct.
     */
    private int iCorrectCount;

    /**
     * Sum of the nonzero topic scores, recomputed from zero on each commit.
     */
    private long lTotalScore;
    private ArrayList<PaperBean> mPaperList = new ArrayList<PaperBean>();
    /**
     * Exams parsed from the "papers" field of the load response; only the first entry is ever
     * read.
     */
    private ArrayList<ExamBean> mList = new ArrayList<ExamBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent so it can be added later as the list header that holds the
        // question text and picture.
        mQuestionLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.paper_question, null);
        mLoader = ImageLoader.getInstance();
        mOptions = PushConfig.defaultDisplayOptions();
        lCurrentTime = SystemClock.elapsedRealtime();
        mPaperBean = (PaperBean) getIntent().getSerializableExtra(
                "PAPER_BEAN_FROM_EXAMS");
        mEventBean = (EventBean) getIntent().getSerializableExtra(
                "EVENT_BEAN_FROM_EXAMS");
        // The topic views are looked up in the detached header layout, not in the activity
        // content.
        findViews(mQuestionLayout);
        mPaperList = (ArrayList<PaperBean>) getIntent().getSerializableExtra(
                "PaperBean");
        pos = getIntent().getIntExtra("POSITION", 0);
        gson = new com.google.gson.Gson();
        setBaseContent(R.layout.activity_paper);
    }

    private void findViews(RelativeLayout layout) {
        topicTv = (TextView) layout.findViewById(R.id.paper_topic_tv);
        multiTv = (TextView) layout.findViewById(R.id.paper_topic_multi);
        topicImg = (ImageView) layout.findViewById(R.id.paper_topic_img);
    }

    @Override
    public void initData() {
        // Loads the selected paper by its code, together with the stored subject and user codes;
        // the values are concatenated as they are, without URL encoding.
        String mUrl = "?paperCode="
                + mPaperList.get(pos).getEXAMINATION_PAPER_CODE()
                + "&subjectCode="
                + mBaseSpUtils.getString("subjectCode")
                + "&userCode="
                + mBaseSpUtils
                .getString("edu_user_code");
        new LoadPaperTask()
                .execute("http://activity.server.example/exam_app//exam/getExamPapersAndUserAnswerInfoToInterface.action" + mUrl);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews() {
        setupHeadColor(R.color.head_bar_green, R.color.white);
        setupHeadbar(R.drawable.btn_head_left, mPaperList.get(pos)
                .getEXAMINATION_PAPER_NAME(), 0);
        mAdapter = new AnswerAdapter(this);
        // The header must go in before setAdapter, because on older platform versions adding it
        // afterward throws.
        mListView.addHeaderView(mQuestionLayout);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Back in the head bar reopens the exam list with the same papers and position,
            // flagged FROMRESULT, and closes this screen without submitting.
            case R.id.btn_basehead_head_left:
                intent = new Intent(this, ExamsActivity.class);
                intent.putExtra("PaperBean", mPaperList);
                intent.putExtra("POSITION", pos);
                intent.putExtra("FROMRESULT", true);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
            break;
            case R.id.tv_paper_commit:
                // Disabled to block repeated taps while a commit runs; every path that keeps this
                // screen open enables it again.
                commitTv.setEnabled(false);
                commitClick();
            break;
            case R.id.tv_paper_pre:
                preClick();
            break;
            case R.id.tv_paper_next:
                nextClick();
            break;
        default:
            break;
        }
    }

    /**
     * Refuses on the last topic; otherwise it needs at least one choice, then scores the current
     * topic and advances.
     */
    public void nextClick() {
        if (iCurrentTopic == iTotalTopic - 1) {
            ToastUtils.showToast(PaperActivity.this, "已经是最后一题");
        } else {
            if (mAnswerBeanChooseList.isEmpty()) {
                ToastUtils.showToast(PaperActivity.this, "还未选择");
            } else {
                calScores();
                iCurrentTopic++;
                showTopicAndAnswers(iCurrentTopic);
            }
        }
    }

    /**
     * A topic scores only if every choice is correct: all correct answers chosen gives the full
     * score, a proper subset gives half, and any wrong choice gives 0. For correct answers {A,B}
     * worth 4, the choice {A,B} gives 4, {A} gives 2 and {A,C} gives 0. The comparison relies on
     * AnswerBean equality, and the callers rule out an empty choice.
     */
    public void calScores() {
        if (mCorrectAnswerBeanList.containsAll(mAnswerBeanChooseList)) {
            if (mCorrectAnswerBeanList.size() == mAnswerBeanChooseList.size())
                mScoreList.add((long) mExamTopicList.get(iCurrentTopic).getTopicScore());
            else
                mScoreList.add((long) (mExamTopicList.get(iCurrentTopic)
                        .getTopicScore() / 2));
        } else
            mScoreList.add((long) 0);
    }

    /**
     * Commits only from the last topic and only with a choice made; it scores that topic and then
     * submits.
     */
    public void commitClick() {
        if (iCurrentTopic == iTotalTopic - 1) {

            if (mAnswerBeanChooseList.isEmpty()) {
                ToastUtils.showToast(PaperActivity.this, "还未选择");
                commitTv.setEnabled(true);
            } else {
                calScores();
                commitPaper();

            }
        } else {
            ToastUtils.showToast(PaperActivity.this, "还没有答完题");
            commitTv.setEnabled(true);
        }
    }

    /**
     * Needs one score per topic. For the scores [4,0,2] the total is 6 and the correct count is 2.
     */
    public void commitPaper() {
        lTotalScore = 0;
        this.iCorrectCount = 0;
        if (mScoreList.size() == iTotalTopic) {
            for (Long score : mScoreList) {
                if (score != 0) {
                    lTotalScore += score;
                    this.iCorrectCount++;
                }
            }
            // The total is checked against the paper's maximum, which is parsed from a string. If
            // it is over, the commit is refused and the last score is popped, so the next commit
            // adds it again without a duplicate.
            if (lTotalScore > Integer.parseInt(mList.get(0).getPaperScore())) {
                ToastUtils.showToast(PaperActivity.this, "交卷失败");
                commitTv.setEnabled(true);
                mScoreList.remove(mScoreList.size() - 1);
            } else {
                ToastUtils.showToast(PaperActivity.this, "正在提交答案");
                // The elapsed time stored here and the one in the query are read separately, so
                // they can differ by a few milliseconds.
                mList.get(0)
                        .setTimingTime(
                                ""
                                        + (SystemClock.elapsedRealtime() - lCurrentTime));
                Log.e("ss", "" + lTotalScore);
                Log.e("ss", "" + mBaseSpUtils.getString("subjectCode"));
                Log.e("ss", "" + mList.get(0).getPaperCode());
                Log.e("ss", "" + (SystemClock.elapsedRealtime() - lCurrentTime));
                Log.e("ss", "" + mBaseSpUtils);
                // The score submission carries the total, subject, paper code, elapsed time, user
                // code and the fixed joinWay value.
                String httpUrl = "?scores="
                        + lTotalScore
                        + "&subjectCode="
                        + mBaseSpUtils.getString("subjectCode")
                        + "&examinationPaperCode="
                        + mList.get(0).getPaperCode()
                        + "&timingTime="
                        + (SystemClock.elapsedRealtime() - lCurrentTime)
                        + "&userId=" + mBaseSpUtils.getString("edu_user_code")
                        + "&joinWay=android";
                Log.e("ss", httpUrl);
                Log.e("ss", "http://activity.server.example/exam_app//exam/insertExamScoreToInterface.action" + httpUrl);
                new SubmitScoreTask().execute("http://activity.server.example/exam_app//exam/insertExamScoreToInterface.action"
                        + httpUrl);
            }
        } else {
            ToastUtils.showToast(PaperActivity.this, "交卷失败");
            commitTv.setEnabled(true);
            // Popping the last topic's score brings the list back to iTotalTopic - 1 entries,
            // matching the topic still on screen.
            mScoreList.remove(mScoreList.size() - 1);
        }
    }

    /**
     * Stepping back removes the score of the topic being returned to, so answering it again adds
     * the score at the same index. At topic 2 with [4,0], going back leaves index 1 and [4].
     */
    public void preClick() {
        if (iCurrentTopic == 0) {
            ToastUtils.showToast(PaperActivity.this, "已经是第一道题");
        } else {
            iCurrentTopic--;
            mScoreList.remove(iCurrentTopic);
            showTopicAndAnswers(iCurrentTopic);
        }
    }

    /**
     * Choices are cleared on every display, so earlier selections are not restored when the user
     * returns to a topic. The correct answers are the ones whose flag equals "Y". Text and picture
     * are each hidden when null or empty, and the picture path is resolved against the server
     * base.
     */
    public void showTopicAndAnswers(int iCurrentTopic) {
        mAnswerBeanChooseList.clear();
        mCorrectAnswerBeanList.clear();
        indicatorTv.setText((iCurrentTopic + 1) + "/" + iTotalTopic);
        ExamTopic mExamTopic = mExamTopicList.get(iCurrentTopic);
        for (AnswerBean mAnswerBean : mExamTopic.getExamAnswers()) {
            if (mAnswerBean.getIscorrectanswers().equals("Y"))
                mCorrectAnswerBeanList.add(mAnswerBean);
        }
        multiTv.setText("(" + mExamTopic.getTopicTypeName() + ")");
        String content = mExamTopic.getTopicContent();
        String picture = mExamTopic.getTopicPictures();
        if (content != null && !"".equals(content)) {
            topicTv.setVisibility(View.VISIBLE);
            topicTv.setText(content);
        } else {
            topicTv.setVisibility(View.GONE);
        }
        if (picture != null && !"".equals(picture)) {
            topicImg.setVisibility(View.VISIBLE);
            mLoader.displayImage("http://activity.server.example/exam_app/" + picture, topicImg,
                    mOptions);
        } else {
            topicImg.setVisibility(View.GONE);
        }
        mAdapter.setList(mExamTopic.getExamAnswers());
    }

    /**
     * Fetches the paper off the main thread while a progress dialog is shown, then parses it on
     * the main thread.
     */
    class LoadPaperTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return new HttpHelper().httpGet(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty response only closes the dialog; no topic is shown and iTotalTopic stays 0.
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = JsonUtils.parseObject(result);
                System.out.println("网络返回试题内容：" + result);
                String array = JsonUtils.optString(jsonObject, "papers");
                mList = gson.fromJson(array,
                        new ExamListTypeToken(this).getType());
                // Only the first exam's topics are used, and their count sets the last index that
                // nextClick and commitClick test against.
                mExamTopicList = mList.get(0).getPaperTopics();
                iTotalTopic = mList.get(0).getPaperTopics().size();
                showTopicAndAnswers(iCurrentTopic);
                dismissDialog();
            } else {
                dismissDialog();
            }
        }
    }

    /**
     * Sends the score; a "result" value of 1 means success, and "canDraw" is forwarded to the
     * result screen.
     */
    class SubmitScoreTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            return new HttpHelper().httpGet(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("网络返回答题内容：" + result);
            if (result != null && !"".equals(result.trim())) {
                JSONObject jsonObject = JsonUtils.parseObject(result);
                int state = JsonUtils.optInt(jsonObject, "result");
                int canDraw = JsonUtils.optInt(jsonObject, "canDraw");
                if (state == 1) {
                    // Marks the exam as submitted and writes the score into the paper list, so the
                    // screens that receive these lists see the new score.
                    mList.get(0).setScores(lTotalScore);
                    mList.get(0).setSubmitTime("1");
                    mPaperList.get(pos).setSCORE(lTotalScore + "");
                    ToastUtils.showToast(PaperActivity.this, "提交分数成功");
                    Intent intent = new Intent(PaperActivity.this,
                            ExamResultActivity.class);
                    intent.putExtra(CORRECT_TOPIC_COUNT_FROM_PAPER, iCorrectCount);
                    intent.putExtra("ExamList", mList);
                    intent.putExtra("POSITION", pos);
                    intent.putExtra("PaperBean", mPaperList);
                    intent.putExtra("canDraw", canDraw);
                    intent.putExtra("From", 2);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                } else {
                    ToastUtils.showToast(PaperActivity.this, "提交分数失败");
                    commitTv.setEnabled(true);
                }
            } else {
                ToastUtils.showToast(PaperActivity.this, "交卷失败");
                commitTv.setEnabled(true);
            }
            // This runs on every outcome and drops the last topic's score, so a retried commit can
            // add it again.
            mScoreList.remove(mScoreList.size() - 1);
            commitTv.setEnabled(true);
        }
    }

    /**
     * On a non-empty response, stores the raw "rows" JSON string in preferences under BOOKS.
     */
    class SaveBooksTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            return new HttpHelper().httpGet(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = JsonUtils.parseObject(result);
                String array = JsonUtils.optString(jsonObject, "rows");
                mBaseSpUtils.putString("BOOKS", array);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Lists the current topic's answers; before setList is called there are no rows.
     */
    class AnswerAdapter extends BaseAdapter {

        final PaperActivity activity = PaperActivity.this;
        LayoutInflater inflater;
        ArrayList<AnswerBean> answers;

        public AnswerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setList(ArrayList<AnswerBean> answers) {
            this.answers = answers;
            // Invalidated rather than changed, since a new topic replaces the whole answer set.
            notifyDataSetInvalidated();
        }

        @Override
        public int getCount() {
            return answers == null ? 0 : answers.size();
        }

        @Override
        public Object getItem(int arg0) {
            return answers == null ? null : answers.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The position is the adapter's own, so the header row is not counted here.
            final AnswerBean bean = answers.get(position);
            AnswerViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.paper_item, parent, false);
                holder = new AnswerViewHolder();
                holder.optionBtn = (ToggleButton) convertView
                        .findViewById(R.id.paper_item_option_ck);
                holder.optionTv = (TextView) convertView
                        .findViewById(R.id.paper_item_text);
                holder.optionImg = (ImageView) convertView
                        .findViewById(R.id.paper_item_image);
                holder.option = (ImageView) convertView
                        .findViewById(R.id.iv_paper_item_option);
                // The holder and the toggle are kept under two different tag ids on the same row
                // view.
                convertView.setTag(R.id.abs__action_bar_container, holder);
            } else {
                holder = (AnswerViewHolder) convertView
                        .getTag(R.id.abs__action_bar_container);
            }
            // Only the first four positions get a letter badge; a fifth answer keeps whatever
            // badge its recycled row last had.
            switch (position) {
                case 0:
                    holder.option.setBackgroundResource(R.drawable.a);
                break;
                case 1:
                    holder.option.setBackgroundResource(R.drawable.b);
                break;
                case 2:
                    holder.option.setBackgroundResource(R.drawable.c);
                break;
                case 3:
                    holder.option.setBackgroundResource(R.drawable.d);
                break;
            }
            String text = bean.getCorrectName();
            String imgUrl = bean.getAnswersPictures();
            if (text != null && !"".equals(text)) {
                holder.optionTv.setVisibility(View.VISIBLE);
                holder.optionTv.setText(text);
            } else {
                holder.optionTv.setVisibility(View.GONE);
            }
            holder.optionImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (imgUrl != null && !"".equals(imgUrl)) {
                holder.optionImg.setVisibility(View.VISIBLE);
                mLoader.displayImage("http://activity.server.example/exam_app/" + imgUrl,
                        holder.optionImg, mOptions);
            } else {
                holder.optionImg.setVisibility(View.GONE);
            }
            // A recycled row still carries the listener of its previous answer, which must not hear this.
            holder.optionBtn.setOnCheckedChangeListener(null);
            // The checked state is restored while no listener is attached, so redrawing a row does
            // not count as a selection.
            if (mAnswerBeanChooseList.contains(bean)) {
                holder.optionBtn.setChecked(true);
            } else {
                holder.optionBtn.setChecked(false);
            }
            convertView.setTag(R.id.abs__action_bar, holder.optionBtn);
            // New listeners are created on every bind; the toggle's tag points them to the answer
            // this row now shows.
            convertView.setOnClickListener(new AnswerTagClickListener(this));
            holder.optionBtn.setTag(bean);
            holder.optionBtn.setOnCheckedChangeListener(new AnswerCheckedListener(this));
            return convertView;
        }
    }

    /**
     * Caches a row's views so recycled rows skip findViewById.
     */
    class AnswerViewHolder {

        ToggleButton optionBtn;
        TextView optionTv;
        ImageView optionImg;
        ImageView option;
    }
}
