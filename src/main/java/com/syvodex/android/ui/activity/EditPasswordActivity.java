/*
 * Lets the user change the password: commitMethod validates the three fields, then
 * CommitPasswordTask posts the stored user code with the old and new passwords on a background
 * thread. onPostExecute reads the numeric result field; a 0, an empty reply or a request error
 * shows failure, and a 1 shows success and closes the screen with the slide-up transition.
 */
package com.syvodex.android.ui.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvodex.android.http.HttpHelper;
import com.syvodex.android.ui.R;
import com.syvodex.android.utils.JsonUtils;
import com.syvodex.android.utils.PrefsStore;
import com.syvodex.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改密码界面
 * 
 * 
 */
public class EditPasswordActivity extends Activity {

	private TextView mCenterTitle;
	private Button leftBtn;
	private Button rightBtn;
	private EditText mNewPassEt, mReNewPassEt, mOldPassEt;
	private Button mCommitBtn;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_pass);

		findViewsByIds();
	}

	private void findViewsByIds() {
		// The head bar's right button is not used on this screen.
		findViewById(R.id.right_btn).setVisibility(View.GONE);

		leftBtn = (Button) findViewById(R.id.left_btn);
		leftBtn.setBackgroundResource(R.drawable.btn_head_left);
		leftBtn.setOnClickListener(new EditPasswordBackClickListener(this));

		mCenterTitle = (TextView) findViewById(R.id.center_title);
		mCenterTitle.setText("密码修改");
		

		mNewPassEt = (EditText) findViewById(R.id.edit_pass_new);
		mReNewPassEt = (EditText) findViewById(R.id.edit_pass_re_new);
		mOldPassEt = (EditText) findViewById(R.id.edit_pass_old_pass);
		mCommitBtn = (Button) findViewById(R.id.edit_pass_commit);
		mCommitBtn.setOnClickListener(new EditPasswordCommitClickListener(this));

	}

	protected void commitMethod() {
		String newPass = mNewPassEt.getText().toString();
		String rePass = mReNewPassEt.getText().toString();
		String oldPass = mOldPassEt.getText().toString();

		// matches() needs the whole string to be 6 to 8 ASCII letters or digits: abc123 passes,
		// abc12 is too short, and abc123! fails on the symbol.
		Pattern mPattern = Pattern.compile("[a-zA-Z0-9]{6,8}$");
		Matcher m = mPattern.matcher(newPass);
		
			// The checks run in this order and only the first failure is shown, so an empty old
			// password is reported only after both new fields are valid and equal.
			if (newPass.equals("")) {
				ToastUtils.showToast(EditPasswordActivity.this, "请输入新密码");
			} else if (!m.matches()) {
				
				ToastUtils.showToast(EditPasswordActivity.this, "密码必须为6-8位英文或者数字");
			} else if (rePass.equals("")) {
				ToastUtils.showToast(EditPasswordActivity.this, "请输入确认密码");
			} else if (!newPass.equals(rePass)) {
				ToastUtils.showToast(EditPasswordActivity.this, "新密码与确认密码不同");
			} else if (oldPass.equals("")) {
				ToastUtils.showToast(EditPasswordActivity.this, "请输入旧密码");
			} else {
				ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
				// userCode comes from the stored edu_user_code value; password carries the old
				// password and userPass the new one.
				String user_code_key = PrefsStore.getInstance(this).getString(
						"edu_user_code");
				params.add(new BasicNameValuePair("userCode",
						user_code_key));
				params.add(new BasicNameValuePair("password",
						oldPass));
				params.add(new BasicNameValuePair("userPass",
						newPass));
				// The task receives the parameter list and the endpoint as two Objects, which
				// doInBackground casts back by position.
				new CommitPasswordTask().execute(params,
						"https://cms.example/cms//retailUserManager/editUserPassToInterface");
			}
	}

	class CommitPasswordTask extends AsyncTask<Object, String, String> {

		@Override
		protected String doInBackground(Object... params) {
			String result = null;
			HttpHelper http = new HttpHelper();
			// Any exception, including a failed cast, is printed and leaves result null, which
			// onPostExecute reports as failure.
			try {
				@SuppressWarnings("unchecked")
				ArrayList<NameValuePair> param = (ArrayList<NameValuePair>) params[0];
				result = http.httpPostForm(param, (String) params[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null && !"".equals(result)) {
				int msg = JsonUtils
						.optInt(JsonUtils.parseObject(result), "result");
				// Result values other than 0 and 1 show nothing and leave the screen open.
				switch (msg) {
				case 0:// 修改失败
					ToastUtils.showToast(EditPasswordActivity.this, "修改失败");
					break;
				case 1:// 修改成功
					ToastUtils.showToast(EditPasswordActivity.this, "修改成功");
					onBackPressed();
					break;
				}
			} else {
				ToastUtils.showToast(EditPasswordActivity.this, "修改失败");
			}
		}
		
	}

	@Override
	public void onBackPressed() {
		// Finishing here with the slide-up transition is also how a successful change closes the
		// screen.
		finish();
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}
}
