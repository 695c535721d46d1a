package com.ixtavio.mobad.cmn.biz.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.ixtavio.cmn.cache.FileCacheTool;

import java.io.File;

/**
 * Decodes the ad's material files, sampled down to the size they are shown at.
 */
public class BitmapUtils {

    /**
     * Decodes the file sampled down by powers of two while it stays at least reqWidth x reqHeight.
     */
    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size into outWidth and outHeight and returns no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles while both halved sides still reach the request. Example:
        // 4000x3000 with a request of 1000x750 goes 1, 2, 4, then stops before 8, so the decode
        // comes out at 1000x750.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes the file and scales it to maxWidth, keeping its aspect ratio; the height is capped at
     * maxHeight.
     */
    public static Bitmap decodeScaledBitmap(String path, int maxWidth, int maxHeight) {
        Bitmap bitmap = decodeBitmap(path, maxWidth, maxHeight);
        if (bitmap == null || bitmap.getWidth() == 0 || maxWidth <= 0) {
            return bitmap;
        }
        // The height follows the width ratio. Example: 1000x750 with maxWidth 500 gives 375, which
        // is then capped at maxHeight, and the cap can change the aspect ratio.
        int height = Math.min(maxHeight, Math.round((float) bitmap.getHeight() * maxWidth / bitmap.getWidth()));
        if (bitmap.getWidth() == maxWidth && bitmap.getHeight() == height) {
            return bitmap;
        }
        // The height is kept at 1 or more, because createScaledBitmap rejects a height of 0.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, maxWidth, Math.max(1, height), true);
        // createScaledBitmap can hand back the source itself. Recycling is done only when a new
        // bitmap came back, so the returned one is never recycled.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * True when the bitmap's aspect ratio differs from the view's, so stretching it to the view
     * would distort it.
     */
    public static boolean shouldUseMatrixScale(int viewHeight, int viewWidth, int bitmapHeight, int bitmapWidth) {
        // A zero width would divide by zero, so that case counts as no matrix scale.
        if (viewWidth <= 0 || bitmapWidth <= 0) {
            return false;
        }
        // Ratios are compared with a 0.01 tolerance. Example: 1920/1080 and 1280/720 are both
        // about 1.778, so the result is false.
        return Math.abs((float) viewHeight / viewWidth - (float) bitmapHeight / bitmapWidth) > 0.01f;
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /**
     * Loads the drawable from the material's local file, or from the file its url is cached in
     * when the path is no readable file; null when it can't be decoded.
     */
    public static Drawable loadDrawable(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        // A path that is not a readable file is taken as a url and resolved to its cache file.
        if (!new File(path).canRead()) {
            path = FileCacheTool.getCachePath(context, path);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
