/*
 * Bitmap transformation that passes the pool, the bitmap and the target size to
 * TransformationUtils.fitCenter.
 */
package glide.bitmap.decode;

import android.graphics.Bitmap;

import java.security.MessageDigest;

import options.Key;
import pool.BitmapPool;

public class FitCenterTransform extends BitmapTransformation {
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(Key.CHARSET);

    @Override
    public Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int width, int height) {
        return TransformationUtils.fitCenter(bitmapPool, bitmap, width, height);
    }

    @Override
    public boolean equals(Object obj) {
        // All instances are equal and share one constant hash code and one disk cache key from
        // ID_BYTES, so caches treat them as the same transformation.
        return obj instanceof FitCenterTransform;
    }

    @Override
    public int hashCode() {
        return 1572326941;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
