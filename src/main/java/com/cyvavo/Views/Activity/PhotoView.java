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
import com.facebook.ads.l;
import com.facebook.ads.n;
import com.facebook.ads.o;
import com.facebook.ads.NativeAdListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows a stored photo with a native ad and shows an interstitial on back. The image comes from
 * BitmapStore when "fromdashboard" is true, otherwise from the private file "myImage".
 */
public class PhotoView extends AppCompatActivity implements NativeAdListener {
    boolean fromDashboard = false;
    private LinearLayout nativeAdContainer;
    private n nativeAd;
    private View adView;
    InterstitialAd interstitialAd;
    /**
     * Stays null when neither source yields an image, which leaves imageView empty.
     */
    Bitmap photoBitmap = null;

    /**
     * Ad unit IDs come from the string resources Native and inters4. The native ad is shown from
     * the anonymous listener's d(), and only when it is for the current ad.
     */
    private void loadNativeAd() {

        nativeAd = new n(this, getResources().getString(R.string.Native));
        nativeAd.a(new com.facebook.ads.NativeAdListener() {
            @Override
            public void c(com.facebook.ads.Ad ad) {

            }

            @Override
            public void a(com.facebook.ads.Ad ad) {

            }

            @Override
            public void b(com.facebook.ads.Ad ad) {

            }

            @Override
            public void a(com.facebook.ads.Ad ad, AdError adError) {

            }

            @Override
            public void d(com.facebook.ads.Ad ad) {
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                showNativeAd(nativeAd);
            }
        });
        // Initiate a request to load an ad.
        nativeAd.i();

        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.inters4));
        interstitialAd.a();
    }

    /**
     * Inflates native_banner_ad_unit into native_ad_container and fills it from the ad. Every call
     * adds another inflated view.
     */
    private void showNativeAd(n nativeAd) {
        nativeAd.w();
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Add the ad view to your activity layout
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeAdContainer, false);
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
        // Only logs each playback event under the tag "g".
        nativeAdMedia.setListener(new l() {
            @Override
            public void a(MediaView media) {
                Log.i("g", "MediaViewEvent: Paused");
            }

            @Override
            public void g(MediaView media) {
                Log.i("g", "MediaViewEvent: Completed");
            }

            @Override
            public void a(MediaView mediaView, float v) {
                Log.i("g", "MediaViewEvent: Volume " + v);
            }

            @Override
            public void b(MediaView media) {
                Log.i("g", "MediaViewEvent: Play");
            }

            @Override
            public void c(MediaView media) {
                Log.i("g", "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void d(MediaView mediaView) {
                Log.i("g", "MediaViewEvent: FullscreenForeground");
            }

            @Override
            public void e(MediaView media) {
                Log.i("g", "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void f(MediaView media) {
                Log.i("g", "MediaViewEvent: EnterFullscreen");
            }
        });
        // Set the Text.
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdSocialContext.setText(nativeAd.q());
        nativeAdCallToAction.setText(nativeAd.p());
        nativeAdCallToAction.setVisibility(nativeAd.l() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.n());
        nativeAdBody.setText(nativeAd.o());
        sponsoredLabel.setText(nativeAd.r());
        // Register the icon, media and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.a(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        // Tag each view with its native component
        o.c_2.a(nativeAdIcon, o.c_2.AD_ICON);
        o.c_2.a(nativeAdTitle, o.c_2.AD_TITLE);
        o.c_2.a(nativeAdBody, o.c_2.AD_BODY);
        o.c_2.a(nativeAdSocialContext, o.c_2.AD_SOCIAL_CONTEXT);
        o.c_2.a(nativeAdCallToAction, o.c_2.AD_CALL_TO_ACTION);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void c(com.facebook.ads.Ad ad) {
        n nativeAd = this.nativeAd;
    }

    @Override
    public void a(com.facebook.ads.Ad ad) {

    }

    @Override
    public void b(com.facebook.ads.Ad ad) {

    }

    @Override
    public void a(com.facebook.ads.Ad ad, AdError adError) {

    }

    @Override
    public void d(com.facebook.ads.Ad ad) {
        // Ignores callbacks for other ad objects, and acts only after adView exists.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        if (adView == null) {
            return;
        }
        nativeAd.w();
        showNativeAd(nativeAd);
        nativeAd.a(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    int id = view.getId();
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When c() is true, finishing happens in the listener's e() or error callback; otherwise
        // default back handling runs.
        if (interstitialAd.c()) {
            interstitialAd.d();
            interstitialAd.a(new InterstitialAdListener() {
                @Override
                public void b(com.facebook.ads.Ad ad) {

                }

                @Override
                public void c(com.facebook.ads.Ad ad) {

                }

                @Override
                public void a(com.facebook.ads.Ad ad) {

                }

                @Override
                public void a(com.facebook.ads.Ad ad, AdError adError) {
                    Log.e("hmm", "Interstitial ad failed to load: " + adError.b());
                    finish();
                }

                @Override
                public void d(com.facebook.ads.Ad ad) {
                    Log.e("hmm", "g ho gya");
                }

                @Override
                public void e(com.facebook.ads.Ad ad) {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.w();
            nativeAd.j();
        }
        if (interstitialAd != null) {
            interstitialAd.b();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);

        loadNativeAd();
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        // A missing extra means false, so those callers read from "myImage".
        fromDashboard = getIntent().getBooleanExtra("fromdashboard", false);
        if (fromDashboard) {
            photoBitmap = BitmapStore.loadBitmap(this);
        } else {
            try (FileInputStream in = openFileInput("myImage")) {
                // Reads from the app's private files directory. A missing file is logged and
                // leaves photoBitmap null, and decodeStream returns null for data it cannot
                // decode.
                photoBitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        imageView.setImageBitmap(photoBitmap);
    }
}
