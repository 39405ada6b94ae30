/*
 * Shows the kept photo, lets the user pick a partner image from the gallery, and shows the two
 * joined; Apply overwrites the kept photo with whatever is shown. photo stays the original loaded
 * in onCreate, while shownBitmap holds the latest join. Each new pick is therefore joined to the
 * original and not stacked onto the previous result.
 */
package com.cyvavo.Views.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyvavo.R;
import com.cyvavo.Utils.BitmapStore;

import java.io.IOException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Joins the photo being edited and a partner photo side by side, at the first photo's height.
 */
public class CoupleLab extends AppCompatActivity {
    /**
     * onActivityResult matches this request code to recognise the gallery result.
     */
    static final int PICK_PARTNER = 1;
    Bitmap photo, shownBitmap;
    ImageView imageView;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with CalligraphyContextWrapper before anything is inflated, so
        // its font handling applies to this screen.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_couple);
        imageView = findViewById(R.id.imageView);
        photo = BitmapStore.loadBitmap(this);
        // Until a partner is picked, Apply stores the unchanged photo.
        shownBitmap = photo;
        imageView.setImageBitmap(shownBitmap);
        findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PARTNER);
            }
        });
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BitmapStore.saveBitmap(CoupleLab.this, shownBitmap);
                Toast.makeText(CoupleLab.this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing intent leaves the shown image as it
        // is; a read failure is printed and ignored in the same way.
        if (requestCode == PICK_PARTNER && resultCode == RESULT_OK && data != null) {
            try {
                shownBitmap = join(photo, MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData()));
                imageView.setImageBitmap(shownBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The partner is scaled to the first photo's height and drawn on its right.
     */
    static Bitmap join(Bitmap first, Bitmap partner) {
        int height = first.getHeight();
        // The partner keeps its aspect ratio: its width times the target height over its own
        // height, truncated. For a 30x40 photo and a 10x20 partner that is 10*40/20 = 20, so the
        // result is 50x40. Math.max keeps the width at least 1.
        int partnerWidth = Math.max(1, partner.getWidth() * height / partner.getHeight());
        Bitmap joined = Bitmap.createBitmap(first.getWidth() + partnerWidth, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(joined);
        canvas.drawBitmap(first, 0, 0, null);
        // The scaled partner starts at x = first.getWidth(), the first column past the photo, so
        // the two never overlap.
        canvas.drawBitmap(Bitmap.createScaledBitmap(partner, partnerWidth, height, true), first.getWidth(), 0, null);
        return joined;
    }
}
