// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): it never fills, so no ad shows.
package com.facebook.ads;

/** MediaView's playback events: a paused, b play, c/d fullscreen back/fore, e/f exit/enter, g completed. */
public interface l {
    void a(MediaView mediaView);

    void a(MediaView mediaView, float volume);

    void b(MediaView mediaView);

    void c(MediaView mediaView);

    void d(MediaView mediaView);

    void e(MediaView mediaView);

    void f(MediaView mediaView);

    void g(MediaView mediaView);
}
