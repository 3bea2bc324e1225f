package app.common3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Request manager whose builders are always AppRequestBuilder. GlideHelper casts to this type.
 */
public class AppRequestManager extends RequestManager {
    // Wraps foreign options so that requests always use AppRequestOptions.
    @Override
    public void w(v3.g_2 requestOptions) {
        if (requestOptions instanceof AppRequestOptions) {
            super.w(requestOptions);
        } else {
            // Foreign options are copied into a fresh AppRequestOptions, so later changes to the
            // original object are not seen.
            super.w(new AppRequestOptions().a(requestOptions));
        }
    }

    public AppRequestManager(Glide glide, s3.l_2 lifecycle, s3.q_2 requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> b(Class<ResourceType> cls) {
        return new AppRequestBuilder<>(this.a, this, cls, this.b);
    }

    @Override
    public AppRequestBuilder<Bitmap> c() {
        return (AppRequestBuilder) super.c();
    }

    @Override
    public AppRequestBuilder<Drawable> j() {
        return (AppRequestBuilder) super.j();
    }

    @Override
    public AppRequestBuilder<Drawable> o(Drawable drawable) {
        return (AppRequestBuilder) super.o(drawable);
    }

    @Override
    public AppRequestBuilder<Drawable> p(Uri uri) {
        return (AppRequestBuilder) super.p(uri);
    }

    @Override
    public AppRequestBuilder<Drawable> q(Integer num) {
        return (AppRequestBuilder) super.q(num);
    }

    @Override
    public AppRequestBuilder<Drawable> r(String str) {
        return (AppRequestBuilder) super.r(str);
    }
}
