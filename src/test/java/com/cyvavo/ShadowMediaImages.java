/*
 * Replaces MediaStore.Images.Media.getBitmap in Robolectric tests. It opens the Uri through the
 * given ContentResolver, decodes the stream into a Bitmap, and closes the stream even when
 * decoding fails.
 */
package com.cyvavo;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Robolectric fakes getBitmap with a blank bitmap; this one reads the file, as Android does.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaImages {
    @Implementation
    public static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        try (InputStream in = cr.openInputStream(url)) {
            // decodeStream returns null for data it cannot decode. A Uri that cannot be opened
            // throws from openInputStream and reaches the caller as the declared IOException.
            return BitmapFactory.decodeStream(in);
        }
    }
}
