/*
 * Keeps one PNG photo in the app's private files dir, which every editing screen loads on start
 * and overwrites on Apply. It also writes separate PNG copies to the cache dir when a Uri is
 * needed. saveBitmap and getImageUri both go through writePng, so both kinds of file are always
 * PNG.
 */
package com.cyvavo.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the photo being edited between screens, as a PNG in the app's private files.
 */
public class BitmapStore {
    private static final String FILE_NAME = "photo.png";

    /**
     * Returns the kept photo, or null when none is kept.
     */
    public static Bitmap loadBitmap(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        // A missing file gives null, and decodeFile also returns null for a file it cannot decode.
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /**
     * Replaces the kept photo.
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        writePng(bitmap, new File(context.getFilesDir(), FILE_NAME));
    }

    /**
     * Writes the bitmap to a new file of its own in the cache dir and returns that file's Uri.
     * Each call gets a new name, so a loader that caches by Uri never serves an older image.
     */
    public static Uri getImageUri(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "image" + System.nanoTime() + ".png");
        writePng(bitmap, file);
        return Uri.fromFile(file);
    }

    private static void writePng(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // The exception is only printed, so callers carry on as though the write succeeded.
            e.printStackTrace();
        }
    }
}
