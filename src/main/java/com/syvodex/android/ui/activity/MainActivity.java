/*
 * Hosts a content section between a left and a right menu panel. The panels' fragments are placed
 * once in onCreate, and showSection swaps the centre. The section number comes from the
 * LAUNCHER_WHICH_FRAGMENT extra on create and on each new intent, or from fragments through
 * deliver, where codes 1 and 2 toggle the menus instead. Back first closes an open menu and then
 * needs a second press while isExit is set, with MainHandler receiving the delayed and immediate
 * messages. onCreate also starts push and, unless the isUpdate preference is false, an update
 * check that may show a two-button dialog.
 */
package com.syvodex.android.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.igexin.sdk.PushManager;
import com.syvodex.android.callback.FragmentCallBack;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.fragment.EventsFragment;
import com.syvodex.android.ui.fragment.ExpandFragment;
import com.syvodex.android.ui.fragment.LeftFragment;
import com.syvodex.android.ui.fragment.PerdayQuestionFragment;
import com.syvodex.android.ui.fragment.TempPushNewsFragment;
import com.syvodex.android.ui.fragment.XFListFragment;
import com.syvodex.android.ui.fragment.ZhongXinFragment;
import com.syvodex.android.utils.PrefsStore;
import com.syvodex.android.utils.ToastUtils;

/**
 * 主界面：中间为LAUNCHER_WHICH_FRAGMENT指定的页面，左右两边为菜单
 */
public class MainActivity extends FragmentActivity implements FragmentCallBack {

    /**
     * Set by the first back press with no menu open; a second press while it is true sends message
     * 1 instead of showing the toast.
     */
    boolean isExit = false;
    /**
     * Kept in a field so the update button listeners, which get this activity, can reach the shown
     * dialog.
     */
    Dialog dlg;
    PrefsStore mSpUtils;
    Handler handler = new MainHandler(this);

    private View leftMenu;
    private View rightMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mSpUtils = PrefsStore.getInstance(this);
        leftMenu = findViewById(R.id.fl_main_left);
        rightMenu = findViewById(R.id.fl_main_right);
        // Committed only here; a new intent changes the centre section but keeps these two
        // fragments.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_main_left, new LeftFragment())
                .replace(R.id.fl_main_right, new ZhongXinFragment())
                .commit();
        // 12 matches no case in showSection, so a missing extra shows TempPushNewsFragment.
        showSection(getIntent().getIntExtra("LAUNCHER_WHICH_FRAGMENT", 12));

        PushManager.getInstance().initialize(this.getApplicationContext());
        checkUpdate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see its extras, not those from the first
        // launch.
        setIntent(intent);
        showSection(intent.getIntExtra("LAUNCHER_WHICH_FRAGMENT", 12));
    }

    /**
     * 1 左菜单，2 右菜单，其余为页面编号
     */
    @Override
    public void deliver(int code) {
        if (code == 1) {
            toggle(leftMenu, rightMenu);
        } else if (code == 2) {
            toggle(rightMenu, leftMenu);
        } else {
            showSection(code);
        }
    }

    /**
     * Hides the other panel first, so at most one menu is visible; toggling an open menu closes
     * it.
     */
    private void toggle(View menu, View other) {
        other.setVisibility(View.GONE);
        menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds a new fragment on every call and replaces the centre, so the old one's state is lost.
     * Codes 8, 10, 11 and 16 pick a section, and any other code, 12 included, gives the news page.
     * Both menus close afterwards.
     */
    private void showSection(int which) {
        Fragment fragment;
        switch (which) {
            case 8:
                fragment = new EventsFragment();
                break;
            case 11:
                fragment = new PerdayQuestionFragment();
                break;
            case 10:
                fragment = new ExpandFragment();
                break;
            case 16:
                fragment = new XFListFragment();
                break;
            default:
                fragment = new TempPushNewsFragment();
                break;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_content, fragment).commit();
        leftMenu.setVisibility(View.GONE);
        rightMenu.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // An open menu takes the back press, so the exit sequence starts only when both panels are
        // hidden.
        if (leftMenu.getVisibility() == View.VISIBLE || rightMenu.getVisibility() == View.VISIBLE) {
            leftMenu.setVisibility(View.GONE);
            rightMenu.setVisibility(View.GONE);
        } else if (!isExit) {
            isExit = true;
            ToastUtils.showToast(this, "再按一次退出");
            // After 2000 ms the handler gets message 0; MainHandler decides what it does with it.
            handler.sendEmptyMessageDelayed(0, 2000);
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    private void checkUpdate() {
        // A missing preference counts as true, so the check runs until something stores false.
        if (!mSpUtils.getBoolean("isUpdate", true)) {
            return;
        }
        BDAutoUpdateSDK.cpUpdateCheck(this, new CPCheckUpdateCallback() {
            @Override
            public void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall) {
                // The dialog shows when either info is present; with both null nothing happens.
                if (info != null || infoForInstall != null) {
                    showUpdateDialog(info, infoForInstall);
                }
            }
        });
    }

    private void showUpdateDialog(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall) {
        LinearLayout buttons = new LinearLayout(this);
        Button confirm = new Button(this);
        confirm.setText("立即更新");
        confirm.setOnClickListener(new UpdateClickListener(this, info, infoForInstall));
        Button cancel = new Button(this);
        cancel.setText("以后再说");
        cancel.setOnClickListener(new UpdateDismissListener(this));
        buttons.addView(confirm);
        buttons.addView(cancel);
        dlg = new AlertDialog.Builder(this).setTitle("发现新版本").setView(buttons).create();
        dlg.show();
    }

    /**
     * Once a download completes, the APK path goes to the SDK installer with the application
     * context; a failure only shows a toast.
     */
    class UpdateDownloadCallback implements CPUpdateDownloadCallback {

        @Override
        public void onDownloadComplete(String apkPath) {
            BDAutoUpdateSDK.cpUpdateInstall(getApplicationContext(), apkPath);
        }

        @Override
        public void onFail(Throwable error, String content) {
            ToastUtils.showToast(MainActivity.this, "下载失败");
        }
    }
}
