/*
 * Personal-centre menu screen: each TextView is wired by AnnotationView to onClick, which switches
 * on the view id to open the login or profile screen, an HTML page, position setup or another
 * screen, to show a version toast, or to log out. Login state is the "edu_user_code" string in
 * mSpUtils. Logging out clears that string and two local tables, then starts LoginActivity and
 * calls DemoApplication.exitApp().
 */
package com.syvodex.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvodex.android.app.DemoApplication;
import com.syvodex.android.db.UserDataManager;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.activity.LoginActivity;
import com.syvodex.android.ui.activity.PersonalCenterActivity;
import com.syvodex.android.ui.activity.SetPositionActivity;
import com.syvodex.android.ui.activity.ShowHtmlActivity;
import com.syvodex.android.ui.activity.SignInActivity;
import com.syvodex.android.ui.base.BaseFragment;
import com.syvodex.android.utils.AnnotationView;
import com.syvodex.android.utils.ToastUtils;

/**
 * 个人中心的Fragment
 *
 */
public class ZhongXinFragment extends BaseFragment implements View.OnClickListener {
	
	/**
	 * 0.用户
	 */
	@AnnotationView(id = R.id.right_user,click = "onClick")
	private TextView user;
	
	/**
	 * 5.设置位置
	 */
	@AnnotationView(id = R.id.set_position,click = "onClick")
	private TextView position;
	
	/**
	 * 6.版本
	 */
	@AnnotationView(id = R.id.right_version_update,click = "onClick")
	private TextView update;
	
	/**
	 * 4.在线帮助
	 */
	@AnnotationView(id = R.id.right_user_help,click = "onClick")
	private TextView help;
	
	/**
	 * 1.我是谁
	 */
	@AnnotationView(id = R.id.right_who_we_are,click = "onClick")
	private TextView about;
	
	/**
	 * 2.免责声明
	 */
	@AnnotationView(id = R.id.right_disclaimer,click = "onClick")
	private TextView disclaimer;
	
	/**
	 * 7.建议反馈
	 */
	@AnnotationView(id = R.id.right_suggest_feedback,click = "onClick")
	private TextView feedback;
	
	/**
	 * 8.注销登录
	 */
	@AnnotationView(id = R.id.right_login_out,click = "onClick")
	private TextView login_out;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The superclass builds the base view before setBaseContent sets this screen's layout.
		View mContentView =  super.onCreateView(inflater, container, savedInstanceState);
		setBaseContent(R.layout.fragment_right);
		return mContentView;
	}

	@Override
	public void initViews() {
		// Passing 0 for both side icons sets up the header bar with only a title.
		setupHeadbar(0, "个人中心", 0);
	}

	@Override
	public void initData() {
	}
	/**
	 * 点击事件
	 * @param v：控件
	 */
	@Override
	public void onClick(View v) {
		// Read on every click, but only the user entry uses it.
		String edu_user_code = mSpUtils.getString("edu_user_code");
		switch (v.getId()) {
		case R.id.right_user://用户
			// A null or whitespace-only code opens the login screen; otherwise the profile opens,
			// both with the same push-down animation.
			if (edu_user_code != null
					&& !"".equals(edu_user_code.trim())) {
				startActivity(new Intent(mActivity,
						PersonalCenterActivity.class));
				mActivity.overridePendingTransition(
						R.anim.push_down_in,
						R.anim.push_down_out);
			} else {
				startActivity(new Intent(mActivity,
						LoginActivity.class));
				mActivity.overridePendingTransition(
						R.anim.push_down_in,
						R.anim.push_down_out);
			}
			break;
		case R.id.right_who_we_are://我是谁
			Intent mAbout = new Intent(mActivity, ShowHtmlActivity.class);
			// The "html" extra selects which page file ShowHtmlActivity receives.
			mAbout.putExtra("html", "about.html");
			startActivity(mAbout);
			break;
		case R.id.right_disclaimer://免责声明
			Intent intent = new Intent(mActivity, SignInActivity.class);
			startNewAty(intent);
			break;
		case R.id.right_user_help://在线帮助
			Intent mHelp = new Intent(mActivity, ShowHtmlActivity.class);
			mHelp.putExtra("html", "help.html");
			startActivity(mHelp);
			break;
		case R.id.set_position:
			// Opens position setup without requesting a result, unlike the first-run path in
			// TempPushNewsFragment.
			startActivity(new Intent(mActivity, SetPositionActivity.class));
			break;
		case R.id.right_version_update://更新设置
			ToastUtils.showToast(mActivity, "你当前的即为最新版本！");
			break;
		case R.id.right_login_out:
//		注销登录
//		先将缓存中存留的登录码置空
		mSpUtils.putString("edu_user_code", "");
//			删除本地的数据库缓存
		UserDataManager userDataManager = new UserDataManager(mActivity);
		// Both the position and user tables are cleared before LoginActivity starts.
		userDataManager.clearPositionTable();
		userDataManager.clearUserTable();
		Intent i = new Intent();
		i.setClass(mActivity,LoginActivity.class);
		startActivity(i);
		// Runs after LoginActivity has been started.
		DemoApplication.getInstance().exitApp();
			break;
		default:
			break;
		}
		
	}
	
}
