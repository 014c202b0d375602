/*
 * Shows a monthly sign-in calendar and keeps daily sign-ins in a local database through
 * UserDataManager. initViews opens the database, formats today's date and calls query, which loads
 * every stored date into the calendar and sets signedToday; if today is already recorded, the
 * button is disabled. initData, when a user code is stored and today is not yet signed, downloads
 * the server's sign-in history, saves each date locally and queries again. SignInTask handles a
 * sign-in reply: on success it saves the selected date, refreshes the calendar and disables the
 * button.
 */
package com.syvodex.android.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syvodex.android.bean.SignInBean;
import com.syvodex.android.bean.SignInHistoryBean;
import com.syvodex.android.db.UserDataManager;
import com.syvodex.android.http.HttpHelper;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.base.BaseActivity;
import com.syvodex.android.utils.JsonUtils;
import com.syvodex.android.utils.ToastUtils;
import com.syvodex.android.views.SignCalendar;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 签到界面
 */
public class SignInActivity extends BaseActivity{
	private SignCalendar  calendar;
	private Button btn_signIn;//签到按钮
	private Button btn_left;//返回

	TextView popupwindow_calendar_month;
	private String date = null;// 设置默认选中的日期，格式为 yyyy-MM-dd
	private List<String> signDates=new ArrayList<String>();
	private String todayDate=null;
	/**
	 * Static, so the value is shared by every instance in the process; query sets it from the
	 * stored records each time it runs.
	 */
	private static boolean signedToday=false;
	private TextView right;
	UserDataManager dbManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContent(R.layout.activity_sign_in);
	}

	/**
	 * Wraps the date in one SignInBean marked true and passes it to saveSignIns.
	 */
	public void add(String date) {
		List<SignInBean> signIns=new ArrayList<SignInBean>();
		signIns.add(new SignInBean(date,"true"));
		dbManager.saveSignIns(signIns);
	}

	/**
	 * todayDate must be set before this runs, or the equals call fails. signDates is never cleared,
	 * so each call appends the stored dates again.
	 */
	public void query() {
		List<SignInBean> signIns = dbManager.getSignIns();
		signedToday=false;
		for (SignInBean signIn : signIns) {
			signDates.add(signIn.getDate());
			if(todayDate.equals(signIn.getDate())){
				signedToday=true;
			}
		}
		// The whole accumulated list is handed to the calendar on every call.
		calendar.setSignDates(signDates,0);
	}
	/**
	 * dbManager is created in initViews, so this close relies on initViews having run.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		//关闭dbManager，释放内存
		dbManager.close();
	}	
	@Override
	public void onClick(View v) {

	}

	@Override
	public void initViews() {
		// Created first because query, called at the end of this method, reads from it.
		dbManager = new UserDataManager(this);
		// Today is formatted as yyyy-MM-dd from the device clock and default time zone, the text
		// form that query compares stored dates against.
		todayDate=new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
		popupwindow_calendar_month = (TextView) findViewById(R.id.popupwindow_calendar_month);
		btn_signIn=(Button) findViewById(R.id.btn_signIn);
		btn_left=(Button) findViewById(R.id.btn_sign_head_left);
		calendar=(SignCalendar) findViewById(R.id.popupwindow_calendar);
		popupwindow_calendar_month.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");//初始化当前月
		if (date != null) {
			int year = Integer.parseInt(date.substring(0, date.indexOf("-")));
			int month = Integer.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
			popupwindow_calendar_month.setText(year+"年"+month+"月");//初始化传递的指定时间year年month月
			calendar.setYearMonth(year, month);
			calendar.markDate(date,R.drawable.calendar_date_focused);//将选中的日期设为传递的时间。
		}
		// signedToday is known only after query has compared the stored dates with today.
		query();
		if (signedToday) {
			btn_signIn.setText("今日已签，明日继续");
			btn_signIn.setBackgroundResource(R.color.orange);
			btn_signIn.setEnabled(false);
		}
		btn_left.setOnClickListener(new SignInBackClickListener(this));
		btn_signIn.setOnClickListener(new SignInButtonClickListener(this));
		calendar.setOnDateChangeListener(new SignInCalendarDateChangeListener(this));
	}

	class SignInTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			return new HttpHelper().httpGet(params[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			if(!TextUtils.isEmpty(result)){
				JSONObject json=JsonUtils.parseObject(result);
				// result picks the branch below: 1 is success, -1 means already signed, and any
				// other value is treated as a server error.
				int flag=JsonUtils.optInt(json, "result");
				int coin=JsonUtils.optInt(json, "ppCoin");
				// The coin toast is shown before the flag is checked, so it appears for every
				// non-empty reply.
				ToastUtils.showToast(mBaseActivity, "获取签到币："+coin+"个");
				if(flag==1){//成功
					// The saved date comes from the calendar's selected date, not from todayDate.
					Date date = calendar.getSelectedDate();//得到当天
					SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
					// Uses the same yyyy-MM-dd format as todayDate, so query can match the saved
					// entry.
					String signInDate=sdf.format(date);
					add(signInDate);
					query();
					calendar.markDate(date,R.drawable.bg_sign_today);//如果提交签到成功，将这天变成主题色
					btn_signIn.setText("今日已签，明日继续");
					btn_signIn.setBackgroundResource(R.color.orange);
					btn_signIn.setEnabled(false);
				}else if (flag==-1) {
					ToastUtils.showToast(mBaseActivity, "今天已经签到");
				}else{
					ToastUtils.showToast(mBaseActivity, "服务器忙，请稍后再试");
					// Re-enabled only in this branch so the user can retry after a server error.
					btn_signIn.setEnabled(true);
				}
			}
			super.onPostExecute(result);
		}		
	}
	@Override
	public void initData() {
		hideHeadBar();
		String userCode = mBaseSpUtils.getString("edu_user_code");
		// signedToday comes from the last query run. When today is already recorded locally, the
		// server history is not fetched.
		if(!TextUtils.isEmpty(userCode)&&!signedToday){
			String url = "http://api.example/cms//getUserSignSituationToInterface.action?userCode="+userCode;
			new SignInStatusTask().execute(url);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data!=null) {
			int flag=data.getIntExtra("login", 0);
			// A login extra of 5 reruns initData, which reads the stored user code again.
			if (flag==5) {
				initData();
			}
		}	
	}
	class SignInStatusTask extends AsyncTask<String, String,  String> {
		@Override
		protected String doInBackground(String... params) {
			return new HttpHelper().httpGet(params[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			// Empty or literal null replies are dropped silently, with no toast, unlike the
			// sign-in task.
			if(!TextUtils.isEmpty(result)&&!"null".equals(result)){
				Gson gson=new Gson();
				List<SignInHistoryBean> signInList=gson.fromJson(result, new SignInHistoryListTypeToken(this).getType());
				// Every history date is saved locally first, then one query refreshes both the
				// calendar and signedToday.
				for (SignInHistoryBean signInHistoryBean : signInList) {
					add(signInHistoryBean.getSignDate());
				}
				query();
				super.onPostExecute(result);
			}
		}
	}
}
