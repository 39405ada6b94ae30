/*
 * Opens the Rotate, One Pixel and Couple screens from the dashboard and checks pixels of the photo
 * each Apply stores. It then checks that five feature screens and PhotoView show no ad and close
 * on Back.
 */
package com.cyvavo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.cyvavo.Utils.BitmapStore;
import com.cyvavo.Views.Activity.CoupleLab;
import com.cyvavo.Views.Activity.OnePixelLab;
import com.cyvavo.Views.Activity.PhotoRotation;
import com.cyvavo.Views.Activity.SelectPhoto;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditTest extends AppTest {
    /** Red on the left half, green on the right. */
    static Bitmap halves(int width, int height) {
        // For width 200 the green rect starts at x = 100, so columns 0 to 99 stay red.
        Bitmap bitmap = solid(width, height, Color.RED);
        Paint green = new Paint();
        green.setColor(Color.GREEN);
        new Canvas(bitmap).drawRect(width / 2f, 0, width, height, green);
        return bitmap;
    }

    @Test
    public void mirrorAndTurnChangeWhatApplyStores() throws Exception {
        // Position 19 is Rotate; its Apply stores from another thread, so the test reads the
        // result through applyAndLoad.
        PhotoRotation rotation = open(dashboard(halves(200, 100)), 19);
        rotation.findViewById(R.id.swaphorizentaly).performClick();
        Bitmap mirrored = applyAndLoad(rotation);
        int w = mirrored.getWidth(), h = mirrored.getHeight();
        // Samples x = 50 and x = 150 at y = 50 of the 200x100 result.
        assertEquals(Color.GREEN, mirrored.getPixel(w / 4, h / 2));
        assertEquals(Color.RED, mirrored.getPixel(3 * w / 4, h / 2));

        // After two undos and one redo the test expects red above the centre and green below,
        // sampled at (100, 25) and (100, 75) with the first result's w and h.
        rotation.findViewById(R.id.undo).performClick();
        rotation.findViewById(R.id.undo).performClick();
        rotation.findViewById(R.id.redo).performClick();
        Bitmap turned = applyAndLoad(rotation);
        assertEquals(Color.RED, turned.getPixel(w / 2, h / 2 - w / 8));
        assertEquals(Color.GREEN, turned.getPixel(w / 2, h / 2 + w / 8));
    }

    @Test
    public void onePixelMakesEachBlockOneColour() throws Exception {
        Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 256; i++) {
            // Every pixel gets a different red value i, so any blending or misplaced block shows
            // up as differing pixels.
            photo.setPixel(i % 16, i / 16, Color.rgb(i, 255 - i, i * 7 % 256));
        }
        OnePixelLab lab = open(dashboard(photo), 8);
        ((SeekBar) lab.findViewById(R.id.blockSize)).setProgress(4);
        // OnePixelLab saves on the main thread, so the file can be read straight after the click.
        lab.findViewById(R.id.apply).performClick();
        Bitmap result = BitmapStore.loadBitmap(lab);
        assertEquals(16, result.getWidth());
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                // x / 4 * 4 rounds down to the block's left edge (x = 7 gives 4), so every pixel
                // must match its block's top-left pixel.
                assertEquals(result.getPixel(x / 4 * 4, y / 4 * 4), result.getPixel(x, y));
            }
        }
        // Neighbouring blocks must differ, which rules out one colour over the whole image.
        assertNotEquals(result.getPixel(0, 0), result.getPixel(4, 0));
    }

    @Test
    public void coupleJoinsThePartnerOnTheRight() throws Exception {
        CoupleLab lab = open(dashboard(solid(30, 40, Color.RED)), 15);
        lab.findViewById(R.id.pick).performClick();
        Intent pick = shadowOf(lab).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(lab).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file(solid(10, 20, Color.GREEN))));
        lab.findViewById(R.id.apply).performClick();
        Bitmap result = BitmapStore.loadBitmap(lab);
        // The 10x20 partner scales to 20x40, so the result is 30 + 20 = 50 wide; column 29 is the
        // photo's last and 30 the partner's first.
        assertEquals(50, result.getWidth());
        assertEquals(40, result.getHeight());
        assertEquals(Color.RED, result.getPixel(29, 39));
        assertEquals(Color.GREEN, result.getPixel(30, 39));
    }

    @Test
    public void noAdShowsAndBackClosesEveryAdScreen() throws Exception {
        SelectPhoto dashboard = dashboard(solid(4, 4, Color.RED));
        // Positions 0, 1, 3, 7 and 19 are Crop, Hat, Face, Mustache and Rotate in
        // SelectPhoto.FEATURES.
        for (int position : new int[]{0, 1, 3, 7, 19}) {
            Activity screen = open(dashboard, position);
            assertEquals(0, ((ViewGroup) screen.findViewById(R.id.native_banner_ad_container)).getChildCount());
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
        dashboard.findViewById(R.id.view).performClick();
        Activity view = start(shadowOf(dashboard).getNextStartedActivity());
        assertEquals(0, ((ViewGroup) view.findViewById(R.id.native_ad_container)).getChildCount());
        view.onBackPressed();
        assertTrue(view.isFinishing());
    }
}
