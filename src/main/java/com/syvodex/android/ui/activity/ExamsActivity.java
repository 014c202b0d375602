/*
 * Lists the exam papers of a subject and sends the user either into the next unanswered paper or
 * to the result screen. initData takes one of two sources. It uses the PaperBean list handed back
 * by ExamResultActivity when FROMRESULT is true; otherwise it fetches the list from the server by
 * the event bean's subject code, which it also stores in shared preferences as subjectCode.
 * LoadPapersTask parses the reply into mPaperList and the papers holder and hands the list to
 * mAdapter, so initViews must have created the adapter before initData uses it.
 */
package com.syvodex.android.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvodex.android.adapter.PaperAdapter;
import com.syvodex.android.bean.EventBean;
import com.syvodex.android.bean.PaperBean;
import com.syvodex.android.bean.PapersBean;
import com.syvodex.android.http.HttpHelper;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.base.BaseActivity;
import com.syvodex.android.utils.AnnotationView;
import com.syvodex.android.utils.DebugLog;
import com.syvodex.android.utils.JsonUtils;
import com.syvodex.android.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 试卷列表
 */
public class ExamsActivity extends BaseActivity {
	
	public static final String PAPER_BEAN_FROM_EXAMS = "PAPER_BEAN_FROM_EXAMS";
	/**
	 * Extra key under which the event bean is passed to PaperActivity.
	 */
	public static final String EVENT_BEAN_FROM_EXAMS = "EVENT_BEAN_FROM_EXAMS";
	@AnnotationView(id=R.id.lv_exams_list,itemClick="onItemClick")
	private ListView mListView;
	
	private PaperAdapter mAdapter;
	
	private TextView titleTv;
	
	private com.google.gson.Gson gson;
	/**
	 * Current paper list; item clicks read it, so it must be replaced together with the adapter's
	 * list.
	 */
	private ArrayList<PaperBean> mPaperList = new ArrayList<PaperBean>();
	private EventBean mEventBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContent(R.layout.activity_exams);
		gson = new com.google.gson.Gson();
	}
	/**
	 * Holds the paper list with its flag, province and city data; flag is set to "0" on the
	 * FROMRESULT path and after a matching activity result.
	 */
	private PapersBean papers = new PapersBean();
	@Override
	public void initData() {
		if(getIntent().getBooleanExtra("FROMRESULT", false)){
			mPaperList = (ArrayList<PaperBean>) getIntent().getSerializableExtra("PaperBean");
			papers.setFlag("0");
			papers.setPapers(mPaperList);
			mAdapter.setPapers(mPaperList);
		}else{
			mEventBean = (EventBean)getIntent().getSerializableExtra("event_bean_from_events_fragment");
	    	// Stored before the fetch so that ExamResultActivity.draw can read it later.
	    	mBaseSpUtils.putString("subjectCode",mEventBean.getSUBJECTCODE());

	    	StringBuilder url = new StringBuilder("http://activity.firenews.example/rmxf_activity//examExaminationPaperManager/getExamExaminationPaperToInterface.action");
			url.append("?subjectId=").append(mEventBean.getSUBJECTCODE())
			.append("&userId=").append(mBaseSpUtils.getString("edu_user_code"));	
			Log.e("xxxx", url.toString());
			new LoadPapersTask().execute(url.toString());//根据学习主题下载试卷列表
			DebugLog.log("试题访问地址：" + url.toString());
		}
		
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews() {
		setupHeadColor(R.color.head_bar_green,R.color.white);
		setupHeadbar(R.drawable.btn_head_left, "试卷列表", 0);
		mAdapter = new PaperAdapter(mBaseActivity);
		mListView.setAdapter(mAdapter);
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if(mPaperList.size() > 0){
			// An empty SCORE on the last paper means the set is unfinished. Example: scores "90",
			// "", "" open PaperActivity at index 1, the first unscored paper, whatever row was
			// tapped. When all three are scored, the result page opens at the tapped row.
			if(TextUtils.isEmpty(mPaperList.get(mPaperList.size()-1).getSCORE())){
				for (int i = 0; i < mPaperList.size(); i++) {
					if(TextUtils.isEmpty(mPaperList.get(i).getSCORE())){
						Intent intent = new Intent(ExamsActivity.this,PaperActivity.class);
						intent.putExtra("PaperBean", mPaperList);
						intent.putExtra("POSITION", i);
						intent.putExtra(EVENT_BEAN_FROM_EXAMS, mEventBean);
						startNewAty(intent);
						// finish ends this screen after the first match, and break stops the loop.
						this.finish();
						break;
					}
				}
			}else{
				//将所有试卷的数据传过去
				Intent intent = new Intent(ExamsActivity.this, ExamResultActivity.class);
				intent.putExtra("PaperBean", mPaperList);
				intent.putExtra("POSITION", position);
				startNewAty(intent);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The flag is reset only when all four conditions hold.
		if(requestCode == 8 && resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("result", false)){
			papers.setFlag("0");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_basehead_head_left:
			onBackPressed();
			break;
		default:
			break;
		}
	}
   
	/**
     * 加载试卷列表
     */
	class LoadPapersTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			// showDialog and dismissDialog bracket the request, and dismissDialog runs on both the
			// success and the failure path.
			showDialog();
		};

		@Override
		protected String doInBackground(String... params) {
			return new HttpHelper().httpGet(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			DebugLog.log("试题：" + result);
			//如果获取试卷成功则加载试卷，否则提示错误
			if(!TextUtils.isEmpty(result)){
				JSONObject jObject = JsonUtils.parseObject(result);
				String jsonPaper = JsonUtils.optString(jObject, "papers");
				String jsonCitys = JsonUtils.optString(jObject, "citys");
				// Gson parses the papers field through a type token into a new list, which
				// replaces the old mPaperList reference.
				mPaperList = gson.fromJson(jsonPaper, new ExamsPaperListTypeToken(this).getType());
				papers.setPapers(mPaperList);
				papers.setFlag(JsonUtils.optString(jObject, "flag"));
				papers.setProvinceCode(JsonUtils.optString(jObject, "provinceCode"));
				papers.setProvinceName(JsonUtils.optString(jObject, "provinceName"));
				gson.fromJson(jsonCitys, new ExamsCityListTypeToken(this).getType());
				papers.setCitys(gson.fromJson(jsonCitys, new ExamsPapersCityListTypeToken(this).getType()));
				// The adapter gets the same list reference that onItemClick reads.
				mAdapter.setPapers(mPaperList);
			}else{
				ToastUtils.showToast(ExamsActivity.this, "获取试卷列表失败");
			}
			dismissDialog();
		};
	};


}
