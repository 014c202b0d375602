/*
 * Sign-in button handler. With a stored edu_user_code it runs SignInTask on a request URL ending
 * in that code. Without one it opens LoginActivity with tag 1 for a result under request code 5.
 */
package com.syvodex.android.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * 签到按钮点击监听器
 */
class SignInButtonClickListener implements View.OnClickListener {
    final SignInActivity activity;

    SignInButtonClickListener(SignInActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		// A null or empty code counts as no stored user, so the login path is taken.
		if(!TextUtils.isEmpty(activity.mBaseSpUtils.getString("edu_user_code"))) {
            StringBuilder sb = new StringBuilder();
            sb.append("http://api.example/cms//daylySignToInterface.action?userCode=");
            sb.append(activity.mBaseSpUtils.getString("edu_user_code"));
            activity.new SignInTask().execute(sb.toString());
		}else {
            Intent intent = new Intent(activity.mBaseActivity, LoginActivity.class);
            intent.putExtra("tag", 1);
            activity.startActivityForResult(intent,5);
		}
	}
}
