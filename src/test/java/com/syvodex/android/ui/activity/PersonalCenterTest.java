/*
 * Drives PersonalCenterActivity under Robolectric as a logged-in user and checks the menu, logout
 * and both ways of replacing the avatar. Each test calls openAsZhangsan, which starts the server
 * and writes the user into PrefsStore before the activity is built, so setup already sees a
 * logged-in user. Started activities are caught from the shadow activity instead of being
 * launched. Results are fed back by hand with receiveResult, so the test plays the system's part
 * between screens. Both avatar tests register PublishNoticeTest.MediaProvider under the MediaStore
 * authority to answer the activity's media queries and scans.
 */
package com.syvodex.android.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvodex.android.TestSupport;
import com.syvodex.android.constants.ApiConstants;
import com.syvodex.android.ui.R;
import com.syvodex.android.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    /**
     * Starts the server before building the activity, so requests made during setup have a server
     * to reach. The user code and real name are written first because the activity reads them when
     * it is set up.
     */
    static PersonalCenterActivity openAsZhangsan() {
        TestSupport.startServer();
        PrefsStore prefs = PrefsStore.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("edu_user_code", "U001");
        prefs.putString("edu_user_real_name", "张三");
        return Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
    }

    /**
     * Builds the row's view from the adapter and clicks it, passing the row as both position and
     * id. Then it pops the next intent the activity started, so calling it again only sees the
     * intent from that later click.
     */
    static Intent clickRow(PersonalCenterActivity center, int row) {
        ListView menu = (ListView) center.findViewById(R.id.lv_personal_center_content);
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
        return shadowOf(center).getNextStartedActivity();
    }

    /** Name and coins shown; the menu opens user info and reading records; logout, then login again. */
    @Test
    public void centerMenuAndLogout() {
        PersonalCenterActivity center = openAsZhangsan();
        // The welcome line is a fixed prefix joined to the stored real name.
        assertEquals("欢迎光临:张三", ((TextView) center.findViewById(R.id.tv_personal_certer_welcome)).getText().toString());
        TextView coins = (TextView) center.findViewById(R.id.tv_personal_center_ppb);
        // The coin label only shows once its value is filled in, so the check waits for it.
        TestSupport.waitUntil(() -> coins.isShown());
        // The expected coins are five per sign date the server holds for U001; for example, 3
        // dates give "签到币：15".
        assertEquals("签到币：" + ReplacementServer.signDates("U001").size() * 5, coins.getText().toString());

        // all three rows show at full height, without scrolling the menu
        ListView menu = (ListView) center.findViewById(R.id.lv_personal_center_content);
        // getChildCount counts only the rows that are laid out, so 3 means no row was left off the
        // end of the list.
        assertEquals(3, menu.getChildCount());
        // 48dp in pixels: 48 at density 1.0, 96 at density 2.0.
        int rowHeight = Math.round(48 * center.getResources().getDisplayMetrics().density);
        assertEquals(rowHeight, menu.getChildAt(2).getHeight());
        // A bottom edge inside the list's height means the third row fits without scrolling.
        assertTrue(menu.getChildAt(2).getBottom() <= menu.getHeight());

        assertEquals(UserInfoActivity.class.getName(), clickRow(center, 0).getComponent().getClassName());
        assertEquals(KuaiBoMyYueduListActivity.class.getName(), clickRow(center, 1).getComponent().getClassName());
        // Row 2 logs out: the stored user code becomes empty, the login screen opens and the
        // center finishes.
        Intent login = clickRow(center, 2);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", PrefsStore.getInstance(center).getString("edu_user_code"));
        assertTrue(center.isFinishing());

        // no screen is left behind the login: it opens the home
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // Logs in again from the intent that logout produced, using the type helper from
        // RegisterLoginTest.
        RegisterLoginTest.type(again, R.id.et_login_username, "zhangsan");
        RegisterLoginTest.type(again, R.id.et_login_password, "123456");
        // Drops intents queued while the login screen was set up, so the next one read is the one
        // that the login click starts.
        shadowOf(again).clearNextStartedActivities();
        again.findViewById(R.id.btn_login).performClick();
        // Login finishes only after the server answers; the screen it opens must be MainActivity.
        TestSupport.waitUntil(again::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** The camera writes into a folder that exists; its picture goes to the clip screen. */
    @Test
    public void avatarFromCamera() throws Exception {
        // Reports external storage as mounted before the activity runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // MediaProvider.call records the path it is asked to scan in MediaProvider.scanned; this
        // is how the test learns where the camera must write.
        Robolectric.setupContentProvider(PublishNoticeTest.MediaProvider.class, MediaStore.AUTHORITY);
        PersonalCenterActivity center = openAsZhangsan();
        // Tapping the avatar opens the picker as a popup window, which is read back as the
        // application's latest popup.
        center.findViewById(R.id.iv_personal_center_img).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        // The camera is started for a result, and its intent is kept so that the result can be
        // matched to it.
        Intent camera = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The path that the activity handed to the media scan is the file it expects the camera to
        // fill.
        File shot = new File(PublishNoticeTest.MediaProvider.scanned);
        assertTrue(shot.getParentFile().isDirectory());
        // Plays the camera's part by writing a 400x300 PNG at that path.
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data, so the activity has to find the picture through the path it
        // chose.
        shadowOf(center).receiveResult(camera, Activity.RESULT_OK, null);
        Intent clip = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(ClipActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals(shot.getPath(), clip.getStringExtra("path"));
    }

    /** A gallery picture is clipped, saved, uploaded and shown; the server holds it. */
    @Test
    public void avatarFromGallery() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A real 400x300 file that the media row and the document stream below both lead to.
        File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/photo.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, picture.getPath());
        // MediaProvider.insert appends the new row id to the images URI, giving the content URI
        // that the gallery will return.
        Uri chosen = Robolectric.setupContentProvider(PublishNoticeTest.MediaProvider.class, MediaStore.AUTHORITY)
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        PersonalCenterActivity center = openAsZhangsan();
        // Cancelling the picker leaves the avatar ready for another tap.
        center.findViewById(R.id.iv_personal_center_img).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.item_popupwindows_cancel).performClick();
        // After cancel the avatar must still be enabled, or a second tap would do nothing.
        assertTrue(center.findViewById(R.id.iv_personal_center_img).isEnabled());
        // and so does closing it with the back key
        center.findViewById(R.id.iv_personal_center_img).performClick();
        // Key events go to the root view of the popup's content, where the popup window handles
        // back.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView();
        shadowOf(Looper.getMainLooper()).idle(); // the popup window is attached
        // A full key press, down then up, closes the popup.
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(center.findViewById(R.id.iv_personal_center_img).isEnabled());
        center.findViewById(R.id.iv_personal_center_img).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The photo item starts a GET_CONTENT picker for a result.
        popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent gallery = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A picture from a documents provider has no file path: its content goes to the clip screen.
        Uri document = Uri.parse("content://com.android.providers.media.documents/document/image%3A1");
        // The shadow resolver serves the picture's bytes for the document URI, so the activity can
        // only reach the image by opening that stream.
        shadowOf(center.getContentResolver()).registerInputStream(document, new FileInputStream(picture));
        shadowOf(center).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(document));
        String copy = shadowOf(center).getNextStartedActivityForResult().intent.getStringExtra("path");
        // The path passed on is a copy that decodes to the original's width, 400.
        assertEquals(400, BitmapFactory.decodeFile(copy).getWidth());
        // A second pick with the MediaProvider row URI, whose _data column holds a real file path.
        shadowOf(center).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(chosen));

        Intent clipIntent = shadowOf(center).getNextStartedActivityForResult().intent;
        // The clip screen is built from the last started intent. Clicking clip finishes it, and
        // its result is handed back to the center.
        ClipActivity clip = Robolectric.buildActivity(ClipActivity.class, clipIntent).setup().get();
        clip.findViewById(R.id.id_action_clip).performClick();
        TestSupport.waitUntil(clip::isFinishing);
        shadowOf(center).receiveResult(clipIntent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());

        // The upload ends with a success toast, which the test waits for.
        TestSupport.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The clip is saved under PHOTO_DIR as the user code plus ".JPEG", and the server must
        // hold the same bytes.
        File saved = new File(ApiConstants.PHOTO_DIR, "U001.JPEG");
        assertArrayEquals(Files.readAllBytes(saved.toPath()), ReplacementServer.userAvatar("U001"));
        // the square clip of the 400x300 picture, as saved, is what the avatar shows
        Bitmap shown = ((BitmapDrawable) center.photo.getDrawable()).getBitmap();
        Bitmap clipped = BitmapFactory.decodeFile(saved.getPath());
        // The clipped width is used for both sides, so the shown bitmap has to be square and
        // exactly as wide as the saved clip.
        assertEquals(clipped.getWidth() + "x" + clipped.getWidth(), shown.getWidth() + "x" + shown.getHeight());
    }
}

