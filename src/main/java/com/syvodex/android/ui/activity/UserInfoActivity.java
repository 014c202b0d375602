/*
 * Shows the signed-in user's profile. It builds a GET URL carrying the stored user code, loads it
 * on a background task, parses the JSON into a UserInfoBean and fills four text views. The right
 * header button opens UpdateUserInfoActivity with that bean as an extra under a request code, and
 * a RESULT_OK reply triggers a fresh load.
 */
package com.syvodex.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvodex.android.bean.UserInfoBean;
import com.syvodex.android.http.HttpHelper;
import com.syvodex.android.ui.R;
import com.syvodex.android.utils.JsonUtils;
import com.syvodex.android.utils.PrefsStore;
import com.syvodex.android.utils.ToastUtils;

import org.json.JSONObject;

public class UserInfoActivity extends Activity implements View.OnClickListener {

	private Button mLeftBtn;
	private Button mRightBtn;
	private LinearLayout mVipLayout;
	private LinearLayout mEditPassLayout;
	private LinearLayout mTradeDetailLayout;
	private TextView mCenterTitleTv;
	private TextView mVipName;
	private TextView mUserNameTv;
	private TextView mUserCodeTv;
	private TextView mPhoneTv;
	private UserInfoBean mUserInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		findViewsByIds();
		// The load is asynchronous, so mUserInfo stays null until the response is parsed. Opening
		// the editor before then passes a null extra.
		getUserinfo();
	}

	private void getUserinfo() {
	    String url = "https://server.example/cms//retailUserManager/viewUserInfoToInterface.action";
	    // The stored code is appended as the only query parameter.
	    String param = "?userCode="+PrefsStore.getInstance(this).getString("edu_user_code");
	    url += param;
	    new UserInfoLoadTask().execute(url);
    }

    private void findViewsByIds() {
		mVipName =  (TextView) findViewById(R.id.userinfo_vip_name);
		mCenterTitleTv = (TextView) findViewById(R.id.center_title);
		mLeftBtn = (Button) findViewById(R.id.left_btn);
		mRightBtn = (Button) findViewById(R.id.right_btn);
		mUserNameTv = (TextView) findViewById(R.id.userinfo_user_name);
		mUserCodeTv = (TextView) findViewById(R.id.userinfo_user_code);
		mPhoneTv = (TextView) findViewById(R.id.userinfo_phone);
		mEditPassLayout = (LinearLayout) findViewById(R.id.userinfo_edit_pass);
		mEditPassLayout.setOnClickListener(this);
		mTradeDetailLayout = (LinearLayout) findViewById(R.id.userinfo_trade);
		mTradeDetailLayout.setOnClickListener(this);
		mVipLayout = (LinearLayout) findViewById(R.id.userinfo_vip_layout);
		mVipLayout.setOnClickListener(this);
		mLeftBtn.setBackgroundResource(R.drawable.btn_head_left);
		mLeftBtn.setOnClickListener(this);
		mRightBtn.setBackgroundResource(R.drawable.userinfo_setting);
		mRightBtn.setOnClickListener(this);
		mCenterTitleTv.setText("个人信息");
	}

	@Override
	public void onClick(View v) {
		// The trade detail and VIP rows also route here but reach the default case, so tapping
		// them does nothing.
		switch (v.getId()) {
		case R.id.left_btn:
			onBackPressed();
			break;
		case R.id.right_btn:
			Intent intent = new Intent(this, UpdateUserInfoActivity.class);
			intent.putExtra(EDU_USER_INFO, mUserInfo);
			// The request code is matched in onActivityResult to decide whether to reload.
			startActivityForResult(intent,UPDATE_USER_REQUEST_CODE);
			overridePendingTransition(R.anim.push_down_in,R.anim.push_down_out);
			break;
		case R.id.userinfo_edit_pass:
			startActivity(new Intent(this, EditPasswordActivity.class));
			overridePendingTransition(R.anim.push_down_in,R.anim.push_down_out);
			break;
		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
	    finish();
	    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}
	/**
	 * Shared with UpdateUserInfoActivity, which reads its extra under EDU_USER_INFO.
	 */
	public static final int UPDATE_USER_REQUEST_CODE = 2;
	public static final String EDU_USER_INFO = "edu_user_info";
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The editor sets RESULT_OK only after a successful save, so a plain back press there
		// causes no reload.
		if (requestCode == UPDATE_USER_REQUEST_CODE && resultCode == RESULT_OK) {
			getUserinfo();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds the bean from all 21 fields in constructor order, but only the level name, user name,
	 * real name and phone are displayed. The real name goes into the view named for the user code.
	 */
	public void initViews(String body) {
	    JSONObject json = JsonUtils.parseObject(body);
	    String userNum = JsonUtils.optString(json, "userNum");
	    String userName = JsonUtils.optString(json, "userName");
	    String userPass = JsonUtils.optString(json, "userPass");
	    String userRealName = JsonUtils.optString(json, "userRealName");
	    String identityCardNumber = JsonUtils.optString(json, "identityCardNumber"); /*身份证号*/
	    String email = JsonUtils.optString(json, "email"); /*邮箱地址*/
	    String integral = JsonUtils.optString(json, "integral"); /*积分数*/
	    String province = JsonUtils.optString(json, "province"); /*所在省份*/
	    String city = JsonUtils.optString(json, "city"); /*所在市*/
	    String district = JsonUtils.optString(json, "district"); /*所在县*/
	    String schoolName = JsonUtils.optString(json, "schoolName"); /*所在学校*/
	    String startSchoolYear = JsonUtils.optString(json, "startSchoolYear"); /*入学年份*/
	    String birthYear = JsonUtils.optString(json, "birthYear"); /*出生年*/
	    String birthMonth = JsonUtils.optString(json, "birthMonth"); /*出生月*/
	    String birthDay = JsonUtils.optString(json, "birthDay"); /*出生日*/
	    String birthDate = JsonUtils.optString(json, "birthDate"); /*出生日期*/
	    String phone = JsonUtils.optString(json, "phone"); /*手机号*/
	    String vipLevel = JsonUtils.optString(json, "vipLevel"); /*会员等级*/
	    String levelName = JsonUtils.optString(json, "levelName"); /*会员等级名称*/
	    String needMenoy = JsonUtils.optString(json, "needMenoy"); /*需要金额*/
	    String discount = JsonUtils.optString(json, "discount"); /*折扣*/
	    mUserInfo = new UserInfoBean(userNum, userName, userPass, userRealName, identityCardNumber, email, integral, province, city, district, schoolName, startSchoolYear, birthYear, birthMonth, birthDay, birthDate, phone, vipLevel, levelName, needMenoy, discount);
	    mVipName.setText(levelName);
	    mUserNameTv.setText(userName);
	    mUserCodeTv.setText(userRealName);
	    mPhoneTv.setText(phone);
    }

    class UserInfoLoadTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread. A null or empty reply is shown as a load failure in
            // onPostExecute.
            return new HttpHelper().httpGet(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null && !"".equals(result)) {
                initViews(result);
            } else {
                ToastUtils.showToast(UserInfoActivity.this, "获取用户信息失败");
            }
        }
    }
}
