/*
 * Registers a new user: a form collects user name, password twice, real name, a
 * province/city/district choice and a mobile number, and a background task posts them as form
 * fields to a registration endpoint. The region data comes from a bundled city.json asset, which
 * initJsonData flattens into a province array plus name-keyed city and area maps that three linked
 * wheels in a dialog read from. A province wheel change rebuilds the city wheel, a city change
 * rebuilds the area wheel, and each rebuild resets the lower wheel to its first item. On a reply
 * whose result field is "1", the activity returns the name and password to its caller and closes.
 */
package com.syvodex.android.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvodex.android.http.HttpHelper;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.base.BaseActivity;
import com.syvodex.android.utils.JsonUtils;
import com.syvodex.android.utils.ToastUtils;
import com.syvodex.android.views.LoadingDialog;
import com.syvodex.android.views.wheel.ArrayWheelAdapter;
import com.syvodex.android.views.wheel.OnWheelChangedListener;
import com.syvodex.android.views.wheel.WheelView;
import com.milevio.session.SessionTracker;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册页面
 *
 */
public class EventsRegistActivity extends BaseActivity implements
		OnWheelChangedListener {
	/**
	 * Loading indicator shown while RegistTask runs; it is created in initData, so the task
	 * null-checks it.
	 */
	private LoadingDialog mDialog;
	private Context mContext;
	private LinearLayout llContent;
	/**
	 * Result code set on success, paired with an Intent carrying the "name" and "pass" extras.
	 */
	public static final int REGIST_SUCCESS_RESULT_CODE=20;
	private TextView tvCenterTitle;
	private EditText etUserName;
	private EditText etPassword;
	private EditText etRePassword;
	private EditText etName;
	private EditText etMobile;
	private PopupWindow cityWindow;
	private LinearLayout llRegion;
	WheelView wvProvince;
	WheelView wvCity;
	WheelView wvArea;
	EditText etProvince;
	EditText etCity;
	EditText etDistrict;

	private Button btnBegin;
	/**
	 * Province names in asset order; the province wheel's current index reads straight into this
	 * array, so it must be filled before any wheel is built.
	 */
	String[] mProvinceDatas;
	// key - 省 value - 市
	Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	// key - 市 value - 区
	Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();
	/**
	 * 存放解析后的省市区的json对象
	 */
	private JSONObject mJsonObj;
	/**
	 * 当前省的名称
	 */
	String mCurrentProvinceName;
	/**
	 * 当前市的名称
	 */
	String mCurrentCityName;
	/**
	 * 当前县的名称
	 */
	String mCurrentAreaName = "";
	private InputMethodManager imm;
	/**
	 * Captured at submit time so onPostExecute returns the same name that was sent.
	 */
	private String userName="";

	/**
	 * 中国的直辖市及特别行政区
	 */
	private ArrayList<String> specialProvinces = new ArrayList<String>();

	/**
	 * Only installs the layout through setBaseContent; views and data are wired in initViews and
	 * initData rather than here.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		this.setBaseContent(R.layout.activity_events_regist);
	};

	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews() {
		this.setupHeadbar(R.drawable.btn_head_left, "新用户注册",0);
		this.setupHeadColor(R.color.orange, R.color.white);
		// The region row and the three region fields below all route to onClick, which opens the
		// same picker for each of them.
		llRegion=(LinearLayout)findViewById(R.id.ll_regist_region);
		llRegion.setOnClickListener(this);
		// 初始化控件
		etUserName = (EditText) findViewById(R.id.regist_user_name);
		etPassword = (EditText) findViewById(R.id.regist_user_password);
		etRePassword = (EditText) findViewById(R.id.regist_user_re_password);
		llContent = (LinearLayout) findViewById(R.id.regist_layout);
		etName = (EditText) findViewById(R.id.regist_real_name);
		etProvince=(EditText)findViewById(R.id.regist_province);
		etCity= (EditText)findViewById(R.id.regist_city);
		etDistrict=(EditText)findViewById(R.id.regist_district);
		etProvince.setOnClickListener(this);
		etCity.setOnClickListener(this);
		etDistrict.setOnClickListener(this);
		etMobile = (EditText) findViewById(R.id.regist_mobile);
		btnBegin = (Button) findViewById(R.id.event_regist_begin);
		btnBegin.setOnClickListener(this);

	}

	@Override
	public void initData() {
		mDialog = LoadingDialog.create(this);
		mDialog.setCanceledOnTouchOutside(false);
		specialProvinces.add("北京");
		specialProvinces.add("天津");
		specialProvinces.add("上海");
		specialProvinces.add("重庆");
		specialProvinces.add("香港");
		specialProvinces.add("澳门");
		specialProvinces.add("台湾");
		// Parses the region asset up front so the maps exist before the picker opens; the keyboard
		// starts hidden, and resize mode keeps the form visible when it does show.
		initJsonData();
		// 在软键盘将编辑框完全覆盖的情况下，自动调整窗口大小
		getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 用于关闭软键盘
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void onClick(View v) {
		// The head bar's left button behaves like Back; ids not listed here do nothing.
		switch (v.getId()) {
		case R.id.btn_basehead_head_left:
			// 返回键
			this.onBackPressed();
			break;
			case R.id.ll_regist_region:
			case R.id.regist_province:
			case R.id.regist_city:
			case R.id.regist_district:
			// 点击所在地区
			showProvince();
				break;
			case R.id.event_regist_begin:
				// 点击注册
				doBegin();
				break;

		}

	}

	@Override
	public void onBackPressed() {
		// Finishes without calling super.onBackPressed and plays the push-up animation, which must
		// follow finish to apply to this close.
		this.finish();
		this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}

	/***********************************************************************************
	 * 从assert文件夹中读取省市区的json文件，然后转化为json对象
	 ***********************************************************************************/
	private void initJsonData() {
		try {
			// Reads the whole asset into memory in 1 KB chunks before decoding it.
			ByteArrayOutputStream sb = new ByteArrayOutputStream();
			InputStream is = getAssets().open("city.json");
			int len = -1;
			byte[] buf = new byte[1024];
			while ((len = is.read(buf)) != -1) {
				sb.write(buf, 0, len);
			}
			is.close();

			// Decoded once, so a character split between two reads stays whole.
			mJsonObj = new JSONObject(sb.toString("utf-8"));

		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Expected shape: citylist is an array of {p: province, c: [{n: city, a: [{s: area}]}]}. A
		// province without a usable c array keeps its slot in mProvinceDatas but gets no city map
		// entry; a city without a usable a array likewise gets no area entry, and
		// updateCities/updateAreas then show a single empty item.
		try {
			JSONArray jsonArray = mJsonObj.getJSONArray("citylist");
			mProvinceDatas = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonP = jsonArray.getJSONObject(i);// 每个省的json对象
				String province = jsonP.getString("p");// 省名字

				mProvinceDatas[i] = province;

				JSONArray jsonCs = null;
				try {
					/**
					 * Throws JSONException if the mapping doesn't exist or is
					 * not a JSONArray.
					 */
					jsonCs = jsonP.getJSONArray("c");
				} catch (Exception e1) {
					continue;
				}
				String[] mCitiesDatas = new String[jsonCs.length()];
				for (int j = 0; j < jsonCs.length(); j++) {
					JSONObject jsonCity = jsonCs.getJSONObject(j);
					String city = jsonCity.getString("n");// 市名字
					mCitiesDatas[j] = city;
					JSONArray jsonAreas = null;
					try {
						/**
						 * Throws JSONException if the mapping doesn't exist or
						 * is not a JSONArray.
						 */
						jsonAreas = jsonCity.getJSONArray("a");
					} catch (Exception e) {
						continue;
					}

					String[] mAreasDatas = new String[jsonAreas.length()];// 当前市的所有区
					for (int k = 0; k < jsonAreas.length(); k++) {
						String area = jsonAreas.getJSONObject(k).getString("s");// 区域的名称
						mAreasDatas[k] = area;

					}
					// Keyed by city name alone, so a later city with the same name in another
					// province replaces the earlier entry.
					mAreaDatasMap.put(city, mAreasDatas);
				}

				mCitisDatasMap.put(province, mCitiesDatas);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Drops the parsed tree once the flat arrays and maps hold everything the wheels need.
		mJsonObj = null;
	}

	/***********************************************************************************
	 * 显示选择地址的对话框
	 ***********************************************************************************/
	private void showProvince()
	{
		// setContentView is called after show(), because an AlertDialog installs its own layout
		// when first shown; the wheels are then looked up in that window, not the activity.
		AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
		alertDialog.show();
		Window window= alertDialog.getWindow();
		window.setContentView(R.layout.dialog_register_address);
		// 当显示的时候，这是需要重设宽度，不然或者窗口跟内容一样大小
		window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		window.setWindowAnimations(R.style.AnimBottom);// 添加动画
		wvProvince = (WheelView) window.findViewById(R.id.wv_dialog_register_address_province);
		wvCity = (WheelView) window.findViewById(R.id.wv_dialog_register_address_city);
		wvArea = (WheelView) window.findViewById(R.id.wv_dialog_register_address_county);
		// Adapters are filled before the listeners are attached, so the initial setCurrentItem(0)
		// calls do not reach onChanged through this activity.
		updateProvinces();
		// 添加change事件
		wvProvince.addChangingListener(this);
		// 添加change事件
		wvCity.addChangingListener(this);
		// 添加change事件
		wvArea.addChangingListener(this);
		Button confirm = (Button) window.findViewById(R.id.btn_dialog_register_address_confirm);
		Button cancel = (Button) window.findViewById(R.id.btn_dialog_register_address_cancel);
		// Each handler receives both this activity and the dialog it belongs to.
		confirm.setOnClickListener(new EventsRegistAreaConfirmClickListener(this, alertDialog));
		cancel.setOnClickListener(new EventsRegistCancelClickListener(this, alertDialog));
		LinearLayout null_space = (LinearLayout) window.findViewById(R.id.ll_dialog_register_address_null);
		null_space.setOnTouchListener(new EventsRegistTouchDismissListener(this, alertDialog));
	}

	/***********************************************************************************
	 * 获取解析的省市区Json的数据
	 ***********************************************************************************/
	private void updateProvinces()
	{
		// Rebuilds the province array and both maps from the asset each time the picker opens, so
		// wheel indexes line up with the fresh arrays.
		initJsonData();
		ArrayWheelAdapter<String> provinceAdapter = new ArrayWheelAdapter<String>(mContext, mProvinceDatas);
		provinceAdapter.setTextSize(15);
		wvProvince.setViewAdapter(provinceAdapter);
		wvProvince.setVisibleItems(7);
		wvCity.setVisibleItems(7);
		wvArea.setVisibleItems(7);
		updateCities();
		updateAreas();
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		// Example: with the province wheel at index 2, the list is
		// mCitisDatasMap.get(mProvinceDatas[2]); a province with no entry gets {""}, so the city
		// wheel still has one item and index 0 stays valid.
		int pCurrent = wvProvince.getCurrentItem();
		mCurrentProvinceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProvinceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<String>(this, cities);
		cityAdapter.setTextSize(15);
		wvCity.setViewAdapter(cityAdapter);
		// Resetting to 0 keeps the index in range for the new, possibly shorter list before
		// updateAreas reads it.
		wvCity.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateAreas() {
		int cCurrent = wvCity.getCurrentItem();
		// This reads the city by wheel index from the array of the province chosen in
		// updateCities; a province without cities has the single empty city.
		String[] cities = mCitisDatasMap.get(mCurrentProvinceName);
		mCurrentCityName = cities == null ? "" : cities[cCurrent];
		// Areas are looked up by city name only; the empty city of a province without cities finds
		// no entry and falls back to one empty area.
		String[] areas = mAreaDatasMap.get(mCurrentCityName);

		if (areas == null) {
			areas = new String[] { "" };
		}
		ArrayWheelAdapter<String> areaAdapter = new ArrayWheelAdapter<String>(this, areas);
		areaAdapter.setTextSize(15);
		wvArea.setViewAdapter(areaAdapter);
		wvArea.setCurrentItem(0);
	}

	/***********************************************************************************
	 * 关闭输入法
	 ***********************************************************************************/
	private void hideInput() {
		// Both the focused view and its window token are checked because hideSoftInputFromWindow
		// needs a token; with no focus nothing is hidden.
		if (this.getCurrentFocus() != null
				&& this.getCurrentFocus().getWindowToken() != null) {
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/***********************************************************************************
	 * 点击注册，提交注册信息
	 ***********************************************************************************/
	protected void doBegin() {
		// Fields are read once, then checked in a fixed order that stops at the first failure:
		// empty fields are reported before a password mismatch, and both before a format error.
		userName = etUserName.getEditableText().toString();
		String userPwd = etPassword.getEditableText().toString();
		String userReePwd = etRePassword.getEditableText().toString();
		String realName = etName.getEditableText().toString();
		String province = etProvince.getEditableText().toString();
		String city = etCity.getEditableText().toString();
		String area = etDistrict.getEditableText().toString();
		// User name rule: the first character is a letter or digit, followed by 4 to 15 letters,
		// digits or underscores, so 5 to 16 in total; the lookaheads also reject an all-digit
		// name. Example: "abc_1" passes, "12345" fails on the digit lookahead, and "_abcd" fails
		// on its first character.
		String reg = "(?!^\\d+$)(?!^[_]+$)^[a-zA-Z0-9]{1}([a-zA-Z0-9]|[_]){4,15}$";
		// With matches() the whole password must be 6 to 8 ASCII letters or digits: "abc123"
		// passes, while "abc12" and "abc12345x" fail.
		String pwd = "[a-zA-Z0-9]{6,8}$";
		Pattern namePattern = Pattern.compile(reg);
		Pattern pwdPattern = Pattern.compile(pwd);
		Matcher nameMatcher = namePattern.matcher(userName);
		Matcher pwdMatcher = pwdPattern.matcher(userPwd);
		// 手机号码
		String sPhone = etMobile.getEditableText().toString();

		if (userName.equals("")) {
			ToastUtils.showToast(this, "请您输入用户名！");
			return;
		}
		if (userPwd.equals("")) {
			ToastUtils.showToast(this, "请您输入注册密码！");
			return;
		}
		if (userReePwd.equals("")) {
			ToastUtils.showToast(this, "请您输入确认密码");
			return;
		}
		if (!userPwd.equals(userReePwd)) {
			ToastUtils.showToast(this, "两次输入的密码不一样");
			return;
		}
		if (realName.equals("")) {
			ToastUtils.showToast(this, "请您输入姓名！");
			return;
		}
		if (province.equals("")) {
			ToastUtils.showToast(this, "请您输入所在省份！");
			return;
		}
		if (city.equals("")) {
			ToastUtils.showToast(this, "请您输入所在城市！");
			return;
		}
		if (area.equals("")) {
			ToastUtils.showToast(this, "请您输入所在县份！");
			return;
		}
		if (sPhone.equals("")) {
			ToastUtils.showToast(this, "请您输入手机号！");
			return;
		}

		if (!nameMatcher.matches()) {
			ToastUtils.showToast(this, "用户名只能为5-16位数字字母或者_");
			return;
		}
		if (!pwdMatcher.matches()) {
			ToastUtils.showToast(this, "密码必须为6-8位英文或者数字");
			return;
		}
		// nameValues is an ArrayList, which the cast in doInBackground relies on.
		List<BasicNameValuePair> nameValues = new ArrayList<>();
		nameValues.add(new BasicNameValuePair("userName",userName));
		nameValues.add(new BasicNameValuePair("userPass",userPwd));
		nameValues.add(new BasicNameValuePair("userRealName",realName));
		nameValues.add(new BasicNameValuePair("province",province));
		nameValues.add(new BasicNameValuePair("city",city));
		nameValues.add(new BasicNameValuePair("district",area));
		nameValues.add(new BasicNameValuePair("phone",sPhone));
		// The URL goes first and the list second because doInBackground reads params[0] as the URL
		// and params[1] as the pairs.
		new RegistTask().execute("https://api.example/cms//retailUserManager/userRegToInterface.action",nameValues);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Only the province and city wheels cascade; the county wheel just records its chosen
		// name.
		switch (wheel.getId())
		{
			case R.id.wv_dialog_register_address_province:
				updateCities();
				break;

			case R.id.wv_dialog_register_address_city:
				updateAreas();
				break;

			case R.id.wv_dialog_register_address_county:
				// newValue indexes the area array of the city that the last updateAreas call
				// selected; a city without areas has the single empty area.
				String[] areas = mAreaDatasMap.get(mCurrentCityName);
				mCurrentAreaName = areas == null ? "" : areas[newValue];
				break;

			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics and session tracking start here and stop in onPause, keeping each start paired
		// with an end.
		MobclickAgent.onResume(this);
		SessionTracker.startSession(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		SessionTracker.endSession(this);
	}

	/**
	 * 注册，后台请求
	 */
	class RegistTask extends AsyncTask<Object, String, String> {

		/**
		 * Runs on the UI thread: shows the loader and disables the submit button, so another tap
		 * cannot start a second request until onPostExecute re-enables it.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			if (mDialog != null) {
				mDialog.show();
			}
			btnBegin.setEnabled(false);
		}

		protected String doInBackground(Object... params) {
			HttpHelper httpHelper=new HttpHelper();
			String resultStr=null;
			try {
				// Any failure, including a network error, leaves resultStr null, which
				// onPostExecute reports as a generic failure.
				resultStr=httpHelper.httpPostForm((ArrayList<BasicNameValuePair>) params[1],(String)params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return  resultStr;
		}

		/**
		 * The loader and button are restored before the reply is inspected, so the form is usable
		 * again on every outcome.
		 */
		protected void onPostExecute(String info) {
			if (mDialog != null) {
				if (mDialog.isShowing()) {
					mDialog.cancel();
				}
			}
			btnBegin.setEnabled(true);
			if (null != info && !"".equals(info)){
				
				JSONObject object = JsonUtils.parseObject(info);
				// Success is only the string "1" in the result field; any other value shows the
				// server's errMsg text.
				if ("1".equals(JsonUtils.optString(object, "result"))){
					ToastUtils.showToast(mContext, "注册成功");
					Intent mIntent=new Intent();
					mIntent.putExtra("name",userName);
					mIntent.putExtra("pass",etPassword.getText().toString());
					// The caller receives REGIST_SUCCESS_RESULT_CODE together with the new name
					// and password before this screen closes.
					EventsRegistActivity.this.setResult(REGIST_SUCCESS_RESULT_CODE,mIntent);
					EventsRegistActivity.this.finish();
				}else{
					ToastUtils.showToast(mContext, JsonUtils.optString(object, "errMsg"));
				}
			}else{
				ToastUtils.showToast(mContext, "注册失败");
			}

		}
	}
}
