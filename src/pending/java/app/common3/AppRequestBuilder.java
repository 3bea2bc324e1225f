package app.common3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import v3.a_2;

/**
 * Narrows the return types of RequestBuilder so that chained calls keep the AppRequestBuilder
 * type. Each override only delegates and casts, which relies on the superclass returning this or a
 * clone of it.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    @Override
    public AppRequestBuilder<TranscodeType> i0(v3.f_2<TranscodeType> listener) {
        return (AppRequestBuilder) super.i0(listener);
    }

    /**
     * Created by AppRequestManager.b for every resource class.
     */
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(a_2<?> options) {
        return (AppRequestBuilder) super.a(options);
    }

    @Override
    public AppRequestBuilder<TranscodeType> c() {
        return (AppRequestBuilder) super.c();
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> e(Class<?> cls) {
        return (AppRequestBuilder) super.e(cls);
    }

    @Override
    public AppRequestBuilder<TranscodeType> f(f3.c_2 cacheStrategy) {
        return (AppRequestBuilder) super.f(cacheStrategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> g(DownsampleStrategy downsampleStrategy) {
        return (AppRequestBuilder) super.g(downsampleStrategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> h(int i) {
        return (AppRequestBuilder) super.h(i);
    }

    @Override
    public AppRequestBuilder<TranscodeType> i(Drawable drawable) {
        return (AppRequestBuilder) super.i(drawable);
    }

    /**
     * Sets another builder to be used for this request; its type does not need to be
     * AppRequestBuilder.
     */
    @Override
    public AppRequestBuilder<TranscodeType> o0(RequestBuilder<TranscodeType> requestBuilder) {
        return (AppRequestBuilder) super.o0(requestBuilder);
    }

    @Override
    public AppRequestBuilder<TranscodeType> w0(v3.f_2<TranscodeType> listener) {
        return (AppRequestBuilder) super.w0(listener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> x0(Drawable drawable) {
        return (AppRequestBuilder) super.x0(drawable);
    }

    @Override
    public AppRequestBuilder<TranscodeType> y0(Uri uri) {
        return (AppRequestBuilder) super.y0(uri);
    }

    @Override
    public AppRequestBuilder<TranscodeType> z0(Integer num) {
        return (AppRequestBuilder) super.z0(num);
    }

    /**
     * General load of any model object; the typed overloads below cover Uri, resource id and
     * String.
     */
    @Override
    public AppRequestBuilder<TranscodeType> A0(Object obj) {
        return (AppRequestBuilder) super.A0(obj);
    }

    @Override
    public AppRequestBuilder<TranscodeType> B0(String str) {
        return (AppRequestBuilder) super.B0(str);
    }

    @Override
    public AppRequestBuilder<TranscodeType> M() {
        return (AppRequestBuilder) super.M();
    }

    @Override
    public AppRequestBuilder<TranscodeType> N() {
        return (AppRequestBuilder) super.N();
    }

    @Override
    public AppRequestBuilder<TranscodeType> O() {
        return (AppRequestBuilder) super.O();
    }

    @Override
    public AppRequestBuilder<TranscodeType> P() {
        return (AppRequestBuilder) super.P();
    }

    @Override
    public AppRequestBuilder<TranscodeType> S(int i, int i2) {
        return (AppRequestBuilder) super.S(i, i2);
    }

    @Override
    public AppRequestBuilder<TranscodeType> T(int i) {
        return (AppRequestBuilder) super.T(i);
    }

    @Override
    public AppRequestBuilder<TranscodeType> U(Drawable drawable) {
        return (AppRequestBuilder) super.U(drawable);
    }

    @Override
    public AppRequestBuilder<TranscodeType> V(Priority priority) {
        return (AppRequestBuilder) super.V(priority);
    }

    @Override
    public <Y> AppRequestBuilder<TranscodeType> Z(d3.c_2<Y> option, Y y) {
        return (AppRequestBuilder) super.Z(option, y);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a0(d3.b_2 key) {
        return (AppRequestBuilder) super.a0(key);
    }

    @Override
    public AppRequestBuilder<TranscodeType> b0(float f) {
        return (AppRequestBuilder) super.b0(f);
    }

    @Override
    public AppRequestBuilder<TranscodeType> c0(boolean z) {
        return (AppRequestBuilder) super.c0(z);
    }

    @Override
    public AppRequestBuilder<TranscodeType> e0(d3.g_2<Bitmap> transformation) {
        return (AppRequestBuilder) super.e0(transformation);
    }

    /**
     * Transition options apply to the transcoded type, hence the wildcard bound.
     */
    @Override
    public AppRequestBuilder<TranscodeType> G0(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (AppRequestBuilder) super.G0(transitionOptions);
    }

    @Override
    public AppRequestBuilder<TranscodeType> h0(boolean z) {
        return (AppRequestBuilder) super.h0(z);
    }
}
