/*
 * Shows one stored photo alongside a Facebook native ad and an interstitial. The photo comes from
 * BitmapStore when the intent extra "fromdashboard" is true, otherwise from the app-private file
 * "myImage". Ads start loading in onCreate before the image is read; the native ad is laid out
 * from the anonymous listener once loaded. Back shows the interstitial if it is loaded and
 * finishes from its callbacks, and onDestroy unregisters and destroys both ads.
 */
package com.cyvavo.Views.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvavo.R;
import com.cyvavo.Utils.BitmapStore;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PhotoView extends AppCompatActivity implements NativeAdListener {
    /**
     * Read from the intent in onCreate; it selects which of the two image sources is used.
     */
    boolean fromDashboard = false;
    private LinearLayout nativeAdContainer;
    private NativeAd nativeAd;
    private View adView;
    InterstitialAd interstitialAd;
    /**
     * Stays null when the chosen source yields nothing, and setImageBitmap(null) then leaves the
     * view empty.
     */
    Bitmap photoBitmap = null;

    /**
     * Ad unit IDs come from the string resources Native and inters4. The native ad is shown from
     * the anonymous listener's onAdLoaded(), and only when it is for the current ad.
     */
    private void loadNativeAd() {

        nativeAd = new NativeAd(this, getResources().getString(R.string.Native));
        nativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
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
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                showNativeAd(nativeAd);
            }
        });
        // Initiate a request to load an ad.
        nativeAd.loadAd();

        // Created with the ad unit ID from the string resource inters4 and loaded now, so
        // onBackPressed can later check isAdLoaded.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.inters4));
        interstitialAd.loadAd();
    }

    /**
     * Inflates native_banner_ad_unit into native_ad_container, fills title, body, social context,
     * sponsored label and call to action from the ad, and registers icon, media and call-to-action
     * views as clickable, using the MediaView for media and the AdIconView for the icon.
     */
    private void showNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Add the ad view to your activity layout
        adView = inflater.inflate(R.layout.native_banner_ad_unit, nativeAdContainer, false);
        nativeAdContainer.addView(adView);
        // Create native UI using the ad metadata.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        // Every media event is only logged under the tag "g"; playback itself is handled by the ad
        // library.
        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onPause(MediaView media) {
                Log.i("g", "MediaViewEvent: Paused");
            }

            @Override
            public void onComplete(MediaView media) {
                Log.i("g", "MediaViewEvent: Completed");
            }

            @Override
            public void onVolumeChange(MediaView mediaView, float v) {
                Log.i("g", "MediaViewEvent: Volume " + v);
            }

            @Override
            public void onPlay(MediaView media) {
                Log.i("g", "MediaViewEvent: Play");
            }

            @Override
            public void onFullscreenBackground(MediaView media) {
                Log.i("g", "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.i("g", "MediaViewEvent: FullscreenForeground");
            }

            @Override
            public void onExitFullscreen(MediaView media) {
                Log.i("g", "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onEnterFullscreen(MediaView media) {
                Log.i("g", "MediaViewEvent: EnterFullscreen");
            }
        });
        // Set the Text.
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Register the icon, media and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);
        // Binds the whole adView to this ad; the icon, media and button listed are the views that
        // respond to clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        // Tag each view with its native component
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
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
     * Acts only for the current nativeAd and only once adView exists, so it re-shows an ad that
     * showNativeAd has already laid out; the touch listener added returns false and never consumes
     * events.
     */
    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        if (adView == null) {
            return;
        }
        nativeAd.unregisterView();
        showNativeAd(nativeAd);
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
    public void onBackPressed() {
        // When isAdLoaded() is true, finishing happens in the listener's onInterstitialDismissed
        // or onError callback; otherwise default back handling runs.
        if (interstitialAd.isAdLoaded()) {
            // When isAdLoaded() is true, show() runs first and the listener is attached after it,
            // so only later callbacks such as dismissal or an error reach it.
            interstitialAd.show();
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
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before destroy releases the ad's binding to adView; the null checks cover
        // ads that were never created.
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before loadNativeAd, since a loaded ad is inflated into views of
        // this layout.
        setContentView(R.layout.activity_photo_view);

        loadNativeAd();
        ImageView imageView = findViewById(R.id.imageView);
        // Defaults to false, so an intent without the extra reads from "myImage".
        fromDashboard = getIntent().getBooleanExtra("fromdashboard", false);
        if (fromDashboard) {
            photoBitmap = BitmapStore.loadBitmap(this);
        } else {
            // Try-with-resources closes the stream; a missing file throws and is caught, leaving
            // photoBitmap null, and undecodable data also gives null.
            try (FileInputStream in = openFileInput("myImage")) {
                photoBitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        imageView.setImageBitmap(photoBitmap);
    }
}
