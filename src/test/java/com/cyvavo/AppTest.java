/*
 * Base for the app tests. Each test starts at the launcher screen, grants the permissions, reaches
 * the dashboard and opens feature screens by tapping grid items. It then checks the photo that
 * Apply stored through BitmapStore. Helpers drain the main looper after each step, and idleUntil
 * polls for work finished on other threads.
 */
package com.cyvavo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.cyvavo.Utils.BitmapStore;
import com.cyvavo.Views.Activity.PremissionActivity;
import com.cyvavo.Views.Activity.SelectPhoto;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does, from the launcher through the permission screen, and drives it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMediaImages.class, qualifiers = "w1000dp-h1000dp")
public abstract class AppTest {
    /**
     * PermissionTest expects the launcher to request these same three permissions in this order.
     */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    @After
    public void tearDownGlide() {
        // Glide keeps a process-wide instance; tearing it down after each test stops one test's
        // state from reaching the next.
        Glide.tearDown();
    }

    static <T extends Activity> T start(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent must be explicit; setup()
        // takes the activity through create, start and resume.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The dashboard, reached from the launcher once the permissions are granted. */
    static SelectPhoto dashboard(Bitmap photo) throws Exception {
        // Saving before the launcher starts means the dashboard's onCreate shows this photo; null
        // saves nothing.
        if (photo != null) {
            BitmapStore.saveBitmap(RuntimeEnvironment.getApplication(), photo);
        }
        PremissionActivity launcher = Robolectric.setupActivity(PremissionActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The launcher's button handler is called directly with a null view; it runs after the
        // grant, so it starts the dashboard.
        launcher.GotoDashboard(null);
        return start(shadowOf(launcher).getNextStartedActivity());
    }

    /** Taps the dashboard item at position and returns the screen it opens. */
    static <T extends Activity> T open(SelectPhoto dashboard, int position) throws Exception {
        RecyclerView grid = dashboard.findViewById(R.id.rv);
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so the
        // position must be on screen; the cv view takes the click.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cv).performClick();
        return start(shadowOf(dashboard).getNextStartedActivity());
    }

    /** A tap on the list item at position, as a finger gives it. */
    static void tap(RecyclerView list, int position) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // These are the item's centre in the list's own coordinates, because getX and getY are
        // relative to the parent.
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down at time 0 and an up at 10 ms count as a tap, not a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work that other threads post back. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 rounds of 25 ms, about five seconds, before the assertion fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Applies on a screen whose Apply stores its result from another thread, and waits for it. */
    static Bitmap applyAndLoad(Activity screen) throws Exception {
        // Clearing earlier toasts keeps an old success message from ending the wait at once.
        ShadowToast.reset();
        screen.findViewById(R.id.apply).performClick();
        idleUntil(() -> "Your setting successfully applied".equals(ShadowToast.getTextOfLatestToast()));
        return BitmapStore.loadBitmap(screen);
    }

    static Uri file(Bitmap bitmap) throws Exception {
        // Writes a temp file outside the app, reached through a file Uri, to hand to screens as a
        // picked image.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
