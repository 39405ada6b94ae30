// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): it never fills, so no ad shows.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is dropped, so none of its callbacks ever fire, unlike the SDK's MediaView.
     */
    public void setListener(MediaViewListener listener) {
    }
}
