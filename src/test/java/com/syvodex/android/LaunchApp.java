/*
 * One Robolectric test that walks the app's start. WelcomeActivity is built from a launcher
 * intent, and frames are drawn each 100 ms of looper time until it starts another activity.
 * MainActivity is built next, then the position screen it asks for, whose result is handed back to
 * MainActivity. Each step goes through screen(), which writes a PNG and prints the visible texts.
 * NATIVE graphics mode is what gives draw() real pixels to save.
 */
package com.syvodex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

import com.syvodex.android.ui.R;
import com.syvodex.android.ui.activity.MainActivity;
import com.syvodex.android.ui.activity.SetPositionActivity;
import com.syvodex.android.ui.activity.WelcomeActivity;

/**
 * The start: the launcher activity as the launcher would build it, its splash run to the end,
 * then the MainActivity it opens. Screenshots go to target/screens/, the texts shown to stdout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        TestSupport.startServer();
        // The splash animation runs in the frames drawn below, in time, as on a device.
        ShadowView.setUseRealViewAnimations(true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Each pass advances the main looper 100 ms and draws a frame. The loop ends once the
        // splash starts an activity and fails after 20 s of looper time, i.e. 200 passes.
        for (int time = 0; shadowOf(welcome).peekNextStartedActivity() == null; time += 100) {
            assertTrue("the splash never ended", time < 20000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Bitmap frame = draw(welcome);
            // Saved one second of looper time into the splash, while it is still running.
            if (time == 1000) {
                screen(welcome, frame, "1-splash");
            }
        }
        ShadowView.setUseRealViewAnimations(false);
        // getNextStartedActivity consumes the intent, whereas the peek in the loop left it in
        // place.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        screen(main, draw(main), "2-home");

        // On a first start the home asks for the user's position: pick a city and a district.
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(SetPositionActivity.class.getName(), ask.getComponent().getClassName());
        SetPositionActivity position = Robolectric.buildActivity(SetPositionActivity.class, ask).setup().get();
        choose(position, R.id.tv_set_position_city, 0);
        choose(position, R.id.tv_set_position_district, 2);
        screen(position, draw(position), "3-position");
        position.findViewById(R.id.tv_basehead_head_right).performClick();
        // The position screen's result code and intent are passed to MainActivity as the reply to
        // its request.
        shadowOf(main).receiveResult(ask, shadowOf(position).getResultCode(), shadowOf(position).getResultIntent());

        ListView notices = (ListView) main.findViewById(R.id.lv_pushnews_kuaibo);
        // The list fills only after the server's notices arrive, so the final screenshot waits for
        // at least one row.
        TestSupport.waitUntil(() -> notices.getAdapter() != null && notices.getAdapter().getCount() > 0);
        settle();
        screen(main, draw(main), "4-home");
    }

    /** Two seconds, in real time, for the images that load in the background. */
    private static void settle() throws InterruptedException {
        // Each pass sleeps so background loader threads get real time, then idles the looper 100
        // ms so their posted callbacks run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Opens a drop-down of the position screen once the server's list is there, and taps a row. */
    private static void choose(Activity activity, int field, int row) {
        TextView view = (TextView) activity.findViewById(field);
        // The click is retried until a popup shows whose list carries no tag. A click before the
        // server's list arrives may open nothing, and the "used" tag set below marks a popup from
        // an earlier call so it is not mistaken for the new one.
        TestSupport.waitUntil(() -> {
            view.performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && popup.getContentView().getTag() == null;
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        list.setTag("used");
        // performItemClick with the row's view and position fires the list's item-click listener
        // as a tap on that row would.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** Draws one frame of the activity's window, at the window's current drawing time. */
    static Bitmap draw(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Reflection reaches the window's attach info and sets its drawing time to the current
        // uptime. Animations read that time while drawing, so each frame shows the animation at
        // the looper's clock.
        Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        Object info = attachInfo.get(root);
        Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
        drawingTime.setAccessible(true);
        drawingTime.setLong(info, SystemClock.uptimeMillis());
        // The bitmap matches the decor view's laid-out size, so the whole window is captured.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void screen(Activity activity, Bitmap bitmap, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("screen " + name + " (" + activity.getClass().getSimpleName() + "):" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Hidden views are skipped with their children, so only text on screen is listed.
        if (!view.isShown()) {
            return;
        }
        // Only TextViews with non-empty text are printed, each on its own indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
