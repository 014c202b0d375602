/*
 * Lets the signed-in user edit their profile. It receives the current values as a UserInfoBean
 * extra and pre-fills the form with them. The province, city and district fields are chosen with a
 * three-wheel picker popup. That picker is fed by maps built once from the city.json asset:
 * picking a province refills the city wheel, and picking a city refills the area wheel. On save,
 * every field is checked for emptiness and the form is posted to the server on a background task.
 * A result of 1 sets RESULT_OK and closes the screen, so the caller can reload.
 */
package com.syvodex.android.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvodex.android.bean.UserInfoBean;
import com.syvodex.android.http.HttpHelper;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.base.BaseActivity;
import com.syvodex.android.utils.JsonUtils;
import com.syvodex.android.utils.PrefsStore;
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
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserInfoActivity extends BaseActivity implements OnWheelChangedListener {
    private LinearLayout mLayout;
    private LinearLayout mRegionLayout;
    private TextView mTitleTv;
    private Button leftBtn;
    private Button rightBtn;
    private TextView mCenterTitle;
    private Button mBegin;
    private EditText mUserName;
    private EditText mPassword;
    private EditText mRePassword;
    private EditText mName;
    EditText mProvinceTv;
    EditText mCityTv;
    EditText mDistrict;
    private LoadingDialog mDialog;
    private EditText mMobile;
    private UserInfoBean mUserInfo;

    private InputMethodManager imm;

    private PopupWindow schoolYearWindow, cityWindow;

    private JSONObject mJsonObj;
    private String[] mProvinceDatas;
    /**
     * Maps a province name to its city names. A province whose JSON entry has no "c" array gets no
     * entry here.
     */
    private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * Maps a city name to its area names. It is keyed by city name alone, so a later city with the
     * same name replaces the earlier one's list. It is left package-private, so code in this
     * package can read it.
     */
    Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();

    private WheelView mArea;
    private WheelView mProvince, mCity;
    String mCurrentCityName;
    String mCurrentProviceName;
    /**
     * Starts empty and changes only when a picked city has an area list; otherwise it keeps its
     * previous value.
     */
    String mCurrentAreaName = "";
    ArrayList<String> specialProvinces = new ArrayList<String>();
    String userName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parses the asset synchronously, so the maps and province array are ready before the
        // picker can be opened.
        initJsonData();
        specialProvinces.add("北京");
        specialProvinces.add("天津");
        specialProvinces.add("上海");
        specialProvinces.add("重庆");
        specialProvinces.add("香港");
        specialProvinces.add("澳门");
        specialProvinces.add("台湾");
        mDialog = LoadingDialog.create(this);
        mDialog.setCanceledOnTouchOutside(false);
        Intent intent = getIntent();
        // Null when the caller passed no bean; initViews then leaves the form unfilled.
        mUserInfo = (UserInfoBean) intent.getSerializableExtra(UserInfoActivity.EDU_USER_INFO);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // initViews reads mUserInfo, so the content is set after it is read.
        setBaseContent(R.layout.activity_events_regist);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews() {
        // Binds every field used below, so it must run before the pre-fill.
        findViewsByIds();
        // Without a bean, only the shared header setup at the end runs. The username field stays
        // disabled either way.
        if (mUserInfo != null) {
            mUserName.setBackgroundResource(R.drawable.userinfo_new_name);
            mPassword.setBackgroundResource(R.drawable.userinfo_new_password);
            mRePassword.setBackgroundResource(R.drawable.userinfo_re_new_password);
            mBegin.setText("确认修改");
            mTitleTv.setText("信息修改");
            mUserName.setText(mUserInfo.getUserName());
            mProvinceTv.setText(mUserInfo.getProvince());
            mCityTv.setText(mUserInfo.getCity());
            mDistrict.setText(mUserInfo.getDistrict());
            mName.setText(mUserInfo.getUserRealName());
            mMobile.setText(mUserInfo.getPhone());
            setupHeadbar(R.drawable.btn_head_left, "信息修改", 0);
            setupHeadColor(R.color.orange, R.color.white);
        }
        // The right header button is hidden whether or not a bean was passed.
        rightBtn.setVisibility(View.GONE);
        leftBtn.setBackgroundResource(R.drawable.btn_head_left);
        leftBtn.setOnClickListener(new UpdateUserInfoBackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish() so that this exit animation replaces the default one.
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    @Override
    public void onClick(View v) {
        // Only the base header's left button is handled here; clicks from any other view are
        // ignored.
        if (v.getId() == R.id.btn_basehead_head_left) {
            onBackPressed();
        }
    }

    private void findViewsByIds() {
        leftBtn = (Button) findViewById(R.id.left_btn);
        rightBtn = (Button) findViewById(R.id.right_btn);
        mCenterTitle = (TextView) findViewById(R.id.center_title);
        mRegionLayout = (LinearLayout) findViewById(R.id.ll_regist_region);
        mRegionLayout.setOnClickListener(new UpdateUserInfoRegionClickListener(this));
        mTitleTv = (TextView) findViewById(R.id.regist_title_text);
        mUserName = (EditText) findViewById(R.id.regist_user_name);
        // The username is shown but not editable, yet doBegin still reads it and sends it.
        mUserName.setEnabled(false);
        mPassword = (EditText) findViewById(R.id.regist_user_password);
        // Both password rows are hidden through their parent views on the next lines, and the cast
        // assumes those parents are LinearLayouts.
        mRePassword = (EditText) findViewById(R.id.regist_user_re_password);
        ((LinearLayout) mPassword.getParent()).setVisibility(View.GONE);
        ((LinearLayout) mRePassword.getParent()).setVisibility(View.GONE);
        mLayout = (LinearLayout) findViewById(R.id.regist_layout);
        mName = (EditText) findViewById(R.id.regist_real_name);
        mProvinceTv = (EditText) findViewById(R.id.regist_province);
        mCityTv = (EditText) findViewById(R.id.regist_city);
        mDistrict = (EditText) findViewById(R.id.regist_district);
        // The province, city and district fields each get their own listener object that holds
        // this activity.
        mProvinceTv.setOnClickListener(new UpdateUserInfoProvinceClickListener(this));
        mCityTv.setOnClickListener(new UpdateUserInfoCityClickListener(this));
        mDistrict.setOnClickListener(new UpdateUserInfoDistrictClickListener(this));
        mMobile = (EditText) findViewById(R.id.regist_mobile);
        mBegin = (Button) findViewById(R.id.event_regist_begin);
        mBegin.setOnClickListener(new UpdateUserInfoSaveClickListener(this));
    }

    @Override
    public void initData() {
    }

    /**
     * Reads the whole asset into memory and decodes it as UTF-8. It expects citylist entries
     * shaped {"p":province,"c":[{"n":city,"a":[{"s":area}]}]}. mProvinceDatas is sized to the full
     * list, so each province is listed even when it has no cities.
     */
    private void initJsonData() {// 解析数据
        try {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            InputStream is = getAssets().open("city.json");
            byte[] buffer = new byte[1024];
            int length = 0;
            // read returns -1 at end of stream, and only `length` bytes are copied because the
            // last chunk is usually shorter than 1024.
            while ( (length = is.read(buffer)) != -1) {
                result.write(buffer, 0, length);
            }
            is.close();
            // Decoded once, so a character split between two reads stays whole.
            mJsonObj = new JSONObject(result.toString("utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException here ends the loop. Later provinces then stay null in mProvinceDatas and
        // are missing from the maps.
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
                    // The province keeps its slot in mProvinceDatas but gets no city list, so
                    // updateCities later shows a single empty item for it.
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
                        // The city keeps its name in the province's array but gets no area list.
                        continue;
                    }

                    String[] mAreasDatas = new String[jsonAreas.length()];// 当前市的所有区
                    for (int k = 0; k < jsonAreas.length(); k++) {
                        String area = jsonAreas.getJSONObject(k).getString("s");// 区域的名称
                        mAreasDatas[k] = area;
                    }
                    mAreaDatasMap.put(city, mAreasDatas);
                }
                mCitisDatasMap.put(province, mCitiesDatas);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the arrays and maps are needed after parsing, so the parsed tree is dropped.
        mJsonObj = null;
    }

    /**
     * Toggles the picker: it hides the keyboard, builds the popup once, then dismisses the popup
     * if it is showing or shows it at the bottom if not.
     */
    final void showCitiesWindow() {
        hideInput();
        initPopupCity();
        if (cityWindow != null && cityWindow.isShowing()) {
            cityWindow.dismiss();
        } else {
            cityWindow.showAtLocation(mLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * @desc 初始化城市选择框
     */
    private void initPopupCity() {
        // The popup is built only on first use and then reused, so the wheels keep their positions
        // between openings. It reuses a layout with year, month and day wheels for province, city
        // and area.
        if (cityWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.regist_birthday_picker,
                    null);
            cityWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
            cityWindow.setFocusable(true);
            cityWindow.setOutsideTouchable(false);
            cityWindow.setTouchable(true);
            // Gives the popup a background with zero alpha, so nothing is painted behind its
            // content.
            cityWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            cityWindow.setOnDismissListener(new UpdateUserInfoDismissListener(this));

            findCitiesViews(view);
        }
    }

    private void findCitiesViews(View view) {
        mProvince = (WheelView) view.findViewById(R.id.year_wheel);
        mCity = (WheelView) view.findViewById(R.id.month_wheel);
        mArea = (WheelView) view.findViewById(R.id.day_wheel);

        initCityWheels();
    }

    private void initCityWheels() {
        // The province adapter must be set before updateCities, which reads the province wheel's
        // current index.
        mProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
        mProvince.addChangingListener(new UpdateUserInfoProvinceWheelListener(this));
        mCity.addChangingListener(new UpdateUserInfoCityWheelListener(this));
        mArea.addChangingListener(new UpdateUserInfoAreaWheelListener(this));
        mProvince.setVisibleItems(5);
        mCity.setVisibleItems(5);
        mArea.setVisibleItems(5);
        updateCities();
        updateAreas();
    }

    /**
     * Takes the province at the wheel's index, loads that province's cities into the city wheel,
     * resets it to index 0, and then refreshes the areas. For example, a province whose cities are
     * [A, B] shows A and B, and updateAreas then reads A.
     */
    final void updateCities() {
        int pCurrent = mProvince.getCurrentItem();
        if (mProvinceDatas != null && mProvinceDatas[pCurrent] != null) {
            mCurrentProviceName = mProvinceDatas[pCurrent];
            String[] cities = mCitisDatasMap.get(mCurrentProviceName);
            // A province without cities gets a one-item blank wheel instead of an empty adapter.
            if (cities == null) {
                cities = new String[] { "" };
            }
            mCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
            mCity.setCurrentItem(0);
            updateAreas();
        }
    }

    /**
     * Relies on mCurrentProviceName having been set by updateCities, and indexes that province's
     * city array with the city wheel's position. When the province has no city list, nothing is
     * updated and the previous city name stays.
     */
    final void updateAreas() {
        int cCurrent = mCity.getCurrentItem();
        if (mCitisDatasMap != null && mCitisDatasMap.get(mCurrentProviceName) != null) {
            mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[cCurrent];
            // A city without areas gets a blank one-item wheel, and mCurrentAreaName is then left
            // unchanged.
            String[] areas = mAreaDatasMap.get(mCurrentCityName);
            if (areas == null) {
                areas = new String[] { "" };
            }
            mArea.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
            mArea.setCurrentItem(0);
            if (mAreaDatasMap.get(mCurrentCityName) != null) {
                mCurrentAreaName = mAreaDatasMap.get(mCurrentCityName)[0];
            }
        }
    }

    /**
     * @desc 收起键盘
     */
    private void hideInput() {
        // getCurrentFocus() is null when no view has focus, and then there is no keyboard to hide.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Reads the six fields without trimming, so whitespace counts as filled. The first empty
     * field, in the order below, shows its own toast and stops the save.
     */
    protected void doBegin() {
        userName = mUserName.getEditableText().toString();
        String realName = mName.getEditableText().toString();
        String province = mProvinceTv.getEditableText().toString();
        String city = mCityTv.getEditableText().toString();
        String district = mDistrict.getEditableText().toString();
        String mobile = mMobile.getEditableText().toString();
        if (userName.equals("")) {
            ToastUtils.showToast(this, "请您输入新用户名！");
        } else if (realName.equals("")) {
            ToastUtils.showToast(this, "请您输入姓名！");
        } else if (province.equals("")) {
            ToastUtils.showToast(this, "请您输入所在省份！");
        } else if (city.equals("")) {
            ToastUtils.showToast(this, "请您输入所在城市！");
        } else if (district.equals("")) {
            ToastUtils.showToast(this, "请您输入所在县份！");
        } else if (mobile.equals("")) {
            ToastUtils.showToast(this, "请您输入手机号！");
        } else {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            // Uses the same preferences key that UserInfoActivity sends when loading the profile.
            String userCode = PrefsStore.getInstance(this).getString("edu_user_code");
            params.add(new BasicNameValuePair("userCode", userCode));
            params.add(new BasicNameValuePair("userName", userName));
            params.add(new BasicNameValuePair("userRealName", realName));
            params.add(new BasicNameValuePair("province", province));
            params.add(new BasicNameValuePair("city", city));
            params.add(new BasicNameValuePair("district", district));
            params.add(new BasicNameValuePair("phone", mobile));
            // The task receives untyped varargs: index 0 is the URL and index 1 is the parameter
            // list, matching the casts in doInBackground.
            new UpdateUserInfoTask().execute("https://server.example/cms//retailUserManager/editUserInfoToInterface.action", params);
        }
    }
    /**
     * Posts the form on a worker thread. Any exception leaves the result null, which onPostExecute
     * reports as a failure.
     */
    class UpdateUserInfoTask extends AsyncTask<Object, String, String> {
        @Override
        protected String doInBackground(Object... params) {
            HttpHelper helper = new HttpHelper();
            String res = null;
            try {
                res = helper.httpPostForm((ArrayList<NameValuePair>) params[1],
                        (String) params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null && !"".equals(result)) {
                JSONObject json = JsonUtils.parseObject(result);
                // Only a "result" value of exactly 1 counts as success.
                int res = JsonUtils.optInt(json, "result");
                if (res == 1) {
                    ToastUtils.showToast(UpdateUserInfoActivity.this, "修改成功");
                    // The result is set before finishing so that the caller's onActivityResult
                    // sees RESULT_OK.
                    setResult(RESULT_OK);
                    onBackPressed();
                } else {
                    ToastUtils.showToast(UpdateUserInfoActivity.this, "修改失败");
                }
            } else {
                ToastUtils.showToast(UpdateUserInfoActivity.this, "修改失败");
            }
        }
    }
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

        wheel.getId();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The analytics and session calls are paired, with a start in onResume and an end in
        // onPause.
        MobclickAgent.onResume(this);
        SessionTracker.startSession(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        SessionTracker.endSession(this);
    }
}
