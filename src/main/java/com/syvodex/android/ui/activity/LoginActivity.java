/*
 * Collects a user name and password, posts them as a form on a background AsyncTask, and stores
 * the returned user fields in mBaseSpUtils once the login succeeds. onClick checks the input and
 * starts LoginTask. onPostExecute parses the JSON, calls saveUser and decides whether to open
 * MainActivity. The register button starts EventsRegistActivity for a result, and onActivityResult
 * copies the new name and password back into the two fields. The password waits in the pass field
 * between the click and the answer, because saveUser runs later on the UI thread.
 */
package com.syvodex.android.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syvodex.android.app.DemoApplication;
import com.syvodex.android.http.HttpHelper;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.base.BaseActivity;
import com.syvodex.android.utils.AnnotationView;
import com.syvodex.android.utils.JsonUtils;
import com.syvodex.android.utils.ToastUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 登录界面. Started with extra tag=1 it returns to its caller (result RESULT_OK, int extra
 * login=5); started without it, or with no screen left behind it (after a logout), it opens
 * MainActivity after the login.
 */
public class LoginActivity extends BaseActivity {

	/**
	 * Request code for the registration screen; onActivityResult matches only on the result code
	 * and the data, not on this value.
	 */
	private static final int REGIST_REQUEST_CODE = 1;

	@AnnotationView(id = R.id.et_login_username)
	private EditText username;
	@AnnotationView(id = R.id.et_login_password)
	private EditText password;
	/**
	 * The click attribute names onClick, which is looked up with a single View parameter; the
	 * register button below uses the same method.
	 */
	@AnnotationView(id = R.id.btn_login, click = "onClick")
	private Button login;
	@AnnotationView(id = R.id.btn_login_register, click = "onClick")
	private Button register;

	/**
	 * Set on every login click, even one rejected for an empty name, and read by saveUser once the
	 * answer arrives.
	 */
	private String pass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContent(R.layout.activity_login);
	}

	@Override
	public void initViews() {
		setupHeadbar(R.drawable.btn_head_left, "登录", 0);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_basehead_head_left:
			onBackPressed();
			break;
		case R.id.btn_login:
			String name = username.getText().toString();
			pass = password.getText().toString();
			// TextUtils.isEmpty treats null and "" as empty but not spaces, so "  " passes. The
			// name is checked first, so with both fields empty only the name toast shows and no
			// request is sent.
			if (TextUtils.isEmpty(name)) {
				ToastUtils.showToast(this, "请输入用户名");
			} else if (TextUtils.isEmpty(pass)) {
				ToastUtils.showToast(this, "请输入密码");
			} else {
				ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userName", name));
				params.add(new BasicNameValuePair("password", pass));
				// The URL goes at index 0 and the list at index 1, the order doInBackground casts
				// them back in.
				new LoginTask().execute("https://app-server.example/cms//retailUserManager/userLoginToInterface.action", params);
			}
			break;
		case R.id.btn_login_register:
			startActivityForResult(new Intent(this, EventsRegistActivity.class), REGIST_REQUEST_CODE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册成功后填入新的用户名和密码
		if (resultCode == EventsRegistActivity.REGIST_SUCCESS_RESULT_CODE && data != null) {
			username.setText(data.getStringExtra("name"));
			password.setText(data.getStringExtra("pass"));
		}
	}

	/**
	 * Stores the login answer under the same keys as PerdayQuestionFragment.
	 */
	private void saveUser(JSONObject json) {
		mBaseSpUtils.putString("edu_user_code", JsonUtils.optString(json, "userCode"));
		mBaseSpUtils.putString("edu_user_num", JsonUtils.optString(json, "userNum"));
		mBaseSpUtils.putString("edu_user_name", JsonUtils.optString(json, "userName"));
		mBaseSpUtils.putString("edu_user_real_name", JsonUtils.optString(json, "userRealName"));
		mBaseSpUtils.putString("protocolState", JsonUtils.optString(json, "protocolState"));
		mBaseSpUtils.putString("joinOrgState", JsonUtils.optString(json, "joinOrgState"));
		mBaseSpUtils.putString("roleCode", JsonUtils.optString(json, "roleCode"));
		mBaseSpUtils.putString("roleName", JsonUtils.optString(json, "roleName"));
		mBaseSpUtils.putString("orgCode", JsonUtils.optString(json, "orgCode"));
		mBaseSpUtils.putString("orgName", JsonUtils.optString(json, "orgName"));
		mBaseSpUtils.putString("XMPP_PASS_WORD", pass);
	}

	/**
	 * Shows the progress dialog, posts on a worker thread and handles the answer on the UI thread.
	 */
	class LoginTask extends AsyncTask<Object, String, String> {

		@Override
		protected void onPreExecute() {
			showDialog();
		}

		@Override
		protected String doInBackground(Object... params) {
			try {
				// Any exception, including a failed cast, becomes null, which onPostExecute
				// reports the same way as an empty body.
				return new HttpHelper().httpPostForm((ArrayList<NameValuePair>) params[1], (String) params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismissed before any branch, so the dialog also closes on failure.
			dismissDialog();
			if (TextUtils.isEmpty(result)) {
				ToastUtils.showToast(LoginActivity.this, "登陆失败");
				return;
			}
			JSONObject json = JsonUtils.parseObject(result);
			// Only the string "1" counts as success; any other state shows the server's errMsg and
			// leaves the screen open.
			if ("1".equals(JsonUtils.optString(json, "loginState"))) {
				saveUser(json);
				ToastUtils.showToast(LoginActivity.this, "登陆成功");
				// Example: opened with a tag extra while another screen is still open, nothing new
				// is started and the caller gets the result. With no tag, or with this as the only
				// screen, MainActivity is started first.
				if (!getIntent().hasExtra("tag")
						|| !DemoApplication.getInstance().hasOtherScreen(LoginActivity.this)) {
					startActivity(new Intent(LoginActivity.this, MainActivity.class));
				}
				// Set in both cases, so callers that started this screen for a result can check
				// login == 5.
				setResult(RESULT_OK, new Intent().putExtra("login", 5));
				finish();
			} else {
				ToastUtils.showToast(LoginActivity.this, JsonUtils.optString(json, "errMsg"));
			}
		}
	}
}
