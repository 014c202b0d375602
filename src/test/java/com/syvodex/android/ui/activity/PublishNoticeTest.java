/*
 * Drives KuaiBoPushWriteActivity to post notices to the test server, with MediaProvider serving
 * the device's image table. setUp starts the server, empties PhotoSelectionHolder.paths, and
 * writes into PrefsStore a user, a role, three area tags and ORGTAG 4, with blank draft keys. This
 * way each test begins with no draft and no chosen photos. Screens hand control on through intents
 * caught from shadows, and results are passed back by hand. The tests cover a full post with two
 * album photos, refusal of an empty title or an unknown target, and a draft whose photo copy has
 * gone.
 */
package com.syvodex.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.syvodex.android.TestSupport;
import com.syvodex.android.ui.R;
import com.syvodex.android.utils.PrefsStore;
import com.syvodex.android.views.testpic.ImageUploadConfig;
import com.syvodex.android.views.testpic.PhotoSelectionHolder;

import server.ReplacementServer;

/** Publishing a notice from KuaiBoPushWriteActivity, photos chosen through the photo list. */
@RunWith(RobolectricTestRunner.class)
public class PublishNoticeTest {

    /**
     * The device's image table as MediaStore serves it (in memory). It also answers the scan that
     * Android makes of a camera's output file.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Holds the arg of the most recent call. It is static so that tests can read it without
         * the provider instance.
         */
        static String scanned;
        /**
         * The in-memory database created by onCreate, holding a single images table.
         */
        SQLiteDatabase db;

        /**
         * Answers every method name in the same way. It records arg as the scanned path and
         * returns a Bundle whose EXTRA_STREAM is a file URI for that path.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database, so each new provider starts with an empty
            // table.
            db = SQLiteDatabase.create(null);
            // The columns match what the tests insert: path, bucket id and name, and modified
            // time.
            db.execSQL("create table images (_id integer primary key, _data text, bucket_id text,"
                    + " bucket_display_name text, date_modified integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Every URI is answered from the images table, with no grouping.
            return db.query("images", columns, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the caller's URI; for example, the first row inserted
            // on EXTERNAL_CONTENT_URI gives that URI plus "/1".
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any URI.
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            // Deletes nothing and reports zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            // Updates nothing and reports zero rows.
            return 0;
        }
    }

    Application app;

    @Before
    public void setUp() {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // paths is static, so it is emptied here to keep one test's selection out of the next.
        PhotoSelectionHolder.paths.clear();
        // A district administrator with a set position, logged in.
        PrefsStore prefs = PrefsStore.getInstance(app);
        prefs.putString("edu_user_code", "U001");
        prefs.putString("edu_user_real_name", "张三");
        // Role "1" with province, city and district tags, plus ORGTAG 4, sets up the district
        // administrator from the comment above.
        prefs.putString("roleCode", "1");
        prefs.putString("tags_string4", "安徽省");
        prefs.putString("tags_string5", "合肥市");
        prefs.putString("tags_string6", "蜀山区");
        prefs.putInt("ORGTAG", 4);
        // Blanks every draft key, so the writer opens with empty fields unless a test writes a
        // draft.
        for (String key : new String[] {"KuaiBoTitle", "KuaiBoContent", "KuaiBoSummary", "KuaiBoInscribe", "KuaiBoTags"}) {
            prefs.putString(key, "");
        }
    }

    @Test
    public void noticeWithTwoPhotosIsPostedAndListed() throws Exception {
        // "media" is the authority that MediaStore URIs use, so the resolver inserts below reach
        // this provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        // Two 40x30 JPEGs in one bucket, with id "1" and name "Camera", and DATE_MODIFIED values 1
        // and 2.
        for (int i = 1; i <= 2; i++) {
            File f = new File(camera, "fire" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DATA, f.getPath());
            v.put(MediaStore.Images.Media.BUCKET_ID, "1");
            v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
            v.put(MediaStore.Images.Media.DATE_MODIFIED, i);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }

        // The controller is kept so that the writer can be paused, stopped and later restarted, as
        // when another screen covers it.
        ActivityController<KuaiBoPushWriteActivity> controller =
                Robolectric.buildActivity(KuaiBoPushWriteActivity.class).setup();
        KuaiBoPushWriteActivity writer = controller.get();
        // The target label joins the three area tags in order: province, city, district.
        assertEquals("安徽省合肥市蜀山区", writer.push_tags.getText().toString());
        writer.mtitle.setText("春季防火检查通知");
        writer.mcontent.setText("请各单位做好春季防火检查。");

        // The add tile, then "from the album".
        GridView grid = writer.findViewById(R.id.gv_kuaibo_write_noScrollgridview);
        // With no photos chosen, position 0 is the add tile.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        controller.pause().stop();

        // The photo list is built from the intent the writer started.
        Activity list = Robolectric.buildActivity(PhotoListActivity.class, shadowOf(writer).getNextStartedActivity()).setup().get();
        GridView buckets = list.findViewById(R.id.gridview);
        // Both rows share a bucket id, so the list shows one bucket.
        assertEquals(1, buckets.getAdapter().getCount());
        buckets.performItemClick(buckets.getAdapter().getView(0, null, buckets), 0, 0);
        Intent gridIntent = shadowOf(list).getNextStartedActivity();
        Activity images = Robolectric.buildActivity(ImageGridActivity.class, gridIntent).setup().get();
        // Idling the main looper lets the image grid lay out its children before they are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        GridView imageGrid = images.findViewById(R.id.gridview);
        imageGrid.getChildAt(0).performClick();
        imageGrid.getChildAt(1).performClick();
        // Picks the first two images and confirms, which finishes the image grid with a result.
        images.findViewById(R.id.bt).performClick();
        assertTrue(images.isFinishing());
        // The image grid's result is handed back to the photo list, which then finishes too.
        shadowOf(list).receiveResult(gridIntent, shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());
        assertTrue(list.isFinishing());

        // After the restart the writer shows the chosen photos: 3 tiles, which are the 2 photos
        // plus the add tile.
        controller.restart().resume();
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("春季防火检查通知", writer.mtitle.getText().toString());
        // The right header button posts the notice; the test waits for the success toast.
        writer.findViewById(R.id.tv_basehead_head_right).performClick();
        TestSupport.waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, String> notice = ReplacementServer.notices().get(0);
        assertEquals("春季防火检查通知", notice.get("fileTitle"));
        assertEquals("安徽省合肥市蜀山区", notice.get("tag"));
        // The notice's image URLs are comma-separated, one for each photo.
        assertEquals(2, notice.get("htmlFilterImgUrl").split(",").length);
        // After posting, the grid is back to the add tile alone.
        assertEquals(1, grid.getAdapter().getCount());
        // A fresh writer opens with an empty title, so the posted text is not kept as a draft.
        KuaiBoPushWriteActivity next = Robolectric.buildActivity(KuaiBoPushWriteActivity.class).setup().get();
        assertEquals("", next.mtitle.getText().toString());
    }

    @Test
    public void emptyTitleOrNoTargetIsRefused() {
        // The notice count before posting, so the end of the test can prove nothing was posted.
        int before = ReplacementServer.notices().size();
        KuaiBoPushWriteActivity writer = Robolectric.buildActivity(KuaiBoPushWriteActivity.class).setup().get();
        writer.mcontent.setText("正文");
        // With content but no title, posting is refused with a toast.
        writer.findViewById(R.id.tv_basehead_head_right).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        // A user whose push target is unknown gets no target label.
        PrefsStore.getInstance(app).putInt("ORGTAG", 0);
        // A new writer is built because ORGTAG is read when the activity is set up.
        writer = Robolectric.buildActivity(KuaiBoPushWriteActivity.class).setup().get();
        writer.mtitle.setText("标题");
        writer.mcontent.setText("正文");
        writer.findViewById(R.id.tv_basehead_head_right).performClick();
        assertEquals("请选择推送目标", ShadowToast.getTextOfLatestToast());
        // Neither refusal added a notice on the server.
        assertEquals(before, ReplacementServer.notices().size());
    }

    @Test
    public void draftIsShownAndAMissingPhotoIsReported() throws Exception {
        int before = ReplacementServer.notices().size();
        PrefsStore prefs = PrefsStore.getInstance(app);
        // A saved draft with title, content and inscription, which the writer loads on setup.
        prefs.putString("KuaiBoTitle", "夏季防汛通知");
        prefs.putString("KuaiBoContent", "请做好防汛准备。");
        prefs.putString("KuaiBoInscribe", "合肥消防支队");
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/flood.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Puts the photo straight into the shared selection, as if it had been chosen earlier.
        PhotoSelectionHolder.paths.add(photo.getPath());
        KuaiBoPushWriteActivity writer = Robolectric.buildActivity(KuaiBoPushWriteActivity.class).setup().get();
        assertEquals("夏季防汛通知", writer.mtitle.getText().toString());
        assertEquals("合肥消防支队", ((TextView) writer.findViewById(R.id.et_kuaibo_write_inscribe)).getText().toString());

        // The photo's upload copy is gone by the time the notice is posted.
        assertTrue(new File(ImageUploadConfig.filePrefix + "flood.JPEG").delete());
        // Posting with the upload copy gone is refused with a toast.
        writer.findViewById(R.id.tv_basehead_head_right).performClick();
        assertEquals("图片不存在，请重新选择", ShadowToast.getTextOfLatestToast());
        // No dialog is left showing after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The server's notice count is unchanged.
        assertEquals(before, ReplacementServer.notices().size());
    }
}
