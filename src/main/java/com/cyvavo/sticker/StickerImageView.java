/*
 * A StickerItem whose content is a lazily created ImageView, along with an owner id string.
 * getMainView creates the ImageView on its first call and returns that same view afterwards. The
 * image setters and getImageBitmap use the view directly, so until getMainView has run they throw
 * NullPointerException.
 */
package com.cyvavo.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class StickerImageView extends StickerItem {
    private String ownerId;
    private ImageView view;

    public StickerImageView(Context context) {
        super(context);
    }

    public Bitmap getImageBitmap() {
        // This works only while the current drawable is a BitmapDrawable; another drawable type
        // fails the cast, and no drawable at all throws on getBitmap.
        return ((BitmapDrawable) this.view.getDrawable()).getBitmap();
    }

    @Override
    public View getMainView() {
        // The view is created once and reused, so every setter acts on the view that getMainView
        // returned.
        if (this.view == null) {
            this.view = new ImageView(getContext());
        }
        return this.view;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public void setImageBitmap(Bitmap bm) {
        this.view.setImageBitmap(bm);
    }

    public void setImageDrawable(Drawable drawable) {
        this.view.setImageDrawable(drawable);
    }

    public void setImageResource(int resourceId) {
        this.view.setImageResource(resourceId);
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
