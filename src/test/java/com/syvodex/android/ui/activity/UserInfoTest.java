/*
 * Follows a logged-in user through the user-info screen on the test server. The screen loads the
 * profile, edits the phone number through UpdateUserInfoActivity, and changes the password through
 * EditPasswordActivity. A login then refuses the old password and accepts the new one. The text
 * helper reads a TextView's text by id, and waitToast polls until the latest toast shows the given
 * text. Form input goes through RegisterLoginTest.type.
 */
package com.syvodex.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syvodex.android.TestSupport;
import com.syvodex.android.ui.R;
import com.syvodex.android.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Toasts appear after asynchronous server replies, so the latest toast text is polled rather
     * than read once.
     */
    static void waitToast(String text) {
        TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Info from the server; edit the phone; change the password, then login needs the new one. */
    @Test
    public void infoEditAndPassword() {
        TestSupport.startServer();
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()).putString("edu_user_code", "U001");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The profile arrives asynchronously; a non-empty phone field shows that the fields have
        // been filled.
        TestSupport.waitUntil(() -> !text(info, R.id.userinfo_phone).isEmpty());
        assertEquals("zhangsan/张三/13805510001/普通会员", text(info, R.id.userinfo_user_name) + "/"
                + text(info, R.id.userinfo_user_code) + "/" + text(info, R.id.userinfo_phone) + "/"
                + text(info, R.id.userinfo_vip_name));

        assertTrue(info.findViewById(R.id.right_btn).isShown());
        info.findViewById(R.id.right_btn).performClick();
        // The editor is started for a result, and its intent is reused below for both a cancelled
        // editor and the one that saves.
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        UpdateUserInfoActivity back = Robolectric.buildActivity(UpdateUserInfoActivity.class, edit).setup().get();
        // The editor's header back button finishes it without saving, so a second editor is built
        // from the same intent for the real edit.
        back.findViewById(R.id.btn_basehead_head_left).performClick();
        assertTrue(back.isFinishing());
        UpdateUserInfoActivity editor = Robolectric.buildActivity(UpdateUserInfoActivity.class, edit).setup().get();
        // The editor opens already filled with the stored user name and district.
        assertEquals("zhangsan/蜀山区", text(editor, R.id.regist_user_name) + "/" + text(editor, R.id.regist_district));
        RegisterLoginTest.type(editor, R.id.regist_mobile, "13912345678");
        editor.findViewById(R.id.event_regist_begin).performClick();
        TestSupport.waitUntil(editor::isFinishing);
        // Only the result code is passed back, with no data intent; that is enough for the info
        // screen to reload and show the new phone number.
        shadowOf(info).receiveResult(edit, shadowOf(editor).getResultCode(), null);
        TestSupport.waitUntil(() -> text(info, R.id.userinfo_phone).equals("13912345678"));

        info.findViewById(R.id.userinfo_edit_pass).performClick();
        EditPasswordActivity pass = Robolectric.buildActivity(EditPasswordActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        RegisterLoginTest.type(pass, R.id.edit_pass_new, "abc1234");
        RegisterLoginTest.type(pass, R.id.edit_pass_re_new, "abc1234");
        // A wrong old password makes the server refuse the change: the failure toast appears and
        // the password screen stays open.
        RegisterLoginTest.type(pass, R.id.edit_pass_old_pass, "654321");
        pass.findViewById(R.id.edit_pass_commit).performClick();
        waitToast("修改失败");
        assertFalse(pass.isFinishing());
        RegisterLoginTest.type(pass, R.id.edit_pass_old_pass, "123456");
        pass.findViewById(R.id.edit_pass_commit).performClick();
        TestSupport.waitUntil(pass::isFinishing);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("tag", 1)).setup().get();
        RegisterLoginTest.type(login, R.id.et_login_username, "zhangsan");
        RegisterLoginTest.type(login, R.id.et_login_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // After the change the old password is rejected, so login succeeds only with abc1234.
        waitToast("用户名或密码错误");
        RegisterLoginTest.type(login, R.id.et_login_password, "abc1234");
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.waitUntil(login::isFinishing);
    }
}
