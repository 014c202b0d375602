/*
 * Shows the answers of an exam paper one question at a time: the question text and image, its
 * options, and the correct options ticked in disabled toggles. Questions come either from an
 * ExamBean list passed in the Intent or, when a paper position is given, from an HTTP GET whose
 * "papers" JSON is parsed with Gson. showTopicAndAnswers draws one index and rebuilds answerBeans,
 * which the adapter reads to decide which toggles are checked. The previous and next buttons keep
 * currentTopic within 0..totalTopics-1. initData depends on initViews having already set pos, the
 * lists, the adapter and the views.
 */
package com.syvodex.android.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.syvodex.android.bean.AnswerBean;
import com.syvodex.android.bean.ExamBean;
import com.syvodex.android.bean.ExamTopic;
import com.syvodex.android.bean.PaperBean;
import com.syvodex.android.http.HttpHelper;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.base.BaseActivity;
import com.syvodex.android.utils.JsonUtils;
import com.syvodex.android.utils.ListViewUtils;
import com.syvodex.android.utils.PushConfig;
import com.syvodex.android.utils.ToastUtils;
import com.syvodex.android.views.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;

import java.util.ArrayList;

public class TotalTopicsActivity extends BaseActivity implements OnClickListener{
	
	private Button leftBtn, rightBtn;
	private TextView centerTitle;
	private ListView mlListView;
	private TopicAnswerAdapter adapter;
	
	private ImageView topicImg;
	private TextView topicTv;
	private TextView multiTv;
	
	private RelativeLayout questionLayout;
	
	private TextView pre, next;
	private TextView indicator;
	
	private LoadingDialog dialog;
	/**
	 * Zero-based index of the question on screen; starts at 0, so the first question is shown
	 * first.
	 */
	private int currentTopic;
	private int totalTopics;
	private ArrayList<ExamTopic> examTopics;
	
	/**
	 * Correct options of the current question only; cleared and refilled on each
	 * showTopicAndAnswers call and read by the adapter's getView.
	 */
	private ArrayList<AnswerBean> answerBeans = new ArrayList<AnswerBean>();
	
	private Gson gson;
	private ImageLoader loader;
	private DisplayImageOptions options;
	
	/**
	 * -1 means the Intent carried no POSITION extra; initData then shows questions from mList
	 * instead of fetching them.
	 */
	private int pos = -1;
	private ArrayList<ExamBean> mList = new ArrayList<ExamBean>();
	private ArrayList<PaperBean> mPaperList = new ArrayList<PaperBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContent(R.layout.activity_topics);
	}

	@Override
	public void initData() {
		// With a position, the paper is fetched and drawn in onPostExecute; without one, the first
		// ExamBean from the Intent is drawn at once.
		if (pos != -1) {
			 // The paper code comes from the PaperBean at pos; the subject and user codes come
			 // from values stored in mBaseSpUtils.
			 String params = "?paperCode=" + mPaperList.get(pos).getEXAMINATION_PAPER_CODE() +
					 "&subjectCode=" + mBaseSpUtils.getString("subjectCode") + 
					 "&userCode=" + mBaseSpUtils.getString("edu_user_code");
			 new LoadPaperTask().execute("http://activity.exam-host.example/rmxf_activity//exam/getExamPapersAndUserAnswerInfoToInterface.action" + params);
		} else {
			 // Only the first ExamBean is used, so the passed list must hold at least one entry.
			 examTopics = mList.get(0).getPaperTopics();
			 totalTopics = examTopics.size();
			 showTopicAndAnswers(currentTopic);
		}
	}
	
	class LoadPaperTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			if (dialog != null) {
				dialog.show();
			}
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread; an empty or null result is handled in onPostExecute by
			// only closing the dialog.
			return new HttpHelper().httpGet(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				String papers = JsonUtils.optString(JsonUtils.parseObject(result), "papers");
				// mList is replaced by the parsed list, and only its first entry supplies the
				// questions and the award.
				mList = gson.fromJson(papers, new TotalTopicsListTypeToken(this).getType());
				examTopics = mList.get(0).getPaperTopics();
				totalTopics = mList.get(0).getPaperTopics().size();
				showTopicAndAnswers(currentTopic);
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
				// A reward dialog appears only when the first paper has award content; it lists
				// that content and the redemption code as two items.
				if (!TextUtils.isEmpty(mList.get(0).getAwardContent())) {
					new AlertDialog.Builder(TotalTopicsActivity.this)
					.setTitle("获得红包")
					.setItems(new String [] {mList.get(0).getAwardContent(), "兑换码："+mList.get(0).getAwardNum()}, 
							null)
					.setNegativeButton("确定", null)
					.show();
				}
			} else if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
		}	
	}
	
	/**
	 * Fills the header views and the option list for the question at index; index must lie within
	 * examTopics.
	 */
	public void showTopicAndAnswers(int index) {
		ExamTopic topic = examTopics.get(index);
		answerBeans.clear();
		for (AnswerBean bean : topic.getExamAnswers()) {
			// Only an answer whose flag is exactly "Y" counts as correct and gets its toggle
			// checked.
			if (bean.getIscorrectanswers().equals("Y")) {
				answerBeans.add(bean);
			}
		}
		// For example, index 2 of 10 questions shows "3/10".
		indicator.setText((index+1)+"/"+totalTopics);
		multiTv.setText("("+ topic.getTopicTypeName()+")");
		String topicTvText = topic.getTopicContent();
		String topicImgUrl = topic.getTopicPictures();
		// An empty or missing text hides the view, so a picture-only question leaves no blank gap.
		if (topicTvText == null || "".equals(topicTvText)) {
			topicTv.setVisibility(View.GONE);
		} else {
			topicTv.setVisibility(View.VISIBLE);
			topicTv.setText(topicTvText);
		}
		if (topicImgUrl == null || "".equals(topicImgUrl)) {
			topicImg.setVisibility(View.GONE);
		} else {
			topicImg.setVisibility(View.VISIBLE);
			// The topic picture is stored as a relative path and joined to the file host before
			// loading.
			loader.displayImage("http://files.exam-host.example/cms/" + topicImgUrl, topicImg, options);
		}
		adapter.setList(topic.getExamAnswers());
		// The list height is recomputed from its rows after the options change, so a question with
		// more or fewer options resizes the list.
		new ListViewUtils().setListViewHeightBasedOnChildren(mlListView);
	}

	@Override
	public void initViews() {
		hideHeadBar();
		mList = (ArrayList<ExamBean>) getIntent().getSerializableExtra("ExamList");
		mPaperList = (ArrayList<PaperBean>) getIntent().getSerializableExtra("PaperBean");
		pos = getIntent().getIntExtra("POSITION", -1);
		dialog = LoadingDialog.create(this);
		adapter = new TopicAnswerAdapter(this);
		loader = ImageLoader.getInstance();
		options = PushConfig.defaultDisplayOptions();
		// The question layout is inflated before findViewByIds, which looks up its text and image
		// views; it is later added as the list header so it scrolls with the options.
		questionLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_question, null);
		gson = new Gson();
		findViewByIds();
		centerTitle.setText("试卷答案");
		leftBtn.setBackgroundResource(R.drawable.btn_head_left);
		leftBtn.setOnClickListener(new TotalTopicsBackClickListener(this));
		rightBtn.setVisibility(View.GONE);
		// The header is added before setAdapter, which older Android versions require.
		mlListView.addHeaderView(questionLayout);
		mlListView.setAdapter(adapter);
		pre.setOnClickListener(this);
		next.setOnClickListener(this);
	}
	
	private void findViewByIds() {
		topicTv = (TextView) questionLayout.findViewById(R.id.paper_topic_tv);
		multiTv = (TextView) questionLayout.findViewById(R.id.paper_topic_multi);
		topicImg = (ImageView) questionLayout.findViewById(R.id.paper_topic_img);
		centerTitle = (TextView) findViewById(R.id.center_title);
		leftBtn = (Button) findViewById(R.id.left_btn);
		rightBtn = (Button) findViewById(R.id.right_btn);
		mlListView = (ListView) findViewById(R.id.topics_list);
		pre = (TextView) findViewById(R.id.topics_pre);
		indicator = (TextView) findViewById(R.id.topics_indicator);
		next = (TextView) findViewById(R.id.topics_next);
	}
	
	/**
	 * Draws the options of one question; which rows are ticked depends on the activity's
	 * answerBeans.
	 */
	class TopicAnswerAdapter extends BaseAdapter {

		LayoutInflater inflater;
		
		ArrayList<AnswerBean> answers;

		public TopicAnswerAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		
		public void setList(ArrayList<AnswerBean> list) {
			answers = list;
			// Invalidating makes the ListView rebuild its rows for the new question rather than
			// reuse the old row state.
			notifyDataSetInvalidated();
		}
		
		@Override
		public int getCount() {
			// Before the first setList the list is null and the adapter reports no rows.
			return answers == null ? 0: answers.size();
		}

		@Override
		public Object getItem(int position) {
			return answers == null ? null : answers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final AnswerBean bean = answers.get(position);
			ViewHolder holder = null;
			// Rows are reused; a fresh view gets a ViewHolder stored as its tag, and a reused one
			// gets its holder back.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.paper_item, parent, false);
				holder = new ViewHolder();
				holder.optionBtn = (ToggleButton) convertView.findViewById(R.id.paper_item_option_ck);
				holder.optionTv = (TextView) convertView.findViewById(R.id.paper_item_text);
				holder.optionImg = (ImageView) convertView.findViewById(R.id.paper_item_image);
				holder.option = (ImageView) convertView.findViewById(R.id.iv_paper_item_option);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Letter badges are set only for positions 0 to 3; later positions get no badge from
			// this switch.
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

			default:
				break;
			}
			String text = bean.getCorrectName();
			String picture = bean.getAnswersPictures();
			if (text == null || "".equals(text)) {
				holder.optionTv.setVisibility(View.GONE);
			} else {
				holder.optionTv.setVisibility(View.VISIBLE);
				holder.optionTv.setText(text);
			}
			if (picture == null || "".equals(picture)) {
				holder.optionImg.setVisibility(View.GONE);
			} else {
				holder.optionImg.setVisibility(View.VISIBLE);
				loader.displayImage("http://files.exam-host.example/cms/" + picture, holder.optionImg, options);
			}
			// Matching works because answerBeans holds the same AnswerBean objects taken from this
			// question's answer list.
			if (answerBeans.contains(bean)) {
				holder.optionBtn.setChecked(true);
			} else {
				holder.optionBtn.setChecked(false);
			}
			// Disabled so the answer sheet is read-only and tapping cannot change the ticks.
			holder.optionBtn.setEnabled(false);
			holder.optionBtn.setTag(bean);
			return convertView;
		}
		 
	}
	
	class ViewHolder {
		ToggleButton optionBtn;
		TextView optionTv;
		ImageView optionImg;
		ImageView option;
	}

	@Override
	public void onBackPressed() {
		// Closes the screen with the push-up animation pair instead of the default transition.
		finish();
		 overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topics_pre:
			// At the first question a toast is shown and the index stays at 0.
			if (currentTopic == 0) {
				ToastUtils.showToast(this, "已经是第一道题");
				return;
			}
			currentTopic --;
			showTopicAndAnswers(currentTopic);
			break;
		case R.id.topics_next:
			// At or past the last index the toast is shown instead of moving; with zero questions,
			// next is always blocked.
			if (currentTopic >= totalTopics - 1) {
				ToastUtils.showToast(this, "已经是最后一道题");
				return;
			}
			currentTopic ++ ;
			showTopicAndAnswers(currentTopic);
			break;
		default:
			break;
		}
	}

}
