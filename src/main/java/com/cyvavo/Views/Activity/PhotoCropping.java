/*
 * Shows the image held in BitmapStore and lets the user crop it by picking one of twelve named
 * ratios from a horizontal list. initViews loads the bitmap, turns it into sourceUri, and fills
 * ratioItems in the order cropImage's switch expects. It then wires the list so a tap sets
 * selectedRatio and calls cropImage. Circle and Square crops are drawn by Glide straight into
 * imageView; the other ratios launch UCrop, whose output comes back through onActivityResult,
 * replaces sourceUri and is shown. Apply writes what imageView currently displays back to
 * BitmapStore; ads load at setup and back press shows the interstitial when loaded.
 */
package com.cyvavo.Views.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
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
import com.bumptech.glide.request.RequestOptions;
import com.cyvavo.R;
import com.cyvavo.Utils.BitmapStore;
import com.cyvavo.Utils.RecyclerItemClickListener;
import com.cyvavo.adapter.AdjustmentAdapter;
import com.cyvavo.model.FeatureItem;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropSquareTransformation;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PhotoCropping extends AppCompatActivity implements NativeAdListener {
    /**
     * Input of every crop. It starts as the Uri that BitmapStore builds from the loaded bitmap and
     * is replaced by each UCrop output, so UCrop crops build on one another while Circle and
     * Square leave it unchanged.
     */
    Uri sourceUri;
    /**
     * Display entries whose positions 0 to 11 match the case labels in cropImage.
     */
    List<FeatureItem> ratioItems;
    /**
     * The bitmap loaded at start, replaced by each decoded UCrop result and by applyChanges just
     * before it is stored.
     */
    Bitmap bitmap;
    ImageView imageView;
    RecyclerView recyclerView;
    /**
     * List position of the last tapped ratio, read by cropImage as its switch key.
     */
    int selectedRatio;
    private NativeBannerAd nativeBannerAd;
    private RelativeLayout adContainer;
    private View nativeAdView;
    InterstitialAd interstitialAd;

    //region showNativeBannerAd method is use to show the facebook native banner ad.
    private void showNativeBannerAd(NativeBannerAd nativeBannerAd) {
        // Clears the ad's previous view registration, since registerViewForInteraction at the end
        // of the method registers the newly inflated view.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        adContainer = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(PhotoCropping.this);
        // Inflate the Ad view.


        nativeAdView = inflater.inflate(R.layout.native_bannerad, adContainer, false);
        adContainer.addView(nativeAdView);

        // Create an AdChoicesView.
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdChoicesView adOptionsView = new AdChoicesView(PhotoCropping.this, nativeBannerAd, true);
        // Inserted at index 0 so AdChoices comes before any other child of its container.
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // A missing call to action hides the button but keeps its slot in the layout.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the call-to-action button is clickable.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Clicks are wired to the button alone; the icon view is passed so the SDK can show the ad
        // icon.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }
    //endregion


    //region initViews method is use to initialize views.
    private void initViews() {
        // Ads start loading first, apart from the image setup that follows.
        loadAds();
        imageView = findViewById(R.id.imageView);
        imageView.setVisibility(View.VISIBLE);
        // The crop flow starts from the image in BitmapStore; that bitmap is both shown and turned
        // into sourceUri, which every crop reads.
        bitmap = BitmapStore.loadBitmap(this);
        sourceUri = BitmapStore.getImageUri(this, bitmap);
        imageView.setImageBitmap(bitmap);
        ratioItems = new ArrayList<>();
        // Runs before the adapter is built so the adapter receives all twelve entries.
        populateRatios();

        recyclerView = findViewById(R.id.rv);
        // Horizontal list with divider lines between the ratio entries.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                linearLayoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        AdjustmentAdapter adapter = new AdjustmentAdapter(this, ratioItems, true, bitmap);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The list position becomes the switch key; for example, tapping the fourth entry,
                // 4:3, sets 3 and crops with withAspectRatio(4, 3).
                selectedRatio = position;
                cropImage();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Apply is the step that persists a crop; whatever imageView shows is not stored until
        // then.
        AppCompatButton applyButton = findViewById(R.id.apply);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyChanges();
            }
        });


    }
    //endregion


    //region populateRatios method is use to populate the crop ratio list.
    private void populateRatios() {
        // Order here defines the crop mapping: inserting or moving an entry shifts every later
        // position against cropImage's cases. Every entry uses the same demo drawable as its
        // image.
        FeatureItem item;


        item = new FeatureItem();
        item.setName("Circle");
        item.setImageResId(R.drawable.demo);
        ratioItems.add(item);

        item = new FeatureItem();
        item.setName("Square");
        item.setImageResId(R.drawable.demo);
        ratioItems.add(item);

        item = new FeatureItem();
        item.setName("Dynamic");
        item.setImageResId(R.drawable.demo);
        ratioItems.add(item);

        item = new FeatureItem();
        item.setName("4:3");
        item.setImageResId(R.drawable.demo);
        ratioItems.add(item);

        item = new FeatureItem();
        item.setName("5:3");
        item.setImageResId(R.drawable.demo);
        ratioItems.add(item);

        item = new FeatureItem();
        item.setName("5:4");
        item.setImageResId(R.drawable.demo);
        ratioItems.add(item);

        item = new FeatureItem();
        item.setName("6:4");
        item.setImageResId(R.drawable.demo);
        ratioItems.add(item);

        item = new FeatureItem();
        item.setName("6:5");
        item.setImageResId(R.drawable.demo);
        ratioItems.add(item);


        item = new FeatureItem();
        item.setName("7:5");
        item.setImageResId(R.drawable.demo);
        ratioItems.add(item);

        item = new FeatureItem();
        item.setName("14:11");
        item.setImageResId(R.drawable.demo);
        ratioItems.add(item);

        item = new FeatureItem();
        item.setName("16:9");
        item.setImageResId(R.drawable.demo);
        ratioItems.add(item);

        item = new FeatureItem();
        item.setName("16:10");
        item.setImageResId(R.drawable.demo);
        ratioItems.add(item);

    }

    //endregion

    //region loadAds method is use to load ads.
    private void loadAds() {
        // A new banner is created per setup; the listener below acts on a load only when the
        // reported ad is this object.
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

        // Loaded up front so onBackPressed can test isAdLoaded and show it.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.inters2));
        interstitialAd.loadAd();
    }

    //endregion

    //region applyChanges method is use to apply the setting of views and save the bitmap
    public void applyChanges() {
        // This saves the image that imageView shows: the one loaded from BitmapStore, the latest
        // UCrop output or the Circle/Square crop. Unlike MultiArt, it runs synchronously with no
        // progress view.
        if (imageView.getDrawable() instanceof BitmapDrawable)
            bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        // If the drawable is not a BitmapDrawable, the field bitmap is saved instead, which holds
        // the latest loaded or decoded image.
        BitmapStore.saveBitmap(this, bitmap);
        Toast.makeText(this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
    }
    //endregion

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its fonts reach this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Positions outside 0 to 11 do nothing. Cases 0 and 1 crop what imageView shows, which Apply
     * then stores; sourceUri stays as it was. Cases 2 to 11 hand off to UCrop, and the result
     * arrives in onActivityResult.
     */
    public void cropImage() {

        // Example: position 10, the 16:9 entry, opens UCrop with withAspectRatio(16, 9); position
        // 2, Dynamic, opens UCrop with no fixed ratio.
        switch (selectedRatio) {
            case 0:
                // Glide reloads from sourceUri rather than from imageView, so choosing Square
                // after Circle crops the source again instead of the circle.
                Glide.with(this).load(sourceUri).apply(RequestOptions.circleCropTransform()).into(imageView);
                break;
            case 1:
                Glide.with(this).load(sourceUri).apply(RequestOptions.bitmapTransform(new CropSquareTransformation())).into(imageView);
                break;
            case 2:
                // Every UCrop case writes to the same file named .png in the cache dir, so each
                // new crop replaces the previous output file.
                UCrop.of(sourceUri, Uri.fromFile(new File(getCacheDir(), ".png")))
                        .start(PhotoCropping.this);
                break;
            case 3:
                UCrop.of(sourceUri, Uri.fromFile(new File(getCacheDir(), ".png")))
                        .withAspectRatio(4, 3)
                        .start(PhotoCropping.this);
                break;
            case 4:
                UCrop.of(sourceUri, Uri.fromFile(new File(getCacheDir(), ".png")))
                        .withAspectRatio(5, 3)
                        .start(PhotoCropping.this);
                break;
            case 5:
                UCrop.of(sourceUri, Uri.fromFile(new File(getCacheDir(), ".png")))
                        .withAspectRatio(5, 4)
                        .start(PhotoCropping.this);
                break;
            case 6:
                UCrop.of(sourceUri, Uri.fromFile(new File(getCacheDir(), ".png")))
                        .withAspectRatio(6, 4)
                        .start(PhotoCropping.this);
                break;
            case 7:
                UCrop.of(sourceUri, Uri.fromFile(new File(getCacheDir(), ".png")))
                        .withAspectRatio(6, 5)
                        .start(PhotoCropping.this);
                break;
            case 8:
                UCrop.of(sourceUri, Uri.fromFile(new File(getCacheDir(), ".png")))
                        .withAspectRatio(7, 5)
                        .start(PhotoCropping.this);
                break;
            case 9:
                UCrop.of(sourceUri, Uri.fromFile(new File(getCacheDir(), ".png")))
                        .withAspectRatio(14, 11)
                        .start(PhotoCropping.this);
                break;
            case 10:
                UCrop.of(sourceUri, Uri.fromFile(new File(getCacheDir(), ".png")))
                        .withAspectRatio(16, 9)
                        .start(PhotoCropping.this);
                break;
            case 11:
                UCrop.of(sourceUri, Uri.fromFile(new File(getCacheDir(), ".png")))
                        .withAspectRatio(16, 10)
                        .start(PhotoCropping.this);
                break;

        }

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

        // The listener never consumes a touch, since it returns false for every event.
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

    /**
     * Acts on RESULT_OK only for UCrop's request code: the output replaces sourceUri and is
     * decoded into bitmap and imageView. A cancelled crop matches neither branch and leaves
     * everything as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // sourceUri changes before decoding, so even if decoding fails the next crop starts
            // from the UCrop output.
            sourceUri = UCrop.getOutput(data);
            try {
                // On IOException the view and bitmap keep the previous image, and the stack trace
                // is printed.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), sourceUri);
                imageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        }
    }

    @Override
    public void onBackPressed() {
        // When isAdLoaded() is true, closing happens in the listener's onError or
        // onInterstitialDismissed callbacks. Otherwise the default back behaviour runs.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("hmm", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    // Finishing here still closes the screen when the interstitial reports an
                    // error.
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
                    // The activity closes once the shown interstitial is dismissed.
                    finish();
                }
            });
        } else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViews so the lookups there find their views.
        setContentView(R.layout.photo_cropping);
        initViews();
    }

    @Override
    public void onDestroy() {
        // Releases the banner's view registration and both ads before super.onDestroy; the null
        // checks handle an activity torn down before loadAds ran.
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
