// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): it never fills, so no ad shows.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** The native ads' common part; with no fill, it holds no content. */
public abstract class o implements Ad {
    /** The native components that a view can be tagged with. */
    public enum c_2 {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        public static void a(View view, c_2 tag) {
            view.setTag(tag);
        }
    }

    private NativeAdListener listener;

    public o(Context context, String placementId) {
    }

    /** Sets the listener. */
    public void a(NativeAdListener listener) {
        this.listener = listener;
    }

    public void setAdListener(NativeAdListener listener) {
        a(listener);
    }

    /** Loads: there is never a fill, so the listener hears an error. */
    public void i() {
        if (listener != null) {
            listener.onError(this, new AdError("No fill"));
        }
    }

    /** Destroys. */
    public void j() {
    }

    /** Unregisters the views. */
    public void w() {
    }

    public void a(View.OnTouchListener listener) {
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        a(listener);
    }

    /** Whether there is a call to action. */
    public boolean l() {
        return false;
    }

    /** Advertiser name. */
    public String n() {
        return null;
    }

    /** Body text. */
    public String o() {
        return null;
    }

    /** Call to action. */
    public String p() {
        return null;
    }

    /** Social context. */
    public String q() {
        return null;
    }

    /** Sponsored label. */
    public String r() {
        return null;
    }
}
