/*
 * Lets the user pick a city and district for push tags, with the province fixed to one value in
 * initViews. initData starts CityListTask, whose JSON reply fills cList. Tapping a field opens a
 * PopupWindow whose ListView uses an adapter that reads the matching list field, so each popup
 * opens only after its list has loaded. initDistrict fetches the districts for the current
 * cityCode into dList. The header's right button checks that city and district text are set, sends
 * posList to PushManager and finishes, returning a result only when the launching intent set the
 * push extra.
 */
package com.syvodex.android.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvodex.android.bean.PositionBean;
import com.syvodex.android.http.HttpHelper;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.base.BaseActivity;
import com.syvodex.android.utils.AnnotationView;
import com.syvodex.android.utils.DensityUtils;
import com.syvodex.android.utils.ToastUtils;
import com.baidu.android.pushservice.PushManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置地区
 */
public class SetPositionActivity extends BaseActivity implements View.OnClickListener {

	@AnnotationView(id= R.id.tv_set_position_province)
	TextView province;
	@AnnotationView(id= R.id.tv_set_position_city, click= "onClick")
	TextView city;
	@AnnotationView(id= R.id.tv_set_position_district, click= "onClick")
	TextView district;
	@AnnotationView(id= R.id.tv_set_position_pos)
	private TextView tv_pos;
	private ListView pListView;//省级ListView
	private ListView cListView;//市级ListView
	private ListView dListView;//县区级ListView

	PopupWindow popupWindop;//省级所显示的popupWindow
	PopupWindow popupWindowc;//市级所显示的popupWindow
	PopupWindow popupWindowd;//县级所显示的popupWindow

	/**
	 * Empty until a city is chosen; the district tap handler treats empty as no city selected and
	 * will not open the district list.
	 */
	String provinceCode="";//省代码
	String cityCode="";//市代码

	/**
	 * Each list stays null until its load task parses a reply. While a list is null, onClick shows
	 * a loading toast instead of the popup. The adapters call size() with no null check, so that
	 * check in onClick is what keeps them from failing.
	 */
	List<PositionBean> pList;//省级信息
	List<PositionBean> cList;//市级信息
	List<PositionBean> dList;//县区级信息
	private ProvinceAdapter pAdapter;//省级adapter
	private CityAdapter cAdapter;//市级adapter
	private DistrictAdapter dAdapter;//县区级adapter

	private Gson gson;
	/**
	 * Passed unchanged to PushManager.setTags when the selection is confirmed.
	 */
	List<String> posList;
	/**
	 * Read from the launching intent's push extra; when true, confirming returns RESULT_OK with
	 * result=true to the caller.
	 */
	private Boolean push = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson =new Gson();
		posList=new ArrayList<>();
		Intent intent=getIntent();
		push = intent.getBooleanExtra("push",false);
		setBaseContent(R.layout.set_position);
	}

	//加载县区列表
	final void initDistrict(){
		// Builds pid from cityCode, so this must run after a city has been chosen;
		// DistrictListTask.onPostExecute replaces dList with the parsed reply.
		new DistrictListTask().execute("http://api.example/cms//city/list.action?pid="+cityCode);
	}

	//加载城市列表
	final void initCity(){
		// The parent id is a fixed literal rather than provinceCode, so the city list does not
		// follow the province field; the reply fills cList.
		new CityListTask().execute("http://api.example/cms//city/list.action?pid="+"1631");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_basehead_head_left:
			onBackPressed();
			break;
		case R.id.tv_basehead_head_right://设置地区
			// Turns the button text black while the confirm is handled. Each validation failure
			// restores white before its toast, so the colour returns to normal whenever the user
			// must fix a field.
			tvBaseheadRight.setTextColor(Color.BLACK);
			if (TextUtils.isEmpty(city.getText())) {
				tvBaseheadRight.setTextColor(Color.WHITE);
				ToastUtils.showToast(mBaseActivity, "请选择市");
			} else if (TextUtils.isEmpty(district.getText())) {
				tvBaseheadRight.setTextColor(Color.WHITE);
				ToastUtils.showToast(mBaseActivity, "请选择区");
			} else {
				//推送
				//将tags设置一次再使用
				PushManager.setTags(mBaseActivity, posList);
				// 列出已有tags，onListTags删除旧地区的tags
				PushManager.listTags(mBaseActivity);
				//防止重复点击
				tvBaseheadRight.setClickable(false);
				if (push) {
					Intent intent=new Intent();
					intent.putExtra("result",true);//返回true值当前位置已选定
					setResult(Activity.RESULT_OK,intent);
				}
				// Finishing right after setResult delivers the result to the caller; when push is
				// false no result is set, and the caller gets the default canceled result.
				finish();
			}
			break;
		case R.id.tv_set_position_province:
			if(pList!=null){
				// Clearing cList keeps the city popup blocked, with a loading toast, until a new
				// city list is stored, so the old list cannot be shown after a province change.
				cList=null;
				showProvinceDialog();//展示省级列表选择项
				province.setBackgroundResource(R.drawable.join_tv_open);
			}else{
				ToastUtils.showToast(mBaseActivity, R.string.now_lodding);
			}
			break;
		case R.id.tv_set_position_city:
			if(cList!=null){
				// Same pattern one level down: choosing a city again blocks the district popup
				// until a fresh dList arrives.
				dList=null;
				showCityDialog();//展示市级列表
				city.setBackgroundResource(R.drawable.join_tv_open);
			}else{
				ToastUtils.showToast(mBaseActivity, R.string.now_lodding);
			}
			break;
		case R.id.tv_set_position_district:
			// Checked before dList, so with no city chosen the user is told to pick one instead of
			// seeing the loading toast.
			if(TextUtils.isEmpty(cityCode)){
				ToastUtils.showToast(this, "请选择市");
			}else if(dList!=null){
				showDistricDialog();//展示县级列表
				district.setBackgroundResource(R.drawable.join_tv_open);
			}else{
				ToastUtils.showToast(mBaseActivity, R.string.now_lodding);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 省级选择列表
	 */
	private void showProvinceDialog(){
		initProvinceView();
		// The popup is the anchor's pixel width minus 4, and showAsDropDown shifts it 2 px right,
		// leaving a 2 px margin on each side. The -5 y offset lifts it 5 px over the anchor's
		// bottom edge.
		popupWindop=new PopupWindow(pListView, province.getWidth()-4, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindop.setOutsideTouchable(true);
		// A non-null background together with outside-touchable lets a tap outside dismiss the
		// popup; setFocusable lets it take the back key.
		popupWindop.setBackgroundDrawable(new BitmapDrawable());
		popupWindop.setFocusable(true);
		popupWindop.showAsDropDown(province,2,-5);
		popupWindop.setOnDismissListener(new ProvinceDismissListener(this));
	}
	//加载省级信息
	private void initProvinceView() {
		// A new ListView and adapter are built on every open, so the adapter always reads whatever
		// pList holds at that moment.
		pListView=new ListView(this);
		pListView.setBackgroundResource(R.drawable.listview_background);
		pListView.setDividerHeight(1);
		pListView.setVerticalScrollBarEnabled(false);
		pAdapter=new ProvinceAdapter();
		pListView.setAdapter(pAdapter);
		pListView.setOnItemClickListener(new ProvinceItemClickListener(this));
	}			
	/**
	 * 市级列表的dialog
	 */
	private void showCityDialog(){
		initCityListView();
		popupWindowc=new PopupWindow(cListView, city.getWidth()-4, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindowc.setOutsideTouchable(true);
		popupWindowc.setBackgroundDrawable(new BitmapDrawable());
		popupWindowc.setFocusable(true);
		popupWindowc.showAsDropDown(city,2,-5);
		popupWindowc.setOnDismissListener(new CityDismissListener(this));
	}	
	/**
	 * 现加载市级列表的方法
	 */
	private void initCityListView() {
		// Rebuilt on each open like the province list, so cAdapter sees the cList current when the
		// city field is tapped.
		cListView=new ListView(this);
		cListView.setBackgroundResource(R.drawable.listview_background);
		cListView.setDividerHeight(1);
		cListView.setVerticalScrollBarEnabled(false);
		cAdapter=new CityAdapter();	
		cListView.setAdapter(cAdapter);
		cListView.setOnItemClickListener(new CityItemClickListener(this));
	}

	/**
	 * 县级列表的dialog
	 */
	private void showDistricDialog(){
		initDistrictView();
		popupWindowd=new PopupWindow(dListView, district.getWidth()-4, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindowd.setOutsideTouchable(true);
		popupWindowd.setBackgroundDrawable(new BitmapDrawable());			
		popupWindowd.setFocusable(true);
		popupWindowd.showAsDropDown(district,2,-5);
		popupWindowd.setOnDismissListener(new DistrictDismissListener(this));
	}

	/**
	 * 加载县级列表信息的方法
	 */
	private void initDistrictView() {
		// Built fresh each time, so the district popup reflects the dList loaded for the latest
		// cityCode.
		dListView=new ListView(this);
		dListView.setBackgroundResource(R.drawable.listview_background);
		dListView.setDividerHeight(1);
		dListView.setVerticalScrollBarEnabled(false);
		dAdapter=new DistrictAdapter();
		dListView.setAdapter(dAdapter);
		dListView.setOnItemClickListener(new DistrictItemClickListener(this));
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews() {
		setupHeadColor(R.color.orange, R.color.white);
		setupHeadbar(R.drawable.btn_head_left, R.string.set_position, 0);
		// Writes the fixed province to tags_string4 on every open, so the stored summary below
		// always starts with it, whatever was saved before.
		mBaseSpUtils.putString("tags_string4", "安徽省");
		province.setText("安徽省");
		tvBaseheadRight.setVisibility(View.VISIBLE);
		tvBaseheadRight.setText(R.string.yes);
		tvBaseheadRight.setTextSize(18);
		tvBaseheadRight.setTextColor(getResources().getColor(R.color.white));
		tvBaseheadRight.setOnClickListener(this);
		// When tags_string6 is non-empty, the stored parts 4, 5 and 6 are joined with no separator
		// into the label; otherwise the label is hidden.
		if(!"".equals(mBaseSpUtils.getString("tags_string6"))){
			tv_pos.setText("手动定位为："+mBaseSpUtils.getString("tags_string4")+mBaseSpUtils.getString("tags_string5")+mBaseSpUtils.getString("tags_string6"));
		}else{
			tv_pos.setVisibility(View.GONE);
		}
	}

	@Override
	public void initData() {
		// Only the city list is fetched at start; districts load later through initDistrict.
		initCity();		
	}

	class ProvinceListTask extends AsyncTask<String, String, String>{
		@Override
		protected String doInBackground(String... params) {
			return new HttpHelper().httpGet(params[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			// An empty body and the literal text null both count as a failed request. Either one
			// only shows the network toast and leaves pList unchanged.
			if(!TextUtils.isEmpty(result)&&!result.equals("null")){
                // The token object gives Gson the generic list type to build.
                pList=gson.fromJson(result, new SetPositionProvinceListTypeToken(this).getType());
			}else{
				ToastUtils.showToast(mBaseActivity, R.string.net_abnormal);
			}
		}		
	}

	class ProvinceAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// The ternary returns size() either way; pList must be non-null, which onClick checks
			// before this adapter is built.
			return pList.size()>0?pList.size():0;
		}

		@Override
		public Object getItem(int position) {
			return pList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The list position doubles as the row id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new TextView is made for every row and convertView is ignored, so no recycled row
			// carries old text.
			TextView tv=new TextView(getApplicationContext());
			tv.setText(pList.get(position).getLocationName());
			tv.setTextSize(16);
			// 20 dp and 5 dp are converted to pixels for the screen density before being used as
			// padding.
			int  leftPadding=DensityUtils.dip2px(getApplicationContext(), 20);
			int  verticalPadding=DensityUtils.dip2px(getApplicationContext(), 5);
			tv.setPadding(leftPadding, verticalPadding, 0, verticalPadding);
			tv.setTextColor(Color.BLACK);
			return tv;
		}
	}

	class CityListTask extends AsyncTask<String, String, String>{
		@Override
		protected String doInBackground(String... params) {
			return new HttpHelper().httpGet(params[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			// Same rule as the province task: on an empty or null reply cList keeps its old value,
			// so if it was null the city tap stays blocked.
			if(!TextUtils.isEmpty(result)&&!result.equals("null")){
                cList=gson.fromJson(result, new SetPositionCityListTypeToken(this).getType());
			}else{
				ToastUtils.showToast(mBaseActivity, R.string.net_abnormal);
			}
		}
	}

	class CityAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// Needs a non-null cList; a province tap sets it to null, but the city tap handler
			// checks it before building this adapter.
			return cList.size()>0?cList.size():0;
		}

		@Override
		public Object getItem(int position) {
			return cList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv=new TextView(getApplicationContext());
			tv.setText(cList.get(position).getLocationName());	

			tv.setTextSize(16);
			int  leftPadding=DensityUtils.dip2px(getApplicationContext(), 20);
			int  verticalPadding=DensityUtils.dip2px(getApplicationContext(), 5);
			tv.setPadding(leftPadding, verticalPadding, 0, verticalPadding);
			tv.setTextColor(Color.BLACK);
			return tv;
		}
	}

	class DistrictListTask extends AsyncTask<String, String, String>{
		@Override
		protected String doInBackground(String... params) {
			return new HttpHelper().httpGet(params[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			// On failure dList stays null, so the district tap keeps showing the loading toast
			// until a later load succeeds.
			if(!TextUtils.isEmpty(result)&&!result.equals("null")){
                dList=gson.fromJson(result, new SetPositionDistrictListTypeToken(this).getType());
			}else{
				ToastUtils.showToast(mBaseActivity, R.string.net_abnormal);
			}			
		}
	}

	class DistrictAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// Needs a non-null dList; the district tap handler checks it before building this
			// adapter.
			return dList.size()>0?dList.size():0;
		}

		@Override
		public Object getItem(int position) {
			return dList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv=new TextView(getApplicationContext());
			tv.setText(dList.get(position).getLocationName());
			tv.setTextSize(16);
			int  leftPadding=DensityUtils.dip2px(getApplicationContext(), 20);
			int  verticalPadding=DensityUtils.dip2px(getApplicationContext(), 5);
			tv.setPadding(leftPadding, verticalPadding, 0, verticalPadding);
			tv.setTextColor(Color.BLACK);
			return tv;
		}
	}
}
