// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): it never fills, so no ad shows.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends o {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /** Registers the views for clicks. */
    public void a(View view, AdIconView adIconView, List<View> clickableViews) {
    }

    public void registerViewForInteraction(View view, AdIconView adIconView, List<View> clickableViews) {
        a(view, adIconView, clickableViews);
    }
}
