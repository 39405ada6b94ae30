/*
 * Shows the kept photo and, as the SeekBar moves, replaces it with a blocky copy; Apply overwrites
 * the kept photo with what is shown. Each change pixelates the original in photo, never the last
 * result, so blocks do not compound when the bar moves back and forth.
 */
package com.cyvavo.Views.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.cyvavo.R;
import com.cyvavo.Utils.BitmapStore;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Turns each block of the photo being edited into one pixel; the SeekBar sets the block size.
 */
public class OnePixelLab extends AppCompatActivity {
    Bitmap photo, shownBitmap;
    ImageView imageView;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_pixel);
        imageView = findViewById(R.id.imageView);
        photo = BitmapStore.loadBitmap(this);
        shownBitmap = photo;
        imageView.setImageBitmap(shownBitmap);
        ((SeekBar) findViewById(R.id.blockSize)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is raised to 1 because pixelate divides by the block size; a block of
                // 1 yields a copy at the original size.
                shownBitmap = pixelate(photo, Math.max(1, progress));
                imageView.setImageBitmap(shownBitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is written on the main thread before the toast is made, so it is
                // complete once the toast shows.
                BitmapStore.saveBitmap(OnePixelLab.this, shownBitmap);
                Toast.makeText(OnePixelLab.this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Scales down by the block size, then back up without filtering, so each block is one colour.
     */
    static Bitmap pixelate(Bitmap source, int blockSize) {
        // A 16x16 photo with block size 4 shrinks to 4x4 with filtering, which blends each block.
        // Scaling back to 16x16 without filtering copies each of those 16 pixels into a 4x4 block.
        // A side shorter than the block clamps to 1.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / blockSize),
                Math.max(1, source.getHeight() / blockSize), true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), false);
    }
}
