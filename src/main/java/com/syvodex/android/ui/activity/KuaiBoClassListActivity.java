/*
 * Lists the organisations that received a file, each with a read-count/total label, and opens the
 * read detail for an organisation when its row is tapped. initViews takes the file bean from the
 * intent. initData builds the request from that bean's expand code plus a district name from
 * shared preferences, so initViews has to run first. The GET runs on an AsyncTask. The JSON
 * "result" array is parsed by Gson into mClassList, which the adapter and the click handler share,
 * so a tapped position maps straight to that row's orgCode.
 */
package com.syvodex.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvodex.android.bean.ClasslBean;
import com.syvodex.android.bean.KuaiboMsgsBean;
import com.syvodex.android.http.HttpHelper;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.base.BaseActivity;
import com.syvodex.android.utils.AnnotationView;
import com.syvodex.android.utils.JsonUtils;
import com.syvodex.android.utils.LogUtils;
import com.syvodex.android.utils.ToastUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class KuaiBoClassListActivity extends BaseActivity implements View.OnClickListener {


	@AnnotationView(click = "onClick", id = R.id.iv_kuaibo_classlist_back)
	private ImageView ivTitleBack;

	@AnnotationView(id = R.id.tv_kuaibo_classlist_titlename)
	private TextView tvTitleName;
	@AnnotationView(click = "onItemClick", id = R.id.lv_kuaibo_classlist_content)
	private ListView lvClassList;
	

	private ClassListAdapter adapter;
	private Gson gson;
	KuaiboMsgsBean mKuaiboMsgBean;

	List<ClasslBean> mClassList = new ArrayList<ClasslBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = new Gson();
		adapter = new ClassListAdapter(mBaseActivity);
		setBaseContent(R.layout.activity_kuaibo_class_list);
	}

	// 绑定控件，初始化布局资源
	@Override
	public void initViews() {
		hideHeadBar();
		tvTitleName.setText("重点单位");

		// This is set here because both initClassList and the row click read it.
		mKuaiboMsgBean = (KuaiboMsgsBean) getIntent().getSerializableExtra("KuaiboMsgsBean");

		lvClassList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(KuaiBoClassListActivity.this, KuaiBoNewsReadDetailActivity.class);
				intent.putExtra("KuaiboMsgsBean", mKuaiboMsgBean);
				// The position indexes mClassList directly. That works because the adapter shows
				// this same list, in order, with no header rows.
				intent.putExtra("classCode", mClassList.get(position).getOrgCode());
				startActivity(intent);
			}
		});
	}

	// 初始化数据
	@Override
	public void initData() {
		// Replaces the adapter made in onCreate. The list view gets the current instance only when
		// loading finishes.
		adapter = new ClassListAdapter(mBaseActivity);
		initClassList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_kuaibo_classlist_back:

			onBackPressed();
			break;
		}
	}

	// 获取下属单位列表
	public void initClassList() {
		// The district name goes through URLEncoder because it may hold characters not allowed in
		// a query; the single-argument form uses the platform default charset. The expand code is
		// inserted as is.
		String url = "http://app.example/cms/fileInfo/getFileReadListToInterface?" + "fileExpandCode=" + mKuaiboMsgBean.getFileExpandCode() + "&districtName=" + URLEncoder.encode(mBaseSpUtils.getString("tags_string6"));
		LogUtils.d("KuaiboClassListActivity中获取下属单位请求数据", url);
		new LoadClassListTask().execute(url);
	}

	class LoadClassListTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			return new HttpHelper().httpGet(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			LogUtils.d("kuaiboClassListActivity中下属单位", result);
			// A null or empty body only shows a toast, and the list keeps whatever rows it had.
			if (null != result && !"".equals(result)) {
				// Takes the "result" member as a JSON string, and Gson maps each element to
				// ClasslBean by field name. The new list replaces mClassList, so the click handler
				// sees the same rows.
				String resultInfo = JsonUtils.optString(JsonUtils.parseObject(result), "result");
				mClassList = gson.fromJson(resultInfo, new TypeToken<List<ClasslBean>>() {
				}.getType());
				adapter.setList(mClassList);
				// The adapter is attached only here, so the list view has none until the first
				// successful load.
				lvClassList.setAdapter(adapter);

			} else {
				ToastUtils.showToast(KuaiBoClassListActivity.this, "登录失败");
			}
		}

	}

	private class ClassListAdapter extends BaseAdapter {

		private Context context;
		private List<ClasslBean> list;

		public ClassListAdapter(Context context) {
			this.context = context;
		}

		public void setList(List<ClasslBean> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows, so nothing is drawn before setList.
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
			ClassItemHolder classItemHolder = null;
			// New rows are inflated and their two text views looked up once. Recycled rows reuse
			// the holder kept in the view's tag.
			if (null == convertView) {
				classItemHolder = new ClassItemHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_push_class, null);
				classItemHolder.tvClassName = (TextView) convertView.findViewById(R.id.tv_item_push_classname);
				classItemHolder.tvReadNumber = (TextView) convertView.findViewById(R.id.tv_item_push_class_readnumber);
				convertView.setTag(classItemHolder);
			} else {
				classItemHolder = (ClassItemHolder) convertView.getTag();
			}
			classItemHolder.tvClassName.setText(list.get(position).getOrgName());
			// getReadNum turns null or empty into "0", so readNum "3" and num "12" show as "3/12".
			// num has no such default, and a null total prints as "null".
			final String readNum = list.get(position).getReadNum();
			final String num = list.get(position).getNum();
			classItemHolder.tvReadNumber.setText(readNum + "/" + num);

			return convertView;
		}

	}

	class ClassItemHolder {
		public TextView tvClassName;
		public TextView tvReadNumber;
	}
}
