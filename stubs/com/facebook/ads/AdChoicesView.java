// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): it never fills, so no ad shows.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    /**
     * Both ad arguments are ignored and nothing is drawn, whereas the SDK's view shows the
     * AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        super(context);
    }
}
