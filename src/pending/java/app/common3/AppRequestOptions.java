package app.common3;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import v3.a_2;

/**
 * Re-declares each chaining option with a narrower return type so that calls chain without casts.
 * Every method only delegates to the superclass.
 */
public final class AppRequestOptions extends v3.g_2 {
    @Override
    public AppRequestOptions V(Priority priority) {
        return (AppRequestOptions) super.V(priority);
    }

    @Override
    public <Y> AppRequestOptions Z(d3.c_2<Y> option, Y y) {
        return (AppRequestOptions) super.Z(option, y);
    }

    @Override
    public AppRequestOptions a0(d3.b_2 key) {
        return (AppRequestOptions) super.a0(key);
    }

    @Override
    public AppRequestOptions b0(float f) {
        return (AppRequestOptions) super.b0(f);
    }

    @Override
    public AppRequestOptions c0(boolean z) {
        return (AppRequestOptions) super.c0(z);
    }

    @Override
    public AppRequestOptions e0(d3.g_2<Bitmap> transformation) {
        return (AppRequestOptions) super.e0(transformation);
    }

    @Override
    public AppRequestOptions h0(boolean z) {
        return (AppRequestOptions) super.h0(z);
    }

    /**
     * Merges the given options into this one; AppRequestManager uses this to convert foreign
     * option objects.
     */
    @Override
    public AppRequestOptions a(a_2<?> options) {
        return (AppRequestOptions) super.a(options);
    }

    @Override
    public AppRequestOptions b() {
        return (AppRequestOptions) super.b();
    }

    /**
     * The cast is valid because clone keeps the runtime class.
     */
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions e(Class<?> cls) {
        return (AppRequestOptions) super.e(cls);
    }

    @Override
    public AppRequestOptions f(f3.c_2 cacheStrategy) {
        return (AppRequestOptions) super.f(cacheStrategy);
    }

    @Override
    public AppRequestOptions g(DownsampleStrategy downsampleStrategy) {
        return (AppRequestOptions) super.g(downsampleStrategy);
    }

    @Override
    public AppRequestOptions h(int i) {
        return (AppRequestOptions) super.h(i);
    }

    @Override
    public AppRequestOptions i(Drawable drawable) {
        return (AppRequestOptions) super.i(drawable);
    }

    @Override
    public AppRequestOptions M() {
        return (AppRequestOptions) super.M();
    }

    @Override
    public AppRequestOptions N() {
        return (AppRequestOptions) super.N();
    }

    @Override
    public AppRequestOptions O() {
        return (AppRequestOptions) super.O();
    }

    @Override
    public AppRequestOptions P() {
        return (AppRequestOptions) super.P();
    }

    @Override
    public AppRequestOptions S(int i, int i2) {
        return (AppRequestOptions) super.S(i, i2);
    }

    @Override
    public AppRequestOptions T(int i) {
        return (AppRequestOptions) super.T(i);
    }

    @Override
    public AppRequestOptions U(Drawable drawable) {
        return (AppRequestOptions) super.U(drawable);
    }
}
