/*
 * Shows two lists of user names for one organisation and one file: those who have not read it and
 * those who have. initData takes the file bean and organisation code from the intent and requests
 * the read detail on an AsyncTask. The post-execute step splits the parsed users by their read
 * flag into two name lists. Each list goes to its own adapter, and then each ListView's height is
 * recomputed from its rows.
 */
package com.syvodex.android.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvodex.android.bean.KuaiboMsgsBean;
import com.syvodex.android.bean.QiandaoUserBean;
import com.syvodex.android.http.HttpHelper;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.base.BaseActivity;
import com.syvodex.android.utils.AnnotationView;
import com.syvodex.android.utils.JsonUtils;
import com.syvodex.android.utils.ListViewUtils;
import com.syvodex.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class KuaiBoNewsReadDetailActivity extends BaseActivity {

	private Gson gson;
	private List<QiandaoUserBean> mUserList = new ArrayList<QiandaoUserBean>();
	/**
	 * Name lists behind the two ListViews. Entries are appended in the order the response gives
	 * them.
	 */
	List<String> mNoReadStr = new ArrayList<String>();
	List<String> mReadStr = new ArrayList<String>();

	private UserNameAdapter noReadAdapter;
	private UserNameAdapter readAdapter;

	@AnnotationView(id = R.id.lv_kuaiboreaddetail_noread)
	private ListView lvNoRead;

	@AnnotationView(id = R.id.lv_kuaiboreaddetail_read)
	private ListView lvRead;

	@AnnotationView(id = R.id.tv_kuaiboreaddetail_noread)
	TextView tvNoRead;

	@AnnotationView(id = R.id.tv_kuaiboreaddetail_read)
	TextView tvRead;

	private KuaiboMsgsBean mKuaiboMsgBean;

	private String orgCode;
	private static int mKuaiboNewsReadWhat = 1;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = new Gson();
		setBaseContent(R.layout.activity_kuaibonewsreaddetail);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews() {
		setupHeadbar(R.drawable.btn_head_left, "本文阅读详情", 0);
		setupHeadColor(R.color.head_bar_green, R.color.white);

		// Both adapters are attached empty here and filled later by the task; getCount treats
		// their null list as zero rows.
		noReadAdapter = new UserNameAdapter(mBaseActivity);
		readAdapter = new UserNameAdapter(mBaseActivity);
		lvNoRead.setAdapter(noReadAdapter);
		lvRead.setAdapter(readAdapter);

	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		mKuaiboMsgBean = (KuaiboMsgsBean) intent.getSerializableExtra("KuaiboMsgsBean");
		// classCode is the orgCode of the row tapped in the class list screen. Both values are
		// appended to the query unencoded.
		orgCode = intent.getStringExtra("classCode");
		String urlParams = "?orgCode=" + orgCode + "&fileExpandCode=" + mKuaiboMsgBean.getFileExpandCode();
		LogUtils.d("KuanboNewsReadDetail中获取阅读情况请求：", "http://app.example/cms/fileInfo/getFileReadDetailToInterface" + urlParams);
		new ReadDetailTask().execute("http://app.example/cms/fileInfo/getFileReadDetailToInterface" + urlParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_basehead_head_left:
			finish();
			break;
		}
	}

	private class UserNameAdapter extends BaseAdapter {

		private Context context;
		List<String> list;

		public UserNameAdapter(Context context) {
			this.context = context;
		}

		public void setList(List<String> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return this.list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			UserNameHolder userItemHolder = null;
			if (null == convertView) {
				userItemHolder = new UserNameHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_push_qiandao, null);
				userItemHolder.tvUserName = (TextView) convertView.findViewById(R.id.tv_push_qiaodao_username);
				convertView.setTag(userItemHolder);
			} else {
				userItemHolder = (UserNameHolder) convertView.getTag();
			}
			// Each row shows only the name string. The holder caches its one TextView for recycled
			// rows.
			userItemHolder.tvUserName.setText(list.get(position));
			return convertView;
		}

	}

	class ReadDetailTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			return new HttpHelper().httpGet(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			LogUtils.d("KuaiboNewReadDetail阅读情况返回结果", result);
			// A null, empty or literal "[]" body skips parsing, so both lists stay empty and no
			// message is sent.
			if (!TextUtils.isEmpty(result) && !"[]".equals(result)) {
				String userInfo = JsonUtils.optString(JsonUtils.parseObject(result), "result");
				mUserList = gson.fromJson(userInfo, new TypeToken<List<QiandaoUserBean>>() {
				}.getType());
				if (mUserList != null && mUserList.size() > 0) {
					for (int i = 0; i < mUserList.size(); i++) {
						// Flag "0" goes to the not-read list and "1" to the read list. With flags
						// "0", "1" and "2", one name lands in each list and the third user appears
						// in neither.
						if ("0".equals(mUserList.get(i).getRead())) {
							mNoReadStr.add(mUserList.get(i).getUserRealName());
						} else if ("1".equals(mUserList.get(i).getRead())) {
							mReadStr.add(mUserList.get(i).getUserRealName());
						}
					}
				}
				mHandler.sendEmptyMessage(mKuaiboNewsReadWhat);
				// Each height pass runs after its setList call, so it sees the adapter holding the
				// new names.
				noReadAdapter.setList(mNoReadStr);
				new ListViewUtils().setListViewHeightBasedOnChildren(lvNoRead);
				readAdapter.setList(mReadStr);
				new ListViewUtils().setListViewHeightBasedOnChildren(lvRead);
			}
		}

	}

	class UserNameHolder {
		public TextView tvUserName;
	}
}
