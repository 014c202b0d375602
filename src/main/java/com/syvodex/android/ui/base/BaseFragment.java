/*
 * Fragment counterpart of the activity base: it builds the same head bar and content frame as its
 * root view and hands head button taps to the host activity. onAttach gathers the activity,
 * preference store, inflater and loading dialog, and onCreateView inflates the frame. The subclass
 * then calls setBaseContent, which adds its layout and runs initViews before initData. Messages
 * sent to mHandler are passed to handleMsg.
 */
package com.syvodex.android.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milevio.session.SessionTracker;
import com.syvodex.android.callback.FragmentCallBack;
import com.syvodex.android.ui.R;
import com.syvodex.android.utils.ContentUtils;
import com.syvodex.android.utils.PrefsStore;
import com.syvodex.android.views.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment
{
    protected Typeface face;
    protected RelativeLayout headRl;
    protected RelativeLayout contentRl;
    protected RelativeLayout rootView;
    protected LayoutInflater mInflater;
    protected LoadingDialog mDialog;
    protected FragmentCallBack mCallBack;
    public Activity mActivity;
    public PrefsStore mSpUtils;

    private Button leftBtn, rightBtn;
    private TextView titleTv;

    /**
     * Built when the fragment object is constructed, so it uses the looper of the constructing
     * thread. It keeps this fragment and forwards each message to handleMsg.
     */
    public Handler mHandler = new FragmentHandler(this);

    /**
     * Empty by default, so messages are dropped unless a subclass overrides it.
     */
    public void handleMsg(Message msg)
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity)
    {
        mActivity = activity;
        // A host that does not implement FragmentCallBack makes this cast throw ClassCastException
        // when the fragment attaches.
        mCallBack = (FragmentCallBack) activity;
        mSpUtils = PrefsStore.getInstance(activity);
        mInflater = LayoutInflater.from(activity);

        // A new dialog is created each time the fragment attaches, bound to that activity.
        mDialog = LoadingDialog.create(activity);
        mDialog.setMessage("正在加载...");
        mDialog.setCanceledOnTouchOutside(false);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The passed inflater and container are not used. The frame is inflated with the inflater
        // saved in onAttach and no parent, and the framework places the returned view.
        rootView = (RelativeLayout) mInflater.inflate(R.layout.activity_base_head, null);
        headRl = (RelativeLayout) rootView.findViewById(R.id.rl_basehead_head);
        contentRl = (RelativeLayout) rootView.findViewById(R.id.rl_basehead_content);
        leftBtn = (Button) rootView.findViewById(R.id.btn_basehead_head_left);
        rightBtn = (Button) rootView.findViewById(R.id.btn_basehead_head_right);
        titleTv = (TextView) rootView.findViewById(R.id.tv_basehead_head_title);
        //绑定点击事件
        leftBtn.setOnClickListener(new LeftHeadClickListener(this));
        // Taps are not handled here; the listeners send 1 for left and 2 for right to the host
        // through mCallBack.
        rightBtn.setOnClickListener(new RightHeadClickListener(this));
        return rootView;
    }

    /**
     * 设置中间内容
     */
    public void setBaseContent(View childContentView)
    {
        // Must run after onCreateView, since contentRl and rootView are set there. The child is
        // added before setupContent and the init hooks run.
        contentRl.addView(childContentView);
        ContentUtils.setupContent(this, rootView);
        this.initViews();
        this.initData();
    }

    public void hideHeadBar()
    {
        headRl.setVisibility(View.GONE);
    }

    /**
     * 设置中间内容
     */
    public void setBaseContent(int layoutId)
    {
        // contentRl supplies only the layout params; the overload above attaches the view.
        setBaseContent(mInflater.inflate(layoutId, contentRl, false));
    }

    public void setupHeadbar(int leftRes, int titleRes, int rightRes)
    {
        setupHeadbar(leftRes, getString(titleRes), rightRes);
    }

    public void setupHeadColor(int headbgColor, int titlecolor)
    {
        // Unlike the activity version, this leaves the right-hand text alone. titlecolor is
        // resolved as a color, while headbgColor is applied as a background resource.
        titleTv.setTextColor(mActivity.getResources().getColor(titlecolor));
        headRl.setBackgroundResource(headbgColor);
    }

    /**
     * 添加头布局导航栏按钮
     */
    public void setupHeadbar(int leftRes, String titleStr, int rightRes)
    {
        //左边导航按钮
        if (leftRes == 0)
        {
            // Zero hides a button instead of setting a background, and a later nonzero id does not
            // make it visible again. A null title hides the title view.
            leftBtn.setVisibility(View.GONE);
        }
        else
        {
            leftBtn.setBackgroundResource(leftRes);
        }
        //右边导航按钮
        if (rightRes == 0)
        {
            rightBtn.setVisibility(View.GONE);
        }
        else
        {
            rightBtn.setBackgroundResource(rightRes);
        }

        if (null == titleStr)
        {
            titleTv.setVisibility(View.GONE);
        }
        else
        {
            titleTv.setText(titleStr);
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
        // A second call while the dialog is showing is ignored.
        if (mDialog != null && mDialog.isShowing() == false)
        {
            mDialog.show();
        }
    }

    /**
     * 关闭Dialog
     */
    protected void dismissDialog()
    {
        if (mDialog != null && mDialog.isShowing())
        {
            mDialog.cancel();
        }
    }

    @Override
    public void onDestroy()
    {
        // A dialog still showing is closed first, so its window does not outlive the fragment.
        // After this, showDialog and dismissDialog do nothing.
        dismissDialog();
        mDialog = null;
        super.onDestroy();
    }

    /**
     * 开启另一页（动画）
     */
    protected void startNewAty(Intent intent)
    {
        startActivity(intent);
        mActivity.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Pages are tracked by the subclass's simple class name, so each concrete fragment is
        // counted under its own name. onPageEnd in onPause uses the same name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        // Uses the host activity set in onAttach, which runs before any resume.
        SessionTracker.startSession(mActivity);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        SessionTracker.endSession(mActivity);
    }
}
