/*
 * Lets the user lay sticker images over a picture and save the result. onCreate goes fullscreen,
 * loads the banner and interstitial ads and calls initViews. initViews reads boolean intent extras
 * to pick one set of drawables for a four-column grid and shows the bitmap from BitmapStore in the
 * preview. Each tapped grid cell adds a new StickerImageView to canvasLayout and to stickers.
 * Apply hides every sticker's controls, captures canvasLayout, sends it through a temp PNG and
 * stores it with BitmapStore. Back shows the interstitial when one has loaded, and onDestroy
 * releases both ads.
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
import com.facebook.ads.AdIconView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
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

public class Beard extends AppCompatActivity implements NativeAdListener {
 GridLayoutManager layoutManager;
    int spacing = 10;
    int spanCount = 4;
    private Uri tempUri;
    /**
     * Appended to the app's data directory, so saveBitmap writes into <dataDir>/tmp/.
     */
    private String tempDir = "/tmp/";
    Bitmap stickerBitmap,resultBitmap;
    List<Integer> emojiIds;
    RelativeLayout canvasLayout;
    StickerImageView currentSticker;
    ImageView previewImage;
    File tempFile;
    ArrayList<StickerItem> stickers;
    /**
     * Holds the exception message of the last failed PNG write in saveBitmap.
     */
    private String errorMessage = "";
    View progressView;
    /**
     * Set from intent extras in initViews. loadEmojiIds tests them in the order suit, artiface,
     * beard, artibeard, hair, hat, so only the first true one chooses the set, and none true
     * leaves the grid empty.
     */
    Boolean suitSelected =false;
    Boolean artifaceSelected =false;
    Boolean beardSelected =false;
    Boolean artiBeardSelected =false;
    Boolean hairSelected =false;
    Boolean hatSelected =false;
    InterstitialAd interstitialAd;

    /**
     * Writes PNG, whatever the name's extension, then reads the file back. A failed write records
     * errorMessage. A failed read, as after a failed write, returns the bitmap given.
     */
    private Bitmap saveBitmap(Bitmap bitmap, String name) {

        String pathName = getApplicationInfo().dataDir + tempDir;
        File parentFile = new File(pathName);
        // Creates the directory when absent. An existing directory is left as is.
        parentFile.mkdirs();

      tempFile = new File(pathName, name);
        if (tempFile.exists()) {
            tempFile.delete();
        }
        // Try-with-resources closes the stream before the read-back below, so getBitmap sees the
        // fully written file.
        try (FileOutputStream out = new FileOutputStream(tempFile)) {

            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            errorMessage = e.getMessage();
            e.printStackTrace();
        }

        tempUri = Uri.fromFile(tempFile);
        try {
            resultBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), tempUri);
        } catch (IOException e) {
            resultBitmap = bitmap;
            e.printStackTrace();
        }
        return resultBitmap;
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the layout is first laid out without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_man_art);
        loadAds();
        // Runs after setContentView because it looks up views from that layout.
        initViews();

    }



    private void initViews(){
        loadAds();
        emojiIds = new ArrayList<>();
        // Each extra defaults to false when the starting intent lacks it.
        beardSelected = getIntent().getBooleanExtra("beard", false);
        artifaceSelected = getIntent().getBooleanExtra("artiface", false);
        artiBeardSelected = getIntent().getBooleanExtra("artibeard", false);
        suitSelected = getIntent().getBooleanExtra("suit", false);
        hatSelected = getIntent().getBooleanExtra("hat", false);
        hairSelected = getIntent().getBooleanExtra("hair", false);
        loadEmojiIds();
        stickers = new ArrayList<>();
        canvasLayout = findViewById(R.id.mainrv);
        progressView = findViewById(R.id.pg);
        previewImage = findViewById(R.id.imageView);
        // Needed so captureCanvas can read the layout's drawing cache.
        canvasLayout.setDrawingCacheEnabled(true);

        AppCompatButton apply = findViewById(R.id.apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applySetting();
            }
        });
        // When BitmapStore holds nothing, resultBitmap keeps its current value, which is null on a
        // fresh activity.
        if(BitmapStore.loadBitmap(this) != null){
            resultBitmap = BitmapStore.loadBitmap(this);
        }
        Glide.with(this).load(resultBitmap).into(previewImage).waitForLayout();

        final RecyclerView emoji = findViewById(R.id.mainemoji);
        layoutManager = new GridLayoutManager(this, spanCount);
        emoji.setLayoutManager(layoutManager);
        // With includeEdge true, 4 columns and 10 px, column 0 gets left 10 and right 10*1/4=2,
        // and column 1 gets left 10-2=8 and right 20/4=5. Only the first row gets a top offset.
        final GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(spanCount, spacing, true);
        emoji.addItemDecoration(itemDecoration);
        EmojiAdapter allEmojisAdapter = new EmojiAdapter(this, emojiIds, false, 99);
        emoji.setAdapter(allEmojisAdapter);
        emoji.addOnItemTouchListener(new RecyclerItemClickListener(this, emoji, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
               // position indexes emojiIds, the same list given to the adapter, so the drawable of
               // the tapped cell is decoded. Every tap adds another sticker and keeps the earlier
               // ones.
               stickerBitmap = BitmapFactory.decodeResource(getResources(), emojiIds.get(position));
                currentSticker = new StickerImageView(Beard.this);
                currentSticker.setImageBitmap(stickerBitmap);
                canvasLayout.addView(currentSticker);
                // Recorded so applySetting can hide each sticker's controls before the canvas is
                // captured.
                stickers.add(currentSticker);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
    }));
}
/**
 * Builds resource ids from a name prefix plus an index: suit gives e0 to e13 then su1 to su9 (23
 * ids), artiface z0 to z37 (38), beard d1 to d32 (32), artibeard z37 to z60 (24), hair h0 to h35
 * (36), hat c0 to c18 (19).
 */
private void loadEmojiIds(){
    emojiIds = new ArrayList<>();
    if (suitSelected){
    for (int j = 0; j <= 13; j++) {
        String emoji = "e" + j;
        int drawableResourceId = this.getDrawableId(emoji);
       emojiIds.add(drawableResourceId);
    }
    for (int j = 1; j <= 9; j++) {
        String emoji = "su" + j;
        int drawableResourceId = this.getDrawableId(emoji);
        emojiIds.add(drawableResourceId);
    }

}else if (artifaceSelected){
    for (int j = 0; j <= 37; j++) {
        String emoji = "z" + j;
        int drawableResourceId = this.getDrawableId(emoji);
        emojiIds.add(drawableResourceId);
    }
}else if (beardSelected){
    for (int j = 1; j <= 32; j++) {
        String emoji = "d" + j;
        int drawableResourceId = this.getDrawableId(emoji);
        emojiIds.add(drawableResourceId);
    }
} else if (artiBeardSelected){
    // Starting at 37 puts z37 in both the artiface and artibeard sets.
    for (int j = 37; j <= 60; j++) {
        String emoji = "z" + j;
        int drawableResourceId = this.getDrawableId(emoji);
        emojiIds.add(drawableResourceId);
    }
}else if (hairSelected){
    for (int j = 0; j <= 35; j++) {
        String emoji = "h" + j;
        int drawableResourceId = this.getDrawableId(emoji);
        emojiIds.add(drawableResourceId);
    }
}else if (hatSelected){
    for (int j = 0; j <= 18; j++) {
        String emoji = "c" + j;
        int drawableResourceId = this.getDrawableId(emoji);
        emojiIds.add(drawableResourceId);
    }
}
}
    private Bitmap captureCanvas(){
        // Renders canvasLayout, with the stickers' controls already hidden by applySetting, into
        // the cache enabled in initViews.
        canvasLayout.buildDrawingCache();
        Bitmap bitmap = canvasLayout.getDrawingCache();
        // Goes through saveBitmap, so the bitmap returned is the one read back from temp.png.
        resultBitmap=saveBitmap(Bitmap.createBitmap(bitmap), "temp.png");

        return resultBitmap;
    }
    private NativeBannerAd nativeBannerAd;
    private void loadAds() {
        // A second call releases the ads of the first before replacing them.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The banner and interstitial placement ids come from string resources.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.nativebanner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks from any ad other than the current one, such as one replaced
                // by a later loadAds call.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                populateNativeAd(nativeBannerAd);
            }

            @Override
            public void onError(Ad ad, AdError error) {

            }


        });
        nativeBannerAd.loadAd();
        // Loaded early so that onBackPressed can show it if loading has finished. Its listener is
        // attached only at back press.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.inter1));
        interstitialAd.loadAd();
    }
    private RelativeLayout nativeAdContainer;
    private View nativeAdView;
    private void populateNativeAd(NativeBannerAd nativeAd) {
        // Drops any earlier view binding of this ad before a new view is registered below.
        nativeAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        nativeAdView = LayoutInflater.from(this).inflate(R.layout.native_bannerad, nativeAdContainer, false);



        // Each call adds another inflated view to the container. Earlier ones are not removed
        // here.
        nativeAdContainer.addView(nativeAdView);
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        com.facebook.ads.AdChoicesView adOptionsView = new com.facebook.ads.AdChoicesView(this, nativeAd, true);
        // Index 0 places the AdChoices view first in its container.
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);

        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Only the call-to-action button is registered as clickable. The icon view is passed for
        // the ad's icon.
        nativeAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }
    public int getDrawableId(String emoji) {
        // getIdentifier returns 0 when no drawable has that name, and loadEmojiIds adds that 0
        // like any other id.
        return getResources().getIdentifier(emoji, "drawable", getPackageName());
    }

    public void applySetting(){
        // Sticker controls are hidden before capture so their handles are not drawn into the saved
        // image.
        progressView.setVisibility(View.VISIBLE);
        for (int i =0;i<stickers.size();i++){
            stickers.get(i).setControlsVisibility(false);
        }

        // The thread at once posts the work back to the main thread. Capture, storing and the
        // toast therefore run there, after the current click handling returns.
        Runnable myRunnable = new Runnable() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        resultBitmap = captureCanvas();
                        BitmapStore.saveBitmap(Beard.this, resultBitmap);

                        // tempFile was just set by saveBitmap inside captureCanvas. The PNG is
                        // deleted once its content has been read back and handed to BitmapStore.
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        Toast.makeText(Beard.this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
                        progressView.setVisibility(View.GONE);
                    }
                });
            }
        };
        new Thread(myRunnable).start();
    }






    @Override
    public void onAdLoaded(Ad ad) {
        // Applies the same current-ad check as the anonymous listener in loadAds.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }


        // Returns until populateNativeAd has created nativeAdView at least once.
        if (nativeAdView == null) {
            return;
        }
        nativeBannerAd.unregisterView();

        populateNativeAd(nativeBannerAd);

        // The switch has no cases and the listener returns false, so touches continue to normal
        // handling.
        nativeBannerAd.setOnTouchListener(
                new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            switch (v.getId()) {


                            }
                        }
                        return false;
                    }
                });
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
    public void onBackPressed() {
        // In this branch the activity closes only from the listener's onInterstitialDismissed or
        // onError, never through super.onBackPressed().
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // The listener is attached right after show(). On dismissal or error it finishes the
            // activity.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError error) {
                    Log.e("hmm", "Interstitial ad failed to load: " + error.getErrorMessage());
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
            // With no loaded interstitial, back is handled normally.
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (nativeBannerAd != null) {
            // The ad is unregistered from its views before being destroyed, and both ads are
            // released before super.onDestroy runs.
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }
}
