// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): it never fills, so no ad shows.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    /** Sets the listener. */
    public void a(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setAdListener(InterstitialAdListener listener) {
        a(listener);
    }

    /** Loads: there is never a fill, so the listener hears an error. */
    public void a() {
        if (listener != null) {
            listener.onError(this, new AdError("No fill"));
        }
    }

    /** Destroys. */
    public void b() {
    }

    /** Whether an ad is loaded: never. */
    public boolean c() {
        return false;
    }

    /** Shows the ad, if one were loaded. */
    public boolean d() {
        return false;
    }
}
