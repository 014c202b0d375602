/*
 * Shows the day's quiz question, gathers the user's chosen options and submits them either
 * anonymously or under a logged-in user code, then reveals the correct answer and its analysis.
 * initData starts QuestionLoadTask, which fills questionBean and the option list and hands the
 * list to OptionAdapter. OptionAdapter's toggle listeners keep the shared answers list in step
 * with the checked rows. The answer buttons only reveal the look-answer button once answers is
 * non-empty, and LoginTask may first store a user code via loginSuccess. The look-answer button
 * then posts answers, userCode and the question code through SubmitAnswerTask, whose reply decides
 * the layout and toasts.
 */
package com.syvodex.android.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.syvodex.android.bean.QuestionBean;
import com.syvodex.android.bean.QuestionOptionBean;
import com.syvodex.android.http.HttpHelper;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.activity.EventsRegistActivity;
import com.syvodex.android.ui.base.BaseFragment;
import com.syvodex.android.utils.AnnotationView;
import com.syvodex.android.utils.DebugLog;
import com.syvodex.android.utils.GsonUtils;
import com.syvodex.android.utils.JsonUtils;
import com.syvodex.android.utils.ListViewUtils;
import com.syvodex.android.utils.ToastUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 
 * 
 * @类说明：每日一题Fragment
 */

public class PerdayQuestionFragment extends BaseFragment{
	protected static final String TAG = "PerdayQuestionFragment";

	@AnnotationView(id = R.id.et_perdayquestion_username)
	private EditText username;
	@AnnotationView(id = R.id.et_perdayquestion_password)
	private EditText password;
	@AnnotationView(id = R.id.tv_perdayquestion_welcome)
	private TextView tv_welcome;
	@AnnotationView(id = R.id.tv_perdayquestion_question_content)
	private TextView tv_content;
	@AnnotationView(id = R.id.lv_perdayquestion_option)
	private ListView lv_option;
	@AnnotationView(click = "onClick", id = R.id.btn_perdayquestion_login_answer)
	private Button login_answer;
	@AnnotationView(click = "onClick", id = R.id.btn_perdayquestion_anonymity_answer)
	private Button anonymity_answer;
	@AnnotationView(click = "onClick", id = R.id.btn_perdayquestion_lookanswer)
	private Button look_answer;
	@AnnotationView(click = "onClick", id = R.id.btn_perdayquestion_register)
	private Button register;
	@AnnotationView(id = R.id.ll_perdayquestion_register)
    private LinearLayout ll_register;
	@AnnotationView(id = R.id.ll_perdayquestion_question)
	private LinearLayout question;
	@AnnotationView(id = R.id.ll_perdayquestion_user_password)
	private LinearLayout user_password;
	@AnnotationView(id = R.id.ll_perdayquestion_true_answer)
	private LinearLayout ll_answer;
	@AnnotationView(id = R.id.ll_perdayquestion_login_anonymity)
	private LinearLayout login_anonymity;
	@AnnotationView(id = R.id.ll_perdayquestion_noquestion)
	private LinearLayout noquestion;
	@AnnotationView(id = R.id.ll_perdayquestion_explain)
	private LinearLayout ll_explain;
	@AnnotationView(id = R.id.ll_perdayquestion_login)
	private LinearLayout login;
	@AnnotationView(id = R.id.tv_perdayquestion_answerMsg)
	private TextView answerMsg;
	@AnnotationView(id = R.id.rl_perdayquestion_all_question)
	private RelativeLayout all_question;
	@AnnotationView(id = R.id.tv_perdayquestion_true_answer)
	private TextView true_answer;
	
	@AnnotationView(id = R.id.tv_perdayquestion_question_subject)
	private TextView tv_subject;
	
	private QuestionBean questionBean;
	private ArrayList<QuestionOptionBean> optionBeans;
	private OptionAdapter mAdapter;
	
	private String name;
	private String pass;

	/**
	 * Holds the option numbers of the currently checked toggles in the order they were checked;
	 * OptionAdapter's listener adds on check and removes on uncheck, and the submit step joins it
	 * into one string.
	 */
	ArrayList<String> answers = new ArrayList<String>();
	/**
	 * Sent as the userCode form field on submit; the anonymous button resets it to empty, while
	 * the login path fills it from preferences or from the login reply.
	 */
	private String  userCode ="";
	/**
	 * Set by whichever answer button was pressed last; SubmitAnswerTask shows the score or
	 * already-answered toast only when it is true.
	 */
	private Boolean loggedInAnswer = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		setBaseContent(R.layout.fragment_perdayquestion);
		return view;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews() {
		setupHeadbar(R.drawable.btn_head_left, R.string.left_question, R.drawable.right_people);
		setupHeadColor(R.color.rl_perdayquestion_head_bg, R.color.white);

		// A non-empty stored user code counts as logged in: the greeting uses the stored real name
		// and the registration panel is hidden; otherwise the username and password fields are
		// shown.
		userCode = mSpUtils.getString("edu_user_code");
	    tv_subject = (TextView) rootView.findViewById(R.id.tv_perdayquestion_question_subject);
		// 判断用户是否登陆
		if(!TextUtils.isEmpty(userCode)){
			tv_welcome.setTypeface(face);
			tv_welcome.setText(mSpUtils.getString("edu_user_real_name")+",您已登录,答题正确可以获得双倍积分");
			ll_register.setVisibility(View.GONE);
		}else{
			user_password.setVisibility(View.VISIBLE);
			tv_welcome.setText("亲，登陆后答题可以获得积分呦！");
		}
		
		// The adapter must exist before QuestionLoadTask's onPostExecute calls setList on it.
		mAdapter = new OptionAdapter(mActivity);

	}

	@Override
	public void initData() {
		String url = "http://app-server.example/cms//question/getTodayQuestion.action?provinceTag=ah";
		DebugLog.log(url);
		new QuestionLoadTask().execute(url);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_perdayquestion_anonymity_answer:
				// Anonymous answering drops any user code, so the submission carries an empty
				// userCode even if a user is stored.
				loggedInAnswer = false;
				userCode ="";

				// The look-answer button stays hidden until at least one option is checked, so
				// submission never starts from this button with an empty selection.
				if (answers.size() > 0) {
				look_answer.setVisibility(View.VISIBLE);
				} else {
				ToastUtils.showToast(mActivity, "请先选择答案");
				}

			break;
			case R.id.btn_perdayquestion_login_answer:
				loggedInAnswer = true;
				// With no stored user code the typed credentials are posted first, and LoginTask
				// reveals the look-answer button on success; with a stored code the answer flow
				// continues at once.
				if (TextUtils.isEmpty(mSpUtils.getString("edu_user_code"))) {

					name = username.getText().toString();
					pass = password.getText().toString();

					if (name != null && !"".equals(name)) {
						if (pass != null && !"".equals(pass)) {
							String loginUrl = "https://app-server.example/cms//retailUserManager/userLoginToInterface.action";
							ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
							nameValuePairs.add(new BasicNameValuePair("userName", name));
							nameValuePairs.add(new BasicNameValuePair("password", pass));
							// LoginTask reads params[0] as the URL and params[1] as the form
							// pairs, so this order must be kept.
							new LoginTask().execute(loginUrl, nameValuePairs);
						} else {
							ToastUtils.showToast(mActivity, "请输入密码");
						}
					} else {
						ToastUtils.showToast(mActivity, "请输入用户名");
					}

				} else {
					userCode = mSpUtils.getString("edu_user_code");
					if (answers.size() > 0) {
						look_answer.setVisibility(View.VISIBLE);
					} else {
						ToastUtils.showToast(mActivity, "请先选择答案");
					}
				}
				break;
			case R.id.btn_perdayquestion_lookanswer:
				user_password.setVisibility(View.GONE);
				// Disabled so a second tap cannot post the answer again while the request runs;
				// SubmitAnswerTask re-enables it only when the reply is empty.
				look_answer.setClickable(false);
				//提交答案,查看答案解析
				String userAnswer = answers.toString().substring(1, answers.toString().length()-1);
				ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("userCode", userCode));
				nameValuePairs.add(new BasicNameValuePair("userAnswer", userAnswer));
				// questionBean is filled by QuestionLoadTask, so this button is only usable once
				// the question has loaded.
				nameValuePairs.add(new BasicNameValuePair("questionCode", questionBean.getQuestionCode()));
				nameValuePairs.add(new BasicNameValuePair("answerWay", "android"));
				new SubmitAnswerTask().execute("http://app-server.example/cms//question/sumbitUserAnswer.action", nameValuePairs);
				break;
			case R.id.btn_perdayquestion_register:
				// Only the result code is checked in onActivityResult, so the request code 1 is
				// not used to tell results apart.
				startActivityForResult(new Intent(mActivity, EventsRegistActivity.class), 1);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 注册成功(结果码20)后填入新的用户名和密码
		if (resultCode == EventsRegistActivity.REGIST_SUCCESS_RESULT_CODE && data != null) {
			username.setText(data.getStringExtra("name"));
			password.setText(data.getStringExtra("pass"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void initQuestion(){
		if(questionBean!=null && !"".equals(questionBean)){
			tv_subject.setTypeface(face);
			// Builds the header from the issue number and subject, for example issue 12 and
			// subject math give the text 【第12期】科目：math.
			tv_subject.setText("【第"+questionBean.getQuestionNum()+"期】科目："+questionBean.getSubject());
			tv_content.setTypeface(face);
			tv_content.setText("题目："+questionBean.getQuestionContent());
		}
		lv_option.setAdapter(mAdapter);
		// Sizes the list from its rows, so it must run after the adapter is attached and the
		// option list has been set.
		new ListViewUtils().setListViewHeightBasedOnChildren(lv_option);

	}
	class QuestionLoadTask extends AsyncTask<String, String, String> {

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
			// A fresh bean and option list are made on each load, so a failed or empty reply
			// leaves an empty question rather than the previous one.
			questionBean = new QuestionBean();
			optionBeans = new ArrayList<QuestionOptionBean>();
			if(result==null){
				DebugLog.log("每日一题内容为null");
			}
			if (result != null && !"".equals(result)) {
				JSONObject jsonObject = JsonUtils.parseObject(result);
				String msg = JsonUtils.optString(jsonObject, "msg");
				// The server signals a day without a question through this msg text; only the
				// no-question panel is then shown and the question panel stays hidden.
				if(msg.equals("今日没有答题。")){
					noquestion.setVisibility(View.VISIBLE);
					dismissDialog();
				}else{
					all_question.setVisibility(View.VISIBLE);
					// 加载每日一题
					questionBean.setQuestionCode(JsonUtils.optString(jsonObject,"questionCode"));
					questionBean.setQuestionType(JsonUtils.optString(jsonObject, "questionType"));
					questionBean.setQuestionContent(JsonUtils.optString(jsonObject, "questionContent"));
					questionBean.setCorrectAnswer(JsonUtils.optString(jsonObject, "correctAnswer"));
					questionBean.setQuestionNum(JsonUtils.optString(jsonObject, "questionNum"));
					questionBean.setStartTime(JsonUtils.optString(jsonObject, "startTime"));
					questionBean.setAnswerAnalysis(JsonUtils.optString(jsonObject, "answerAnalysis"));
					questionBean.setEndTime(JsonUtils.optString(jsonObject, "endTime"));
					questionBean.setImagePath(JsonUtils.optString(jsonObject, "imagePath"));
					questionBean.setSubject(JsonUtils.optString(jsonObject, "subject"));
					String optionJson = JsonUtils.optString(jsonObject, "questionOption");
					// Options arrive as a JSON array string inside the questionOption field and
					// are parsed separately with Gson.
					ArrayList<QuestionOptionBean> options = GsonUtils.fromJsonList(optionJson,new QuestionOptionListTypeToken(this));
					if (options != null && options.size() > 0) {
						int size = options.size();
						for (int i = 0; i < size; i++) {
							// Each parsed option is copied field by field (code, content, number)
							// into a new bean, so the check flag starts unset on every loaded
							// option.
							QuestionOptionBean option = new QuestionOptionBean();
							option.setOptionCode(options.get(i).getOptionCode());
							option.setOptionContent(options.get(i).getOptionContent());
							option.setOptionNum(options.get(i).getOptionNum());
							optionBeans.add(option);
						}
					}
					questionBean.setQuestionOption(optionBeans);
					// setList also notifies the list, and initQuestion then attaches the adapter
					// and resizes the ListView.
					mAdapter.setList(optionBeans);
					// 初始化每日一题,设置适配器
					initQuestion();
					dismissDialog();
				}
			} else {
				// An empty or null reply only closes the dialog, leaving both the question and
				// no-question panels as they were.
				dismissDialog();
			}

		}

	}

	class LoginTask extends AsyncTask<Object, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog();

		}
		@Override
		protected String doInBackground(Object... params) {
			String content = null;
			try {
				// Any exception from the post is printed and turns into a null result, which
				// onPostExecute reports as a failed login.
				content = new HttpHelper().httpPostForm((ArrayList<NameValuePair>)params[1],(String)params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return content;
			}

		@Override
		protected void onPostExecute(String result) {
				// The progress dialog is closed directly here rather than through dismissDialog.
				if(mDialog!=null&&mDialog.isShowing()){
					mDialog.cancel();
				}
				// A reply that is the literal text "null" is treated like an empty reply.
				if (!TextUtils.isEmpty(result)&& !result.equals("null")) {
					JSONObject jsonObject = JsonUtils.parseObject(result);
					String succ = JsonUtils.optString(jsonObject, "loginState");
					// A loginState of "1" means success; any other value shows the server's errMsg
					// and clears the password field so it must be typed again.
					if ("1".equals(succ)) {
						// loginSuccess sets userCode before the look-answer button becomes
						// visible, so the later submission carries the new code.
						loginSuccess(jsonObject);
						user_password.setVisibility(View.GONE);
						ll_register.setVisibility(View.GONE);
						if (answers.size() > 0) {
							look_answer.setVisibility(View.VISIBLE);
							user_password.setVisibility(View.GONE);
						} else {
							ToastUtils.showToast(mActivity, "请先选择答案");
						}
					} else {
						ToastUtils.showToast(mActivity,JsonUtils.optString(jsonObject, "errMsg"));
						password.setText("");
					}
				} else {
					ToastUtils.showToast(mActivity, "登陆失败");
				}
			}

	}

	class SubmitAnswerTask extends AsyncTask<Object, String, String>{

		@Override
		protected void onPreExecute() {
			showDialog();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Object... param) {
			String content = null;
			try {
				// Argument order matches LoginTask: URL first, form pairs second; a failed post
				// yields null.
				content = new HttpHelper().httpPostForm((ArrayList<NameValuePair>)param[1],(String)param[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return content;
		}

		@Override
		protected void onPostExecute(String result) {

			// On an empty reply the answer is not revealed and the look-answer button is made
			// clickable again so the user can retry.
			if(result == null || "".equals(result)){
				look_answer.setClickable(true);
				dismissDialog();
				ToastUtils.showToast(mActivity, "服务器繁忙，请稍后再试");
			}else{
				JSONObject jsonObject = JsonUtils.parseObject(result);
				String answerResult = JsonUtils.optString(jsonObject, "answerResult");//答题返回的结果 1,第一次答题 2.不是第一次答题
				String integralMsg = JsonUtils.optString(jsonObject, "integralMsg");//答题返回的积分信息
				true_answer.setTypeface(face);
				// The correct answer and analysis come from the loaded questionBean, not from this
				// reply; the reply only drives the toasts below.
				true_answer.setText(questionBean.getCorrectAnswer());
				answerMsg.setTypeface(face);
				answerMsg.setText(questionBean.getAnswerAnalysis());
						
				// Hides the answer and login controls and shows the answer panel, so after a reply
				// the user cannot answer again without reloading.
				login_anonymity.setVisibility(View.GONE);
				ll_register.setVisibility(View.GONE);
				ll_explain.setVisibility(View.GONE);
				ll_answer.setVisibility(View.VISIBLE);
				dismissDialog();
				
				if(loggedInAnswer){
					// Any answerResult other than "1" or "2" is reported as a busy server; with
					// "1" an empty integralMsg shows no toast.
					if (answerResult.equals("2")) {
						ToastUtils.showToast(mActivity, "您已经答过此题");
					} else if(answerResult.equals("1")){
						if(!TextUtils.isEmpty(integralMsg)){
							ToastUtils.showToast(mActivity, integralMsg);
						}
					}else{
						ToastUtils.showToast(mActivity, "服务器繁忙，请稍后再试");
					}
				}
				
			}
		}
		
	}
	
	/**
	 * listview选项设置
	 * @类说明：继承BaseAdapter
	 */
	class OptionAdapter extends BaseAdapter{
		//与listView绑定list集合
		ArrayList<QuestionOptionBean> list;
		private Context context;

		//构造方法
		public OptionAdapter(Context context) {
			this.context=context;
		}
		public void setList(ArrayList<QuestionOptionBean> list) {
			this.list = list;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			// Null and empty lists both count as zero rows, so the list can be attached before
			// options arrive.
			return list != null && !list.isEmpty() ? list.size() : 0;
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final OptionViewHolder holder;
			// Rows are bound by position to the current list, and recycled views are reused
			// through the OptionViewHolder stored in the view tag.
			final QuestionOptionBean optionBean = list.get(position);
			if (convertView == null) {
				holder = new OptionViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_option, null);
				holder.optionBtn = (ToggleButton) convertView.findViewById(R.id.paper_item_option_ck);
				holder.optionTv = (TextView) convertView.findViewById(R.id.paper_item_text);
				holder.optionTv.setTypeface(face);
				holder.option = (TextView) convertView.findViewById(R.id.paper_item_option);
				holder.option.setTypeface(face);
				convertView.setTag(holder);
			} else {
				holder = (OptionViewHolder) convertView.getTag();
			}
			holder.option.setText(optionBean.getOptionNum()+"、");
			holder.optionTv.setText(optionBean.getOptionContent());
			
			// A recycled row still carries the listener of its previous option, which must not hear this.
			holder.optionBtn.setOnCheckedChangeListener(null);
			// The checked state is rebuilt from answers on every bind, so a recycled row shows its
			// own option's state rather than the previous one's.
			if(answers.contains(optionBean.getOptionNum())){
				holder.optionBtn.setChecked(true);
			}else{
				holder.optionBtn.setChecked(false);
			}
			// Keeps the row's toggle button as a keyed tag on the row view, next to the holder
			// stored as the plain tag.
			convertView.setTag(R.id.tv_perdayquestion_welcome, holder.optionBtn);
			
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping anywhere on the row flips the toggle, which fires the listener below
					// and updates answers.
					holder.optionBtn.setChecked(!holder.optionBtn.isChecked());
					
				}
			});
			// The listener reads the bean back from this tag, so it must be set before any check
			// change can fire.
			holder.optionBtn.setTag(optionBean);
			holder.optionBtn
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							QuestionOptionBean buttonOption = (QuestionOptionBean) buttonView.getTag();
							if(isChecked){
								buttonOption.setCheck(true);
								// Checked toggles add their option number and unchecked ones
								// remove one copy, so answers mirrors what the user has selected.
								answers.add(optionBean.getOptionNum());
							}else{
								buttonOption.setCheck(false);
								answers.remove(optionBean.getOptionNum());
							}
							
						}
					});
			return convertView;
		}
		
		
	}

	class OptionViewHolder {
		ToggleButton optionBtn;
		TextView optionTv;
		TextView option;
		
	}
	/**
	 * Called by LoginTask only when loginState is "1"; it stores the user's identity in
	 * preferences so later visits and the login button treat the user as logged in.
	 */
	public void loginSuccess(JSONObject json){
		ToastUtils.showToast(mActivity, "登陆成功");
		
		// Sets both the local value and the field, and the field is what the look-answer button
		// sends as userCode.
		String userCode = this.userCode = JsonUtils.optString(json, "userCode");
		String userNum = JsonUtils.optString(json, "userNum");
		String userName = JsonUtils.optString(json, "userName");
		String userRealName = JsonUtils.optString(json, "userRealName");
		String protocolState = JsonUtils.optString(json, "protocolState");
		String joinOrgState = JsonUtils.optString(json, "joinOrgState");
		String roleCode = JsonUtils.optString(json, "roleCode");
		String roleName = JsonUtils.optString(json, "roleName");
		String orgCode = JsonUtils.optString(json, "orgCode");
		String orgName = JsonUtils.optString(json, "orgName");
		
		mSpUtils.putString("edu_user_code", userCode);
		mSpUtils.putString("edu_user_num", userNum);
		mSpUtils.putString("edu_user_name", userName);
		mSpUtils.putString("edu_user_real_name", userRealName);
		mSpUtils.putString("protocolState", protocolState);
		mSpUtils.putString("joinOrgState", joinOrgState);
		mSpUtils.putString("roleCode", roleCode);
		mSpUtils.putString("roleName", roleName);
		mSpUtils.putString("orgCode", orgCode);
		mSpUtils.putString("orgName", orgName);
		// pass holds the password last read from the input field in onClick, which is the value
		// that was just posted for this login.
		mSpUtils.putString("XMPP_PASS_WORD", pass);
	}
}
