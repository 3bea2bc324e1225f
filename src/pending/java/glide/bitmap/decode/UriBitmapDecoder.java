/*
 * Turns android.resource URIs into Bitmaps. It first decodes a Drawable with
 * ResourceDrawableDecoder, then converts it with DrawableToBitmapConverter using the BitmapPool
 * and the target size.
 */
package glide.bitmap.decode;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import drawable.ResourceDrawableDecoder;
import engine.Resource2;
import options.Options;
import options.ResourceDecoder;
import pool.BitmapPool;

public class UriBitmapDecoder implements ResourceDecoder<Uri, Bitmap> {
    public final ResourceDrawableDecoder drawableLoader;
    public final BitmapPool drawableTransformer;

    public UriBitmapDecoder(ResourceDrawableDecoder drawableLoader, BitmapPool drawableTransformer) {
        this.drawableLoader = drawableLoader;
        this.drawableTransformer = drawableTransformer;
    }

    @Override
    public boolean handles(Uri uri, Options options) {
        // Other schemes are rejected by plain string comparison, and a URI without a scheme yields
        // false.
        return "android.resource".equals(uri.getScheme());
    }

    @Override
    public Resource2<Bitmap> decode(Uri uri, int width, int height, Options options) {
        Resource2<Drawable> resourceFetch2 = this.drawableLoader.decode(uri, width, height, options);
        // A null result from the drawable loader is passed on as null, meaning no result rather
        // than an error.
        if (resourceFetch2 == null) {
            return null;
        }
        Drawable drawable = resourceFetch2.get();
        return DrawableToBitmapConverter.convert(this.drawableTransformer, drawable, width, height);
    }
}
