/*
 * Splash screen. On create it registers with the application, sets the analytics options, stores
 * isUpdate as true and starts a fade-in. When the fade-in ends, MainActivity opens with fragment
 * code 12 and the splash finishes. Separately, initData fetches the news category list in a
 * background task and caches the raw response in preferences unless it is empty, "null" or "[]".
 * initViews hides the header bar.
 */
package com.syvodex.android.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.syvodex.android.app.DemoApplication;
import com.syvodex.android.db.ChannelDao;
import com.syvodex.android.http.HttpHelper;
import com.syvodex.android.service.PreferencesService;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.base.BaseActivity;
import com.syvodex.android.views.CustomDialog;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * 类描述：欢迎页
 */
public class WelcomeActivity extends BaseActivity {
    /**
     * 自定菜单项表操作类
     */
    ChannelDao channelDB;
    CustomDialog dialog;
    PreferencesService prefService;
    public int valueKey;

    ImageView welcome_pic;

    /**
     * Becomes true when fadeOut ends and the picture is set to GONE.
     */
    boolean animationEnd = false;
    boolean getAreas = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContent(R.layout.activity_welcome);

        DemoApplication.getInstance().addActivity(this);

        welcome_pic = (ImageView) findViewById(R.id.welcome_pic);

        //友盟统计
        //日志加密
        AnalyticsConfig.enableEncrypt(true);
        //不使用默认统计Activity的自动统计和Application的自动统计
        MobclickAgent.openActivityDurationTrack(false);

        // Reset to true on every launch; UpdateDismissListener sets it to false when the update
        // dialog is dismissed.
        mBaseSpUtils.putBoolean("isUpdate", true);

        initAnimation();
    }

    /**
     * Two-stage splash: fadeIn fades the picture in, then MainActivity is started and
     * fadeOut fades it out. Only fadeOut's end hides the view and sets animationEnd.
     */
    private void initAnimation() {
        // 渐变展示启动屏
        Animation fadeIn = AnimationUtils.loadAnimation(this,
                R.anim.animation_welcome);
        //闪屏消失，透明动画
        final Animation fadeOut = AnimationUtils.loadAnimation(this,
                R.anim.animation_welcome_gone);
        // The animation starts running on the next draw, so the listener set just below still
        // receives its end.
        welcome_pic.startAnimation(fadeIn);

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // goHomePage() calls finish() here, so fadeOut starts on an activity that is
                // already finishing.
                goHomePage();//启动MainActivity

                welcome_pic.startAnimation(fadeOut);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }

        });

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                welcome_pic.setVisibility(View.GONE);
                animationEnd = true;
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }

        });

    }

    /**
     * Code 12 is the same fragment code LauncherItemClickListener sends for the all-push icon.
     */
    final void goHomePage() {
        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
        intent.putExtra("LAUNCHER_WHICH_FRAGMENT", 12);
        startNewAty(intent);
        // overridePendingTransition has to come right after the activity is started to apply to
        // that transition.
        overridePendingTransition(R.anim.push_right_in,
                R.anim.push_left_out);
        finish();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initViews() {
        hideHeadBar();
    }

    @Override
    public void initData() {
        initPushNewsMenusInfo();

    }

    private void initPushNewsMenusInfo() {
        // The request URL is fixed, including its province tag parameter.
        new NewsCategoryTask().execute("http://news.example/cms//getNewsCategoryToInterface.action?provinceTag=ah");
    }

    /**
     * Runs the GET on a background thread and handles the body on the main thread. A response that
     * fails the check leaves any category list cached earlier unchanged.
     */
    class NewsCategoryTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... uri) {
            // Only the first URL argument is used; any extra arguments are ignored.
            return new HttpHelper().httpGet(uri[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            // An empty response, the literal text null, and an empty JSON array all count as no
            // data. For example, "[]" is skipped, so an older cached list survives.
            if (!TextUtils.isEmpty(response) && !response.equals("null") && !response.equals("[]")) {
                mBaseSpUtils.putString("pushNewsCategoryInfo", response);
            }
        }
    }

}
