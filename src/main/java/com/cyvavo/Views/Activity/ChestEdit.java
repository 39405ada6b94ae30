/*
 * An activity that lets the user place image stickers over a photo and save the combined picture.
 * On creation it goes fullscreen, loads a native banner ad and an interstitial ad, and reads flags
 * from the launching intent to choose one family of drawables. Those drawables appear in a
 * four-column grid next to the photo loaded from BitmapStore. Tapping a grid cell adds a sticker
 * view to the main layout. The apply button hides the sticker controls, renders the layout to a
 * bitmap through a temporary PNG, and hands the result to BitmapStore; back shows the interstitial
 * when it has loaded.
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
import android.view.WindowManager;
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

public class ChestEdit extends AppCompatActivity implements NativeAdListener {
    /**
     * Drawable ids shown by the grid, position for position; onItemClick indexes this list with
     * the tapped grid position, so both must keep the same order.
     */
    List<Integer> resourceIds;
    /**
     * Gap for GridSpacingItemDecoration; spanCount is the column count given to both the layout
     * manager and the decoration, so the two stay in agreement.
     */
    int spacing = 10;
    int spanCount = 4;
    GridLayoutManager layoutManager;
    /**
     * currentBitmap holds the photo from BitmapStore at start and later the captured composite;
     * selectedBitmap is the most recently decoded sticker image.
     */
    Bitmap currentBitmap, selectedBitmap;
    StickerImageView currentSticker;
    /**
     * Every sticker added from the grid, kept so applySettings can turn off each one's controls
     * before capture.
     */
    ArrayList<StickerItem> stickers;
    View progressView;
    ImageView photoView;
    RelativeLayout mainLayout;
    /**
     * Set by saveBitmap; applySettings deletes it once the result has been passed to BitmapStore.
     */
    File tempFile;
    private Uri tempUri;
    /**
     * Appended to the app data directory, so a capture is written to <dataDir>/tmp/temp.png.
     */
    private String tempDir = "/tmp/";
    private String errorMessage = "";
    /**
     * Filled from intent extras in initViews and read by loadEmojiIds to pick the drawable family.
     */
    Boolean hasMustache = false, hasGlasses = false, hasTattoo = false, hasLens = false, hasEyelash = false;
    InterstitialAd interstitialAd;
    private NativeBannerAd nativeAd;
    private RelativeLayout adContainer;
    private View adView;



    /**
     * Writes the bitmap as lossless PNG to the app data dir plus tempDir, replacing any file of
     * the same name, then decodes it back through MediaStore. A failed write records
     * errorMessage. A failed read, as after a failed write, returns finalBitmap.
     */
    private Bitmap saveBitmap(Bitmap finalBitmap, String image_name) {
        String root = getApplicationInfo().dataDir + tempDir;
        File dir = new File(root);
        // mkdirs returns false when the directory already exists, which is harmless here because
        // only the later write can fail.
        dir.mkdirs();
        tempFile = new File(root, image_name);

        if (tempFile.exists()) {
            tempFile.delete();
        }
        try (FileOutputStream out = new FileOutputStream(tempFile)) {
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            errorMessage = e.getMessage();
            e.printStackTrace();
        }

        tempUri = Uri.fromFile(tempFile);

        try {
            currentBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), tempUri);
        } catch (IOException e) {
            currentBitmap = finalBitmap;
            e.printStackTrace();
        }
        return currentBitmap;
    }

    private void showNativeAd(NativeBannerAd nativeAd) {
        // Detaches views registered in an earlier call before new views are bound.
        nativeAd.unregisterView();
        adContainer = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false so the explicit addView below is the only attach; each
        // call appends another banner view to the container.
        adView = inflater.inflate(R.layout.native_bannerad, adContainer, false);
        adContainer.addView(adView);
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adOptionsView = new AdChoicesView(ChestEdit.this, nativeAd, true);
        // Index 0 places the AdChoices view first in its container.
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the banner layout when the ad has
        // no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Only the call-to-action button is registered as clickable; the icon view receives the
        // ad's icon.
        nativeAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);

    }

    private void initViews() {
        // onCreate has already called loadAds, so this second call destroys those ads and starts a
        // fresh load.
        loadAds();
        resourceIds = new ArrayList<>();
        // Extras absent from the intent default to false.
        hasMustache = getIntent().getBooleanExtra("mustache", false);
        hasTattoo = getIntent().getBooleanExtra("tatto", false);
        hasGlasses = getIntent().getBooleanExtra("glassess", false);
        hasLens = getIntent().getBooleanExtra("lens", false);
        hasEyelash = getIntent().getBooleanExtra("eyelash", false);
        // Must run after the flags are read and before the adapter is built, because it replaces
        // resourceIds with the list the adapter receives.
        loadEmojiIds();
        stickers = new ArrayList<>();

        mainLayout = findViewById(R.id.mainrv);
        progressView = findViewById(R.id.pg);
        photoView = findViewById(R.id.imageView);
        // Enables the drawing cache that captureLayout reads when the user applies.
        mainLayout.setDrawingCacheEnabled(true);
        AppCompatButton applyBtn = findViewById(R.id.apply);
        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applySettings();
            }
        });
        // When BitmapStore yields null, currentBitmap keeps its prior value, which on first
        // creation is null.
        if (BitmapStore.loadBitmap(ChestEdit.this) != null) {
            currentBitmap = BitmapStore.loadBitmap(ChestEdit.this);
        }
        Glide
                .with(ChestEdit.this)
                .load(currentBitmap)
                .into(photoView)
                .waitForLayout();
        RecyclerView emojiView = findViewById(R.id.mainemoji);
        layoutManager = new GridLayoutManager(this, spanCount);
        emojiView.setLayoutManager(layoutManager);
        emojiView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, true));
        emojiView.setAdapter(new EmojiAdapter(this, resourceIds, false, 99));
        emojiView.addOnItemTouchListener(new RecyclerItemClickListener(ChestEdit.this, emojiView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Decodes the tapped drawable and stacks a new sticker view over the
                        // layout's existing children, so every tap adds another sticker; adding it
                        // to stickers lets applySettings reach it later.
                        selectedBitmap = BitmapFactory.decodeResource(getResources(), resourceIds.get(position));
                        currentSticker = new StickerImageView(ChestEdit.this);
                        currentSticker.setImageBitmap(selectedBitmap);
                        mainLayout.addView(currentSticker);
                        stickers.add(currentSticker);

                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));


    }

    private void loadEmojiIds() {
        resourceIds = new ArrayList<>();
        // Only the first true flag is used, checked in the order mustache, glasses, tattoo, lens,
        // eyelash; with none set the list stays empty and the grid shows nothing. Counts: "m0" to
        // "m35" give 36 ids, "g1" to "g21" 21, "v1" to "v47" 47, "f0" to "f36" 37, "q0" to "q33"
        // 34.
        if (hasMustache) {
            for (int i = 0; i <= 35; i++) {

                resourceIds.add(getDrawableId("m" + i));

            }
        } else if (hasGlasses) {
            for (int i = 1; i <= 21; i++) {

                resourceIds.add(getDrawableId("g" + i));

            }
        } else if (hasTattoo) {
            for (int i = 1; i <= 47; i++) {

                resourceIds.add(getDrawableId("v" + i));

            }
        } else if (hasLens) {
            for (int i = 0; i <= 36; i++) {

                resourceIds.add(getDrawableId("f" + i));

            }
        } else if (hasEyelash) {
            for (int i = 0; i <= 33; i++) {

                resourceIds.add(getDrawableId("q" + i));

            }
        }
    }

    private Bitmap captureLayout() {
        // Rebuilds the cache before reading it so the bitmap reflects the current stickers, then
        // routes it through saveBitmap's PNG write and read.
        mainLayout.buildDrawingCache();
        currentBitmap = saveBitmap(Bitmap.createBitmap(mainLayout.getDrawingCache()), "temp.png");
        return currentBitmap;
    }

    private void loadAds() {
        // A second call releases the ads of the first before replacing them.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Both ad unit ids come from string resources.
        nativeAd = new NativeBannerAd(ChestEdit.this,
                getResources().getString(R.string.nativebanner));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The field comparison drops callbacks from an ad that a later loadAds call
                // replaced, such as the one started in onCreate and destroyed when initViews calls
                // loadAds again.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                showNativeAd(nativeAd);
            }
        });
        nativeAd.loadAd();

        interstitialAd = new InterstitialAd(this,
                getResources().getString(R.string.inter1));

        interstitialAd.loadAd();
    }

    public int getDrawableId(String name) {
        // getIdentifier returns 0 when no drawable has that name, and loadEmojiIds still adds that
        // 0 to its list.
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }

    public void applySettings() {
        // Shown before the work starts and hidden in the posted runnable once the result is
        // stored.
        progressView.setVisibility(View.VISIBLE);
        // Controls are turned off first so that the later capture runs with them hidden.
        for (int i = 0; i < stickers.size(); i++) {
            stickers.get(i).setControlsVisibility(false);
        }
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // The background thread only posts back to the UI thread. Capture, storage and the
                // toast therefore all run on the main thread in a later message, after this click
                // handler has returned.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        currentBitmap = captureLayout();
                        BitmapStore.saveBitmap(ChestEdit.this, currentBitmap);
                        // tempFile was just set by saveBitmap during captureLayout, so it is
                        // non-null here; this removes the intermediate PNG after the bitmap has
                        // gone to BitmapStore.
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        Toast.makeText(ChestEdit.this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
                        progressView.setVisibility(View.GONE);
                    }
                });

            }
        };
        new Thread(runnable).start();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Passes the base context through CalligraphyContextWrapper before the activity attaches
        // it.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // On this branch the activity is finished only from the listener's onError and
        // onInterstitialDismissed callbacks, not by super.onBackPressed.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // A new listener replaces any earlier one each time back is pressed while the ad is
            // loaded.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("hmm", "Interstitial ad failed to load: " + adError.getErrorMessage());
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
                    finish();
                }
            });

        } else {
            // Without a loaded interstitial, back keeps its default behaviour.
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set full screen mode
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must come before initViews, whose findViewById calls need this layout.
        setContentView(R.layout.activity_man_art);


        loadAds();


        initViews();

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Same guard as the listener in loadAds: callbacks for any ad other than the current one
        // are ignored.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        // only re-bind once an ad view has already been inflated
        if (adView == null) {
            return;
        }
        nativeAd.unregisterView();
        showNativeAd(nativeAd);
        // The listener returns false, so touches are not consumed and pass on to the ad's own
        // handling.
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Ads are released before super.onDestroy; unregisterView detaches the banner views bound
        // in showNativeAd.
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
