/*
 * Walks a new user through registration with the area picker, then logs in with the new account
 * against the test server. The login screen starts registration for a result. The test builds that
 * screen from the caught intent, fills the form and hands the result back with receiveResult,
 * after which the login form holds the new password. The type helper is also used by
 * PersonalCenterTest.
 */
package com.syvodex.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.syvodex.android.TestSupport;
import com.syvodex.android.ui.R;
import com.syvodex.android.utils.PrefsStore;
import com.syvodex.android.views.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterLoginTest {

    /**
     * Sets the text of the view with this id, which must be an EditText or the cast fails.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Register through the form and the area picker, then log in with the new account. */
    @Test
    public void registerThenLogin() {
        TestSupport.startServer();
        // The login screen is opened with the int extra "tag" set to 1.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("tag", 1)).setup().get();
        login.findViewById(R.id.btn_login_register).performClick();
        // Registration is started for a result, and its intent is kept so the result can be handed
        // back.
        Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
        EventsRegistActivity regist = Robolectric.buildActivity(EventsRegistActivity.class, next).setup().get();

        type(regist, R.id.regist_user_name, "wangwu_1");
        type(regist, R.id.regist_user_password, "abc123");
        type(regist, R.id.regist_user_re_password, "abc123");
        type(regist, R.id.regist_real_name, "王五");
        regist.findViewById(R.id.regist_province).performClick();
        // The area picker is the latest dialog. Wheel indices 1, 1 and 2 become the province, city
        // and district that the server record is checked against below.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wv_dialog_register_address_province)).setCurrentItem(1);
        ((WheelView) picker.findViewById(R.id.wv_dialog_register_address_city)).setCurrentItem(1);
        ((WheelView) picker.findViewById(R.id.wv_dialog_register_address_county)).setCurrentItem(2);
        picker.findViewById(R.id.btn_dialog_register_address_confirm).performClick();
        // With no mobile number, registration is refused with a toast and the screen stays open.
        regist.findViewById(R.id.event_regist_begin).performClick();
        assertEquals("请您输入手机号！", ShadowToast.getTextOfLatestToast());

        type(regist, R.id.regist_mobile, "13900000000");
        regist.findViewById(R.id.event_regist_begin).performClick();
        // Registration finishes once the server answers, with REGIST_SUCCESS_RESULT_CODE.
        TestSupport.waitUntil(regist::isFinishing);
        assertEquals(EventsRegistActivity.REGIST_SUCCESS_RESULT_CODE, shadowOf(regist).getResultCode());
        Map<String, String> user = ReplacementServer.user("wangwu_1");
        // The server stores province, city, district and phone as separate fields.
        assertEquals("江苏/苏州/吴中区/13900000000", user.get("province") + "/" + user.get("city") + "/"
                + user.get("district") + "/" + user.get("phone"));

        // Handing back the success result fills the login form with the new account's password.
        shadowOf(login).receiveResult(next, EventsRegistActivity.REGIST_SUCCESS_RESULT_CODE,
                shadowOf(regist).getResultIntent());
        assertEquals("abc123", ((EditText) login.findViewById(R.id.et_login_password)).getText().toString());
        // A wrong password gets an error toast and leaves the login screen open.
        type(login, R.id.et_login_password, "abc999");
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!login.isFinishing());

        type(login, R.id.et_login_password, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.waitUntil(login::isFinishing);
        // A successful login finishes with the int extra "login" set to 5.
        assertEquals(5, shadowOf(login).getResultIntent().getIntExtra("login", 0));
        PrefsStore prefs = PrefsStore.getInstance(login);
        // Login stores the server's user code, the real name and the password in PrefsStore.
        assertEquals(user.get("userCode"), prefs.getString("edu_user_code"));
        assertEquals("王五", prefs.getString("edu_user_real_name"));
        assertEquals("abc123", prefs.getString("XMPP_PASS_WORD"));
    }
}
