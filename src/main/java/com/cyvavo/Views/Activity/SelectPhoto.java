/*
 * Runs the dashboard: it shows the kept photo, replaces it with one picked from the gallery, and
 * opens PhotoView. It also fills a four-column grid with one FeatureItem per entry of FEATURES and
 * hands them to PhotoListAdapter. A pick is decoded first; then its Uri string goes to the
 * preferences under "URI" and the bitmap becomes the kept photo that the feature screens load.
 */
package com.cyvavo.Views.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cyvavo.R;
import com.cyvavo.Utils.BitmapStore;
import com.cyvavo.Utils.GridSpacingItemDecoration;
import com.cyvavo.adapter.PhotoListAdapter;
import com.cyvavo.model.FeatureItem;
import com.cyvavo.prefs.PreferenceStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Dashboard: picks the photo being edited and lists the features, each opening its screen.
 */
public class SelectPhoto extends AppCompatActivity {
    /**
     * onActivityResult matches this request code to recognise the gallery pick.
     */
    static final int PICK_PHOTO = 1;
    /**
     * The order must match the switch in PhotoListAdapter.
     */
    static final String[] FEATURES = {"Crop", "Hat", "Suit", "Face", "Art Face", "Beard", "Art Beard",
            "Mustache", "One Pixel", "Art Mustache", "Color Mustache", "Six Pack", "Body Art", "Tattoo", "Fun",
            "Couple", "Hair", "Glasses", "Eyelash", "Rotate", "Bug Report", "Feedback"};
    int spacing = 10;
    /**
     * spanCount feeds both the layout manager and the spacing decoration, so the two always agree
     * on the column count.
     */
    int spanCount = 4;
    ImageView imageView;
    PreferenceStore prefsHelper;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        prefsHelper = new PreferenceStore(this);
        imageView = findViewById(R.id.imageView);
        // With no kept photo, loadBitmap returns null and the view stays empty.
        imageView.setImageBitmap(BitmapStore.loadBitmap(this));
        findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PHOTO);
            }
        });
        findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectPhoto.this, PhotoView.class).putExtra("fromdashboard", true));
            }
        });
        List<FeatureItem> items = new ArrayList<>();
        for (int i = 0; i < FEATURES.length; i++) {
            FeatureItem item = new FeatureItem();
            item.setName(FEATURES[i]);
            // Icons are looked up by the name feature followed by the item's index, so item i's
            // icon must be named to match its position. getIdentifier returns 0 when no such
            // drawable exists.
            item.setImageResId(getResources().getIdentifier("feature" + i, "drawable", getPackageName()));
            items.add(item);
        }
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, true));
        recyclerView.setAdapter(new PhotoListAdapter(this, items));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing intent is ignored.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            try {
                // Decoding comes first, so a failing read throws before anything is stored and
                // leaves the old URI and photo in place.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                prefsHelper.saveString("URI", uri.toString());
                BitmapStore.saveBitmap(this, bitmap);
                imageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
