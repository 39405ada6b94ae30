/*
 * Checks the dashboard. Picking a photo stores its Uri and bitmap and shows it, and PhotoView
 * shows the kept photo or, when started without the extra, the file myImage. The grid has one item
 * per feature in order, and the last two items start a mail app or fall back to a dialog.
 */
package com.cyvavo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvavo.Utils.BitmapStore;
import com.cyvavo.Views.Activity.Beard;
import com.cyvavo.Views.Activity.PhotoRotation;
import com.cyvavo.Views.Activity.PhotoView;
import com.cyvavo.Views.Activity.SelectPhoto;
import com.cyvavo.prefs.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends AppTest {
    static Bitmap shown(Activity screen) {
        // This assumes the screen's imageView holds a BitmapDrawable; anything else throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageView)).getDrawable()).getBitmap();
    }

    @Test
    public void pickedPhotoIsKeptShownAndViewed() throws Exception {
        SelectPhoto dashboard = dashboard(null);
        dashboard.findViewById(R.id.pick).performClick();
        Intent pick = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri photo = file(solid(8, 6, Color.RED));
        shadowOf(dashboard).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo.toString(), new PreferenceStore(dashboard).getString("URI"));
        // (4, 3) is the centre of the 8x6 image, read back from the stored PNG.
        assertEquals(Color.RED, BitmapStore.loadBitmap(dashboard).getPixel(4, 3));
        // The shown bitmap is the decoded pick, at its own width of 8.
        assertEquals(8, shown(dashboard).getWidth());

        dashboard.findViewById(R.id.view).performClick();
        PhotoView view = start(shadowOf(dashboard).getNextStartedActivity());
        assertEquals(Color.RED, shown(view).getPixel(0, 0));
    }

    @Test
    public void photoViewWithoutTheExtraShowsMyImage() throws Exception {
        // Mode 0 is MODE_PRIVATE, so myImage lands in the same private files dir that BitmapStore
        // uses.
        try (FileOutputStream out = dashboard(null).openFileOutput("myImage", 0)) {
            solid(3, 3, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setupActivity starts PhotoView with no extras, unlike the dashboard's View button.
        PhotoView view = Robolectric.setupActivity(PhotoView.class);
        assertEquals(Color.BLUE, shown(view).getPixel(1, 1));
    }

    @Test
    public void gridItemsOpenTheirScreens() throws Exception {
        SelectPhoto dashboard = dashboard(solid(4, 4, Color.GREEN));
        RecyclerView grid = dashboard.findViewById(R.id.rv);
        // 22 is the length of SelectPhoto.FEATURES; position 19 is Rotate, and position 1 is Hat,
        // which opens Beard with the hat extra set.
        assertEquals(22, grid.getAdapter().getItemCount());
        assertEquals("Rotate", ((TextView) grid.findViewHolderForAdapterPosition(19).itemView.findViewById(R.id.txt)).getText());
        assertTrue(open(dashboard, 19) instanceof PhotoRotation);
        Beard hat = open(dashboard, 1);
        assertTrue(hat.getIntent().getBooleanExtra("hat", false));
    }

    @Test
    public void bugReportMailsOrAsksForAMailApp() throws Exception {
        SelectPhoto dashboard = dashboard(null);
        RecyclerView grid = dashboard.findViewById(R.id.rv);
        // Position 20 is Bug Report, whose click starts a SENDTO mail intent with a fixed
        // recipient and subject.
        grid.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.cv).performClick();
        Intent mail = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Man Photo Editor Bug Report", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // checkActivities(true) makes startActivity fail when no app resolves the intent, as on a
        // device without a mail app, so position 21, Feedback, shows its dialog instead.
        shadowOf(dashboard.getApplication()).checkActivities(true);
        grid.findViewHolderForAdapterPosition(21).itemView.findViewById(R.id.cv).performClick();
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Pleas install Gmail or other Email Apps", message.getText().toString());
    }
}
