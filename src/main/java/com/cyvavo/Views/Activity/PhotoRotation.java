/*
 * Shows one photo in three stacked image views that all get the same bitmap, and lets the user
 * choose which one is visible or turn the plain view in 90-degree steps. The start image comes
 * from BitmapStore when it holds one, otherwise from the URI saved under "URI" in PreferenceStore.
 * Apply captures what mainContainer currently draws, round-trips it through a PNG in the app's
 * data directory with saveBitmap, hands the result to BitmapStore and deletes the temp file. A
 * Facebook native banner and an interstitial load in onCreate; back shows the interstitial when it
 * is loaded, and onDestroy releases both ads.
 */
package com.cyvavo.Views.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvavo.R;
import com.cyvavo.Utils.BitmapStore;
import com.cyvavo.prefs.PreferenceStore;
import com.facebook.ads.AdIconView;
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

/**
 * Native banner callbacks from the loaded ad reach the anonymous listener set in loadAds; the
 * activity's own NativeAdListener methods below act only if a caller registers the activity
 * itself.
 */
public class PhotoRotation extends AppCompatActivity implements NativeAdListener {
    /**
     * Root view that captureLayout renders; its drawing cache is enabled in onCreate before any
     * capture can run.
     */
    RelativeLayout mainContainer;
    /**
     * Running total applied only to imageView. It is never wrapped, so four right turns give 360,
     * which draws the same as 0.
     */
    int rotationDegrees = 0;
    /**
     * Click targets for the four controls; turnRightButton is bound to R.id.undo and
     * turnLeftButton to R.id.redo.
     */
    ImageView swapHorizontalButton, swapVerticalButton, turnRightButton, turnLeftButton;
    /**
     * All three show currentBitmap; after any control click exactly one of them is VISIBLE and the
     * others are GONE.
     */
    ImageView horizontalImageView, imageView, verticalImageView;
    /**
     * Each is a 0/1 toggle flipped by its own button and never reset by the turn buttons, so both
     * can be 1 at once.
     */
    int horizontalState = 0, verticalState = 0;
    /**
     * Set in onCreate, then replaced by saveBitmap through captureLayout; stays null if neither
     * source in onCreate yields a bitmap.
     */
    Bitmap currentBitmap;
    Uri imageUri;
    private Uri tempFileUri;
    PreferenceStore prefsHelper;
    /**
     * Last file written by saveBitmap; applySettings deletes it once the captured bitmap has been
     * stored.
     */
    File tempFile;
    /**
     * Appended to the data directory path, so saveBitmap writes into a tmp folder inside the app's
     * own data directory.
     */
    private String tempDirectory = "/tmp/";
    /**
     * Holds the message of the most recent write failure in saveBitmap; it is left unchanged when
     * a write succeeds.
     */
    private String errorMessage = "";

    //Facebook Ad
    InterstitialAd interstitialAd;
    private RelativeLayout nativeBannerAdContainer;
    private View nativeBannerAdView;
    private NativeBannerAd nativeBannerAd;

    /**
     * Shown at the start of applySettings and hidden when the stored capture is done.
     */
    View progressView;

    /**
     * Writes the bitmap as PNG to the temp directory under imageName, then decodes it back into
     * currentBitmap and returns that. If writing or reading throws, the exception is logged and
     * the bitmap given is returned. PNG is lossless, so the quality value 100 is ignored.
     */
    private Bitmap saveBitmap(Bitmap bitmap, String imageName) {
        String dirPath = getApplicationInfo().dataDir + tempDirectory;
        File dir = new File(dirPath);
        // The result of mkdirs is not checked; if the folder cannot be made, opening the output
        // stream below throws and is caught.
        dir.mkdirs();
        tempFile = new File(dirPath, imageName);
        if (tempFile.exists()) {
            tempFile.delete();
        }
        // Try-with-resources closes the stream before the read-back below, so the decode sees the
        // whole PNG.
        try (FileOutputStream fOut = new FileOutputStream(tempFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        } catch (Exception e) {
            errorMessage = e.getMessage();
            e.printStackTrace();
        }
        // The Uri is taken even when writing failed. The read below then throws, and the bitmap
        // given is returned.
        this.tempFileUri = Uri.fromFile(tempFile);
        try {
            // The bitmap returned is a fresh decode of the written file, not the one passed in.
            this.currentBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), tempFileUri);
        } catch (IOException e) {
            this.currentBitmap = bitmap;
            e.printStackTrace();
        }
        return this.currentBitmap;
    }

    /**
     * Inflates native_bannerad into native_banner_ad_container, fills it from the ad's metadata
     * and registers only the call-to-action button as clickable, with the icon view as the ad
     * icon. Each call adds a newly inflated view to the container.
     */
    private void showNativeBannerAd(NativeBannerAd nativeBannerAd) {
        // Drops any earlier view binding of this ad before it is bound to the view inflated below.
        nativeBannerAd.unregisterView();
        nativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Add the ad view to your activity layout
        nativeBannerAdView = inflater.inflate(R.layout.native_bannerad, nativeBannerAdContainer, false);
        nativeBannerAdContainer.addView(nativeBannerAdView);
        // Create native UI using the ad metadata.
        com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(this, nativeBannerAd, true);
        RelativeLayout adChoicesContainer = nativeBannerAdView.findViewById(R.id.ad_choices_container);
        adChoicesContainer.addView(adChoicesView, 0);
        TextView nativeAdTitle = nativeBannerAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeBannerAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeBannerAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = nativeBannerAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeBannerAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the banner layout when there is
        // no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(nativeBannerAdView, nativeAdIcon, clickableViews);
    }

    @Override
    public void onMediaDownloaded(com.facebook.ads.Ad ad) {
    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onLoggingImpression(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onError(com.facebook.ads.Ad ad, AdError adError) {

    }

    /**
     * Acts only for the current nativeBannerAd and only after nativeBannerAdView exists, that is
     * after showNativeBannerAd has run once; it then shows the ad again and adds a touch listener
     * that never consumes events.
     */
    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        // Identity check, so callbacks for any other ad object are ignored.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        if (nativeBannerAdView == null) {
            return;
        }
        nativeBannerAd.unregisterView();

        showNativeBannerAd(nativeBannerAd);
        nativeBannerAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                }
                return false;

            }
        });
    }

    /**
     * Renders mainContainer as it is now drawn, so the capture holds the visible view with any
     * rotation or swap applied, and stores it through saveBitmap as temp.png.
     */
    private Bitmap captureLayout() {
        mainContainer.buildDrawingCache();
        this.currentBitmap = saveBitmap(Bitmap.createBitmap(mainContainer.getDrawingCache()), "temp.png");
        return currentBitmap;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Ad unit IDs come from the string resources nativebanner and inters4. The native banner is
     * shown from the anonymous listener's onAdLoaded(), and only for the current ad.
     */
    private void loadAds() {
        // native ad load
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.nativebanner));
        nativeBannerAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                showNativeBannerAd(nativeBannerAd);
            }
        });
        // Loading is asynchronous; the result arrives in the listener's onAdLoaded or onError.
        nativeBannerAd.loadAd();
        // Interstitial ad load
        interstitialAd = new InterstitialAd(PhotoRotation.this, getResources().getString(R.string.inters4));
        // Started here so that by the time back is pressed isAdLoaded may already be true.
        interstitialAd.loadAd();
    }

    /**
     * The worker thread only posts the real work back to the UI thread, which the capture needs
     * because it draws views; the effect is that the progress view is shown before the capture
     * runs.
     */
    public void applySettings() {
        progressView.setVisibility(View.VISIBLE);
        Runnable MyRunnable = new Runnable() {
            @Override
            public void run() {
                PhotoRotation.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentBitmap = captureLayout();
                        BitmapStore.saveBitmap(PhotoRotation.this, currentBitmap);
                        // tempFile was just set by saveBitmap inside captureLayout, so this
                        // removes temp.png after BitmapStore holds the bitmap.
                        if (tempFile.exists()) tempFile.delete();
                        Toast.makeText(PhotoRotation.this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
                        progressView.setVisibility(View.GONE);
                    }
                });
            }
        };
        Thread t = new Thread(MyRunnable);
        t.start();
    }

    @Override
    public void onBackPressed() {
        // When isAdLoaded() is true, the activity finishes from the listener's
        // onInterstitialDismissed or onError callback instead of the default back handling.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // The listener is attached after show(), so only callbacks delivered after this call
            // reach it.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    Log.e("hmm", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    finish();
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    Log.e("hmm", "g ho gya");
                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    finish();
                }
            });
        } else {
            // Without a loaded interstitial the activity closes at once through the default
            // handling.
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before destroy releases the ad's hold on the inflated banner view; the
        // null checks cover ads that were never created.
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views looked up below, and in loadAds, belong to this layout, so it must be set first.
        setContentView(R.layout.activity_photo_rotation);
        AppCompatButton apply = findViewById(R.id.apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applySettings();
            }
        });
        progressView = findViewById(R.id.pg);
        mainContainer = findViewById(R.id.mainrv);
        //Ad
        loadAds();

        prefsHelper = new PreferenceStore(this);
        imageView = findViewById(R.id.imageView);
        horizontalImageView = findViewById(R.id.imagehori);
        verticalImageView = findViewById(R.id.imagevertical);

        mainContainer.setDrawingCacheEnabled(true);
        // loadBitmap is called a second time for the value; the first call only decides the
        // branch.
        if (BitmapStore.loadBitmap(this) != null) {
            currentBitmap = BitmapStore.loadBitmap(this);
        } else {
            // Fallback source: the URI string saved under "URI". If the read throws IOException,
            // currentBitmap stays null and the views below show nothing.
            imageUri = Uri.parse(prefsHelper.getString("URI"));
            try {
                currentBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        imageView.setImageBitmap(currentBitmap);
        swapHorizontalButton = findViewById(R.id.swaphorizentaly);
        swapVerticalButton = findViewById(R.id.swapvertical);
        horizontalImageView.setImageBitmap(currentBitmap);
        verticalImageView.setImageBitmap(currentBitmap);
        turnRightButton = findViewById(R.id.undo);
        turnLeftButton = findViewById(R.id.redo);
        swapHorizontalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From state 0 only the horizontal view shows and state becomes 1; from 1 the
                // plain view returns and state becomes 0.
                if (horizontalState == 0) {
                    imageView.setVisibility(View.GONE);
                    horizontalImageView.setVisibility(View.VISIBLE);
                    verticalImageView.setVisibility(View.GONE);

                    horizontalState = horizontalState + 1;
                } else {
                    if (horizontalState == 1) {
                        horizontalState = horizontalState - 1;
                        horizontalImageView.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        verticalImageView.setVisibility(View.GONE);

                    }
                }
            }
        });
        swapVerticalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving vertical mode shows the horizontal view when horizontalState is 1, else
                // the plain view. Example: horizontal click (h=1), vertical click (v=1, vertical
                // view shown), vertical click again gives v=0 and the horizontal view reappears.
                if (verticalState == 0) {
                    imageView.setVisibility(View.GONE);
                    horizontalImageView.setVisibility(View.GONE);
                    verticalImageView.setVisibility(View.VISIBLE);

                    verticalState = verticalState + 1;
                } else {
                    if (verticalState == 1) {
                        verticalState = verticalState - 1;
                        verticalImageView.setVisibility(View.GONE);
                        View temp = imageView;
                        if (horizontalState == 1) temp = horizontalImageView;
                        temp.setVisibility(View.VISIBLE);

                    }
                }

            }
        });
        // Turning right adds 90 and turning left subtracts 90; both switch back to the plain view,
        // the only one rotated. Example: two right turns then one left leave rotationDegrees at 90.
        // The swap states are not reset.
        turnRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView.setVisibility(View.VISIBLE);
                horizontalImageView.setVisibility(View.GONE);
                verticalImageView.setVisibility(View.GONE);
                rotationDegrees = rotationDegrees + 90;
                // Only the view is turned; the bitmap is unchanged, and the rotation reaches
                // stored data only through captureLayout's render.
                imageView.setRotation(rotationDegrees);
            }
        });
        turnLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView.setVisibility(View.VISIBLE);
                horizontalImageView.setVisibility(View.GONE);
                verticalImageView.setVisibility(View.GONE);
                rotationDegrees = rotationDegrees - 90;
                imageView.setRotation(rotationDegrees);
            }
        });
    }
}
