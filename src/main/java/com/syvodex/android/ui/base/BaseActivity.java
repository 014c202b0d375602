/*
 * Gives every screen that extends it one shared frame: a head bar with left and right buttons, a
 * title and a right-hand text, above a content area the subclass fills. onCreate inflates that
 * frame and makes it the content view, so a subclass must call super.onCreate before
 * setBaseContent. setBaseContent adds the child view, runs ContentUtils.setupContent, then
 * initViews and initData in that order. The class also owns a loading dialog used through
 * showDialog and dismissDialog. It reports resume and pause to MobclickAgent and SessionTracker.
 */
package com.syvodex.android.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milevio.session.SessionTracker;
import com.syvodex.android.ui.R;
import com.syvodex.android.utils.ContentUtils;
import com.syvodex.android.utils.PrefsStore;
import com.syvodex.android.views.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 基类Activity
 *
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener
{
    /**
     * Holds this activity itself, set in onCreate, so helpers and listener classes can use it as a
     * Context.
     */
    public Activity mBaseActivity;
    public PrefsStore mBaseSpUtils;

    protected RelativeLayout rlBaseHead;
    private Button btnBaseheadLeft;
    protected Button btnBaseheadRight;
    protected TextView tvBaseheadRight;
    protected LayoutInflater mBaseInflater;
    protected RelativeLayout rlBaseContent;
    protected TextView tvBaseheadTitle;

    /**
     * Created in onCreate and set to null in onDestroy; the show and dismiss helpers check for
     * null before using it.
     */
    protected LoadingDialog mBaseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mBaseInflater = LayoutInflater.from(this);
        mBaseActivity = this;
        mBaseDialog = LoadingDialog.create(this);
        mBaseDialog.setMessage("正在加载");
        mBaseDialog.setCanceledOnTouchOutside(false);

        mBaseSpUtils = PrefsStore.getInstance(this);

        // Inflated with no parent, because it becomes the whole content view below; the subclass's
        // layout later goes inside rl_basehead_content.
        RelativeLayout headView = (RelativeLayout) mBaseInflater.inflate(R.layout.activity_base_head, null);
        rlBaseHead = (RelativeLayout) headView.findViewById(R.id.rl_basehead_head);
        rlBaseContent = (RelativeLayout) headView.findViewById(R.id.rl_basehead_content);
        btnBaseheadLeft = (Button) headView.findViewById(R.id.btn_basehead_head_left);
        btnBaseheadRight = (Button) headView.findViewById(R.id.btn_basehead_head_right);
        tvBaseheadRight = (TextView) headView.findViewById(R.id.tv_basehead_head_right);
        tvBaseheadTitle = (TextView) headView.findViewById(R.id.tv_basehead_head_title);

        // This activity listens to both head buttons and the right text. A subclass's onClick
        // receives all three and must tell them apart by view id.
        btnBaseheadLeft.setOnClickListener(this);
        btnBaseheadRight.setOnClickListener(this);
        tvBaseheadRight.setOnClickListener(this);

        setContentView(headView);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Each resume starts an analytics and session period, and the matching onPause ends it.
        MobclickAgent.onResume(this);
        SessionTracker.startSession(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
        SessionTracker.endSession(this);
    }

    /**
     * 点击返回按钮
     */
    @Override
    public void onBackPressed()
    {
        // Back finishes the screen instead of calling super, then plays the push-up animation
        // pair.
        finish();
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    public void setHeadBackgroud(int res)
    {
        rlBaseHead.setBackgroundResource(res);
    }

    public void setHeadBackgroud(String colorRes)
    {
        // The string goes to Color.parseColor, for example "#FF0000". A string it cannot parse
        // makes it throw IllegalArgumentException.
        rlBaseHead.setBackgroundColor(Color.parseColor(colorRes));
    }

    /**
     * 导航栏隐藏
     */
    public void hideHeadBar()
    {
        rlBaseHead.setVisibility(View.GONE);
    }

    /**
     * 设置中间内容
     */
    public void setBaseContent(View childContentView)
    {
        // The child is added before setupContent and the init hooks run, so initViews can find the
        // child's views. Calling this twice adds a second child and runs both hooks again.
        rlBaseContent.addView(childContentView);
        ContentUtils.setupContent(this);
        this.initViews();
        this.initData();
    }

    /**
     * 设置中间内容
     */
    public void setBaseContent(int layoutId)
    {
        // The layout is inflated against the content area for its layout params but not attached;
        // the overload above attaches it.
        setBaseContent(mBaseInflater.inflate(layoutId, rlBaseContent, false));
    }

    @SuppressLint("ResourceAsColor")
    public void setupHeadColor(int headColorId, int titleColorId)
    {
        rlBaseHead.setBackgroundResource(headColorId);
        // titleColorId is resolved as a color resource here, while headColorId is applied as a
        // background resource.
        tvBaseheadTitle.setTextColor(mBaseActivity.getResources().getColor(titleColorId));
        // Setting the colors also hides the right-hand text view.
        tvBaseheadRight.setVisibility(View.GONE);
    }

    /**
     * 添加BaseActivity专用导航栏按钮(id)
     *
     * @param leftRes   左按钮(Resource)
     * @param titleRes  标题(Resource)
     * @param rightRes  右按钮(Resource)
     */
    public void setupHeadbar(int leftRes, int titleRes, int rightRes)
    {
        // The title resource is turned into a string, and the String overload does the rest.
        setupHeadbar(leftRes, this.getString(titleRes), rightRes);
    }

    /**
     * 添加BaseActivity专用导航栏按钮(String)
     *
     * @param leftRes   左按钮
     * @param titleStr  标题
     * @param rightRes  右按钮
     */
    @SuppressLint("ResourceAsColor")
    public void setupHeadbar(int leftRes, String titleStr, int rightRes )
    {
        //左边导航按钮
        if (leftRes == 0)
        {
            // Zero means no button, so the button is hidden rather than given a background.
            // Nothing here makes a hidden button visible again, so a later nonzero id only sets
            // its background.
            btnBaseheadLeft.setVisibility(View.GONE);
        }
        else
        {
            btnBaseheadLeft.setBackgroundResource(leftRes);
        }
        //右边导航按钮
        if (rightRes == 0)
        {
            btnBaseheadRight.setVisibility(View.GONE);
        }
        else
        {
            btnBaseheadRight.setBackgroundResource(rightRes);
        }

        // A null title hides the title view; an empty string still shows it, with no text.
        if (null == titleStr)
        {
            tvBaseheadTitle.setVisibility(View.GONE);
        }
        else
        {
            tvBaseheadTitle.setText(titleStr);
        }
    }

    /**
     * 初始化实例方法，建议在这里实例化，方法在setContentView()后调用
     */
    public abstract void initData();

    /**
     * 在initData()方法前执行
     */
    public abstract void initViews();

    /**
     * 显示Dialog
     */
    protected void showDialog()
    {
        // Calling this while the dialog is already up does nothing.
        if (mBaseDialog != null && mBaseDialog.isShowing() == false)
        {
            mBaseDialog.show();
        }
    }

    /**
     * 关闭Dialog
     */
    public void dismissDialog()
    {
        if (mBaseDialog != null && mBaseDialog.isShowing())
        {
            mBaseDialog.cancel();
        }
    }

    @Override
    public void onDestroy()
    {
        // A dialog still showing is closed first, so its window does not outlive the activity.
        // After this, showDialog and dismissDialog do nothing.
        dismissDialog();
        mBaseDialog = null;
        super.onDestroy();
    }

    /**
     * 开启另一页（动画）
     */
    public void startNewAty(Intent intent)
    {
        startActivity(intent);
        // The push-down pair is applied right after startActivity, which is when
        // overridePendingTransition takes effect.
        mBaseActivity.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

}
