/*
 * Shows past events in a list: initData starts LoadHistoryTask, which fetches the history with an
 * HTTP GET behind a progress dialog, parses the result field with Gson into EventBean objects,
 * then either fills the adapter or shows the stop layout. Tapping an event opens ExamsActivity
 * with that bean when a user code is stored, and LoginActivity with tag 1 when it is not.
 */
package com.syvodex.android.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvodex.android.adapter.EventAdapter;
import com.syvodex.android.bean.EventBean;
import com.syvodex.android.http.HttpHelper;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.base.BaseActivity;
import com.syvodex.android.utils.AnnotationView;
import com.syvodex.android.utils.JsonUtils;
import com.syvodex.android.utils.ListViewUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 活动界面     （历史活动列表）
 * 
 */
public class EventHistoryActivity extends BaseActivity {

	public static final String EVENT_BEAN_FROM_EVENTS_FRAGMENT = "event_bean_from_events_fragment";

	/**
	 * Each annotation carries a view id; itemClick here and click on the image name methods
	 * declared in this class.
	 */
	@AnnotationView(id = R.id.lv_event_list, itemClick = "onItemClick")
	private ListView listLv;
	
	@AnnotationView(id = R.id.ll_stop)
	private LinearLayout stop;
	
	@AnnotationView(id = R.id.iv_look_history_event, click = "onClick")
	private ImageView history_event;

	private EventAdapter mAdapter;

	private Gson gson;

	/**
	 * Null until a load succeeds; onItemClick indexes into it by list position.
	 */
	private ArrayList<EventBean> mEventList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContent(R.layout.fragment_events);
		// Parser used by LoadHistoryTask.onPostExecute.
		gson=new Gson();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews() {
		// Hides the history-event icon on this screen.
		history_event.setVisibility(View.GONE);
		setupHeadColor(R.color.head_bar_green, R.color.white);
		setupHeadbar(R.drawable.btn_head_left, "历史活动列表", 0);
		mAdapter = new EventAdapter(mBaseActivity);
		listLv.setAdapter(mAdapter);
	}

	@Override
	public void initData() {
		String url="http://activity.example/rmxf_activity//examEventsSubjectManager/getExamEventsSubjectToInterface.action?isHistory=1&mobileType=android&proTag=61";
		System.out.println("答题活动历史的rul："+url);
		new LoadHistoryTask().execute(url);

	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EventBean mEventBean = mEventList.get(position);
		// A stored edu_user_code that is non-blank after trimming opens the exam screen; null,
		// empty or spaces send the user to LoginActivity instead.
		String user_code = mBaseSpUtils.getString("edu_user_code");
		if(null!=user_code && !"".equals(user_code.trim())){
		Intent intent = new Intent(mBaseActivity, ExamsActivity.class);
		intent.putExtra(EVENT_BEAN_FROM_EVENTS_FRAGMENT, mEventBean);
		startNewAty(intent);
		}else{
			Intent intent = new Intent(mBaseActivity, LoginActivity.class);
			intent.putExtra("tag", 1);
			startNewAty(intent);
		}
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_basehead_head_left:
			onBackPressed();
			break;
		}
	}
	
	
	
	class LoadHistoryTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			showDialog();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... url) {
			return new HttpHelper().httpGet(url[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// A null reply, an empty one or the literal text null all show the stop layout; the
			// dialog is dismissed on every path.
			if (null != result && !"".equals(result) && !"null".equals(result)) {
				String histReuslt = JsonUtils.optString(JsonUtils.parseObject(result), "result");
				// The type token gives Gson the generic list type; a null or empty parsed list
				// also falls back to the stop layout.
				mEventList = gson.fromJson(histReuslt, new EventHistoryListTypeToken(this).getType());
				if (mEventList != null && !mEventList.isEmpty()) {
					listLv.setVisibility(View.VISIBLE);
					mAdapter.setEvents(mEventList);
					// The list height is set from its children only after the adapter has the
					// events.
					new ListViewUtils().setListViewHeightBasedOnChildren(listLv);
				} else {
					stop.setVisibility(View.VISIBLE);
				}
			} else {
				stop.setVisibility(View.VISIBLE);
			}
			dismissDialog();
		}
	}

}
