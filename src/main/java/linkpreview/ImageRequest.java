package linkpreview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import callbacks.ImageCallback;

/**
 * One image load, built step by step (source, placeholder, error image, scaling) and run by
 * into(), through Glide. Glide already sizes the image to its view, so fit() keeps that.
 */
public final class ImageRequest {

    private final Context context;
    private Object source;
    private RequestOptions options = new RequestOptions();

    ImageRequest(Context context) {
        this.context = context;
    }

    public ImageRequest load(String url) {
        source = url;
        return this;
    }

    public ImageRequest load(File file) {
        source = file;
        return this;
    }

    public ImageRequest load(int drawableRes) {
        source = drawableRes;
        return this;
    }

    public ImageRequest placeholder(int drawableRes) {
        options = options.placeholder(drawableRes);
        return this;
    }

    public ImageRequest placeholder(Drawable drawable) {
        options = options.placeholder(drawable);
        return this;
    }

    public ImageRequest noPlaceholder() {
        options = options.placeholder(null);
        return this;
    }

    public ImageRequest error(int drawableRes) {
        options = options.error(drawableRes);
        return this;
    }

    public ImageRequest error(Drawable drawable) {
        options = options.error(drawable);
        return this;
    }

    public ImageRequest centerCrop() {
        options = options.centerCrop();
        return this;
    }

    public ImageRequest fit() {
        return this;
    }

    public ImageRequest resize(int width, int height) {
        options = options.override(width, height);
        return this;
    }

    public ImageRequest onlyScaleDown() {
        options = options.downsample(DownsampleStrategy.AT_MOST);
        return this;
    }

    public ImageRequest transform(Transformation<Bitmap> transformation) {
        options = options.transform(transformation);
        return this;
    }

    public ImageRequest dontAnimate() {
        options = options.dontAnimate();
        return this;
    }

    public ImageRequest skipMemoryCache() {
        options = options.skipMemoryCache(true);
        return this;
    }

    public void into(ImageView imageView) {
        into(imageView, null);
    }

    /** Loads into the view, then tells the callback (if any) whether it worked. */
    public void into(ImageView imageView, final ImageCallback callback) {
        Glide.with(context).load(source).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onError(e != null ? e : new Exception("Image load failed: " + model));
                }
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return false;
            }
        }).into(imageView);
    }
}
