/*
 * Lets the user place sticker images over the photo held in BitmapStore and then flattens the
 * result back into BitmapStore. onCreate inflates the layout and calls setupViews. setupViews
 * reads the mode flags from the launching intent, fills resIds through loadEmojis, shows the
 * stored bitmap and wires a sticker grid whose taps add StickerImageView children to rootLayout.
 * The Apply button runs applyChanges, which hides every sticker's controls, captures rootLayout
 * through captureBitmap and saveBitmap, and stores the capture. A native banner and an
 * interstitial ad are loaded at setup, and back press shows the interstitial when it has loaded.
 */
package com.cyvavo.Views.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cyvavo.R;
import com.cyvavo.Utils.BitmapStore;
import com.cyvavo.Utils.GridSpacingItemDecoration;
import com.cyvavo.Utils.RecyclerItemClickListener;
import com.cyvavo.adapter.EmojiAdapter;
import com.cyvavo.sticker.StickerImageView;
import com.cyvavo.sticker.StickerItem;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MultiArt extends AppCompatActivity implements NativeAdListener {
    RelativeLayout rootLayout;
    Bitmap overlayBitmap;
    /**
     * Every sticker added from the grid, in the order tapped; applyChanges walks this list to hide
     * each sticker's controls before the capture.
     */
    ArrayList<StickerItem> stickerViews;
    StickerImageView currentSticker;
    ImageView imageView;
    View progressView;
    /**
     * Drawable ids for the grid, where list position equals grid position; an id of 0 appears for
     * any generated name that has no matching drawable.
     */
    List<Integer> resIds;
    GridLayoutManager gridManager;
    /**
     * Both values go to GridSpacingItemDecoration, and spanCount also sizes the GridLayoutManager,
     * so the column count stays in step between the two.
     */
    int spanSpacing = 10;
    int spanCount = 4;
    /**
     * Shared image slot: setupViews fills it from BitmapStore, and saveBitmap and captureBitmap
     * overwrite it with each capture.
     */
    Bitmap bitmap;
    /**
     * Set by saveBitmap to the file it wrote; applyChanges deletes it once BitmapStore holds the
     * capture.
     */
    File tempFile;
    private Uri tempUri;
    /**
     * Appended to the app data directory, so temporary PNGs land in a tmp subfolder there.
     */
    private String tempDir = "/tmp/";
    /**
     * Holds the message of the last exception thrown while writing the temporary PNG.
     */
    private String errorMessage = "";
    private NativeBannerAd nativeBannerAd;
    private RelativeLayout adContainer;
    private View nativeAdView;
    /**
     * Mode flags read from intent extras in setupViews; loadEmojis tests them in a fixed order and
     * the first true one picks the sticker set, so with none set the grid stays empty.
     */
    Boolean faceMode = false, mustacheMode = false, colorMustacheMode = false, bodyArtMode = false, sixPackMode = false, funMode = false;
    InterstitialAd interstitialAd;


    // Writes the bitmap to a temp file in the app data dir and reads it back
    private Bitmap saveBitmap(Bitmap writeBitmap, String tempFileName) {
        // If dataDir is D, the folder used is D/tmp/.
        String rootDir = getApplicationInfo().dataDir + tempDir;
        // mkdirs creates any missing parent folders and returns false without error when the
        // folder already exists, so repeat calls are fine.
        new File(rootDir).mkdirs();
        tempFile = new File(rootDir, tempFileName);
        // Removes a file left by an earlier call under the same name before the new one is
        // written.
        if (tempFile.exists())
            tempFile.delete();
        // try-with-resources closes the stream even when compress throws; PNG is lossless, so the
        // quality argument of 100 has no effect.
        try (FileOutputStream outputStream = new FileOutputStream(tempFile)) {
            writeBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (Exception e) {
            // A failed write is recorded and printed but not rethrown, so the read-back below
            // still runs.
            errorMessage = e.getMessage();
            e.printStackTrace();
        }


        // Stores the file Uri of the PNG so the content resolver can decode it below.
        tempUri = Uri.fromFile(tempFile);
        try {
            // On IOException, as after a failed write, the caller gets writeBitmap back.
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), tempUri);
        } catch (IOException e) {
            bitmap = writeBitmap;
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Builds a fresh ad view from the native_bannerad layout on each call, fills its texts from
     * the ad and registers it with the SDK; it needs a loaded ad, which is why both callers are
     * onAdLoaded callbacks.
     */
    private void showNativeBannerAd(NativeBannerAd nativeBannerAd) {
        // Drops any earlier registration of this ad before it is registered again at the end of
        // the method.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        adContainer = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(MultiArt.this);
        // Inflate the Ad view.


        nativeAdView = inflater.inflate(R.layout.native_bannerad, adContainer, false);
        adContainer.addView(nativeAdView);

        // Create an AdChoicesView.
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdChoicesView adOptionsView = new AdChoicesView(MultiArt.this, nativeBannerAd, true);
        // Index 0 places the AdChoices view first in its container.
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the call-to-action button is clickable.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // The icon view receives the ad icon, while clicks are wired to the views in the list.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Step order matters: the mode flags must be read before loadEmojis, loadEmojis must run
     * before the adapter gets resIds, and rootLayout must be found before the click listener can
     * add stickers to it.
     */
    private void setupViews() {

        loadAds();
        resIds = new ArrayList<>();
        faceMode = getIntent().getBooleanExtra("face", false);
        mustacheMode = getIntent().getBooleanExtra("artimustache", false);
        colorMustacheMode = getIntent().getBooleanExtra("colormustache", false);
        bodyArtMode = getIntent().getBooleanExtra("bodyart", false);
        sixPackMode = getIntent().getBooleanExtra("sixpack", false);
        funMode = getIntent().getBooleanExtra("fun", false);

        loadEmojis();
        stickerViews = new ArrayList<>();
        rootLayout = findViewById(R.id.mainrv);
        progressView = findViewById(R.id.pg);
        imageView = findViewById(R.id.imageView);

        // Enables the drawing cache of rootLayout, the view that captureBitmap copies.
        rootLayout.setDrawingCacheEnabled(true);
        AppCompatButton applyButton = findViewById(R.id.apply);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyChanges();
            }
        });


        // When BitmapStore has nothing, bitmap keeps its prior value, which on a first launch is
        // null; the store is read twice, once to test and once to keep.
        if (BitmapStore.loadBitmap(this) != null) {
            bitmap = BitmapStore.loadBitmap(this);

        }


        Glide.with(this).load(bitmap).into(imageView).waitForLayout();

        RecyclerView rv = findViewById(R.id.mainemoji);

        gridManager = new GridLayoutManager(this, spanCount);
        rv.setLayoutManager(gridManager);
        rv.addItemDecoration(new GridSpacingItemDecoration(spanCount, spanSpacing, true));
        rv.setAdapter(new EmojiAdapter(this, resIds, false, 99));
        rv.addOnItemTouchListener(new RecyclerItemClickListener(this, rv, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position indexes resIds directly, so the grid must keep the list
                // order; each tap decodes a new bitmap, and tapping the same item twice adds two
                // stickers.
                overlayBitmap = BitmapFactory.decodeResource(getResources(), resIds.get(position));

                currentSticker = new StickerImageView(MultiArt.this);
                currentSticker.setImageBitmap(overlayBitmap);

                // Adding the sticker to rootLayout is what puts it into the captured image.
                rootLayout.addView(currentSticker);
                stickerViews.add(currentSticker);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }

    /**
     * Worked example: faceMode adds ids for a0 through a38, 39 in all; sixPackMode adds sixpack_23
     * through sixpack_56, 34 in all; bodyArtMode builds names by plain concatenation, so i = 1
     * gives frame01 and i = 12 gives frame012.
     */
    private void loadEmojis() {
        resIds = new ArrayList<>();
        if (faceMode) {
            for (int i = 0; i <= 38; i++)
                resIds.add(getDrawableId("a" + i));
        } else if (mustacheMode) {
            for (int i = 0; i <= 27; i++)
                resIds.add(getDrawableId("b" + i));
        } else if (colorMustacheMode) {
            for (int i = 0; i <= 36; i++)
                resIds.add(getDrawableId("s" + i));
        } else if (bodyArtMode) {
            for (int i = 1; i <= 27; i++)
                resIds.add(getDrawableId("frame0" + i));
        } else if (sixPackMode) {
            for (int i = 23; i <= 56; i++)
                resIds.add(getDrawableId("sixpack_" + i));
        } else if (funMode) {
            for (int i = 0; i <= 48; i++)
                resIds.add(getDrawableId("n" + i));
        }

    }


    /**
     * Renders rootLayout into its drawing cache, copies that into a new bitmap, then round-trips
     * it through temp.png, so the result is the bitmap decoded back from disk, or the copy itself
     * if decoding throws.
     */
    private Bitmap captureBitmap() {

        rootLayout.buildDrawingCache();
        Bitmap layoutBitmap = Bitmap.createBitmap(rootLayout.getDrawingCache());
        bitmap = saveBitmap(layoutBitmap, "temp.png");
        return bitmap;
    }

    /**
     * Only onAdLoaded acts, and only when the reported ad is the current nativeBannerAd.
     */
    private void loadAds() {
        // Each setup makes a new ad object, and the listener compares every callback's ad against
        // this field.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.nativebanner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                showNativeBannerAd(nativeBannerAd);
            }
        });

        // load the ad
        nativeBannerAd.loadAd();

        // Loaded at setup so onBackPressed can find it ready through isAdLoaded.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.inters2));
        interstitialAd.loadAd();
    }

    /**
     * getIdentifier returns 0 when no drawable has that name, so a missing asset gives id 0 in
     * resIds rather than an exception here.
     */
    public int getDrawableId(String name) {
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }

    /**
     * Controls are hidden first so the sticker handles stay out of the capture. The background
     * thread just posts back to the UI thread, so capture, store and temp-file delete all run on
     * the UI thread in a later message, after this click handler has returned and the progress
     * view has been shown.
     */
    public void applyChanges() {
        progressView.setVisibility(View.VISIBLE);
        for (int kk = 0; kk < stickerViews.size(); kk++) {
            stickerViews.get(kk).setControlsVisibility(false);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // captureBitmap calls saveBitmap, which sets tempFile, so the exists check
                        // below refers to temp.png.
                        bitmap = captureBitmap();
                        BitmapStore.saveBitmap(MultiArt.this, bitmap);
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        Toast.makeText(MultiArt.this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
                        progressView.setVisibility(View.GONE);
                    }
                });
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so its fonts apply to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }

        // Nothing to refresh until the ad view has been inflated
        if (nativeAdView == null) {
            return;
        }
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        showNativeBannerAd(nativeBannerAd);

        // Returning false leaves every touch unconsumed, so the ad view still handles its own
        // clicks.
        nativeBannerAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if ((action == MotionEvent.ACTION_DOWN)) {
                    switch (view.getId()) {

                    }
                }
                return false;
            }
        });

    }

    @Override
    public void onBackPressed() {
        // When isAdLoaded() is true, the activity is closed from the listener's onError or
        // onInterstitialDismissed callbacks
        // instead of by super.onBackPressed.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("hmm", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    // The activity closes even when the interstitial reports an error, so back
                    // still leaves the screen.
                    finish();
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("hmm", "g ho gya");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Closing after dismissal makes the ad the last thing shown before leaving.
                    finish();
                }
            });
        } else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before setupViews, since every findViewById there depends
        // on it.
        setContentView(R.layout.activity_man_art);
        setupViews();
    }

    @Override
    public void onDestroy() {
        // Ads are released before super.onDestroy; the null checks cover an activity destroyed
        // before setupViews created them.
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }

}
