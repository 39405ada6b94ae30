// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): it never fills, so no ad shows.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** There is never a fill, so the listener hears an error. */
    public void loadAd() {
        if (listener != null) {
            // Calls back at once on the caller's thread. The SDK answers later, after a network
            // request.
            listener.onError(this, new AdError("No fill"));
        }
    }

    public void destroy() {
    }

    /** Never: there is no fill. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the ad, if one were loaded. */
    public boolean show() {
        return false;
    }
}
