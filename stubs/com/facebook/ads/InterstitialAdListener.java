// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): it never fills, so no ad shows.
package com.facebook.ads;

/** As NativeAdListener, but c is displayed, and e dismissed. */
public interface InterstitialAdListener extends NativeAdListener {
    void e(Ad ad);
}
