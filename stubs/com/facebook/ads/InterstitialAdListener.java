// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): it never fills, so no ad shows.
package com.facebook.ads;

/**
 * a clicked, b impression, c displayed, d loaded, e dismissed. An error reaches onError, which
 * callers that override a(Ad, AdError) instead receive through it.
 */
public interface InterstitialAdListener {
    default void onError(Ad ad, AdError adError) {
        a(ad, adError);
    }

    default void a(Ad ad, AdError adError) {
    }

    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);
}
