/*
 * Drives the Crop screen, dashboard position 0, through two kinds of crop: a ratio option that
 * hands the photo to UCropActivity, and a circle crop done on the screen itself. Both tests then
 * check what Apply stores.
 */
package com.cyvavo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.cyvavo.Utils.BitmapStore;
import com.cyvavo.Views.Activity.PhotoCropping;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CropTest extends AppTest {
    @Test
    public void ratioCropThroughUCropReplacesThePhoto() throws Exception {
        PhotoCropping crop = open(dashboard(solid(300, 300, Color.RED)), 0);
        // Item 10 of the crop screen's list is the option that asks UCrop for 16:9.
        tap(crop.findViewById(R.id.rv), 10);
        ShadowActivity.IntentForResult started = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, started.requestCode);
        assertEquals(UCropActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(16f, started.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0f);
        assertEquals(9f, started.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0f);
        // Starting UCrop leaves the kept 300-pixel-wide photo untouched.
        assertEquals(300, BitmapStore.loadBitmap(crop).getWidth());

        // UCropActivity runs here with the intent the crop screen sent, and its result is passed
        // back by hand.
        UCropActivity uCrop = Robolectric.buildActivity(UCropActivity.class, started.intent).setup().get();
        GestureCropImageView cropView = uCrop.findViewById(R.id.image_view_crop);
        // UCrop loads its image off the main thread, so the test waits for the drawable before
        // cropping.
        idleUntil(() -> cropView.getDrawable() != null);
        shadowOf(uCrop).clickMenuItem(R.id.menu_crop);
        idleUntil(uCrop::isFinishing);
        shadowOf(crop).receiveResult(started.intent, shadowOf(uCrop).getResultCode(), shadowOf(uCrop).getResultIntent());

        crop.findViewById(R.id.apply).performClick();
        Bitmap result = BitmapStore.loadBitmap(crop);
        // Width over height must be 16/9, about 1.78, within 0.02, and the centre must stay red
        // within 2 levels.
        assertEquals(16 / 9f, result.getWidth() / (float) result.getHeight(), 0.02f);
        assertEquals(255, Color.red(result.getPixel(result.getWidth() / 2, result.getHeight() / 2)), 2);
    }

    @Test
    public void circleCropIsWhatApplyStores() throws Exception {
        PhotoCropping crop = open(dashboard(solid(200, 200, Color.RED)), 0);
        ImageView shown = crop.findViewById(R.id.imageView);
        Bitmap before = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        tap(crop.findViewById(R.id.rv), 0);
        // The circle crop puts a new bitmap in place when done, so the wait ends only on a
        // different instance.
        idleUntil(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap() != before);

        crop.findViewById(R.id.apply).performClick();
        Bitmap result = BitmapStore.loadBitmap(crop);
        // Transparent corners with a red centre show that only a circle, not the whole square, was
        // kept.
        assertEquals(0, Color.alpha(result.getPixel(0, 0)));
        assertEquals(0, Color.alpha(result.getPixel(result.getWidth() - 1, result.getHeight() - 1)));
        assertEquals(Color.RED, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
    }
}
