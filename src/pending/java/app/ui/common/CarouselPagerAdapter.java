/*
 * Feeds a ViewPager one BannerView page for each BaseAction in items. instantiateItem builds a
 * page, lets the action fill it and adds its view to the container, and that view doubles as the
 * page key that isViewFromObject compares and destroyItem removes. Pages are built with an
 * EmptyBannerListener, while load, the ImageLoader method, passes image requests to the
 * BannerListener given to the constructor.
 */
package app.ui.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.action.BaseAction;
import app.banner.BannerListener;
import banner.BannerView;
import app.banner.EmptyBannerListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import listener.ActionListener;

import ui.R;

/**
 * Carousel Pager adapter
 */

public class CarouselPagerAdapter extends PagerAdapter implements ImageLoader {

    public Context context;
    /**
     * Given to each BannerView in place of imageLoader, which is reached only through load.
     */
    public BannerListener defaultImageLoader = new EmptyBannerListener();
    public BannerListener imageLoader;
    public List<BaseAction> items;
    public ActionListener listener;

    public CarouselPagerAdapter(Context context, List<BaseAction> actions, BannerListener listener, ActionListener actionListener){
        this.context = context;
        this.items = actions;
        this.imageLoader = listener;
        this.listener = actionListener;
    }

    public final int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public float getPageWidth(int position) {
        // Fixed part of the page width, as a fraction of the pager width.
        final float margin = 0.1f;

        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final TypedValue tv = new TypedValue();
        // resolveRefs true follows resource references to the final value.
        context.getResources().getValue(R.dimen.horizontal_bleed, tv, true);
        float effect = 0;
        // A horizontal_bleed not stored as a fraction leaves effect at 0, so the width falls back
        // to the 0.1 margin.
        if (tv.type == TypedValue.TYPE_FRACTION) {
            effect = tv.getFraction(1f, 1f);
        }
        // Multiplying and dividing by the screen width cancels out, and scaledDensity over density
        // equals the font scale. Example: bleed 0.8 gives 0.9 at font scale 1.0 and 1.17 at font
        // scale 1.3.
        return (margin + ((effect * getScreenWidth()) / getScreenWidth())) * metrics.scaledDensity / metrics.density;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * A page's key is its view, since instantiateItem returns the added view itself.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Builds a fresh BannerView per page and returns the same view it adds, which isViewFromObject
     * and destroyItem rely on.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerView bannerView = new BannerView(context, listener, defaultImageLoader, null);
        bannerView.setPagerAdapter(this);
        // Items must not change size without the pager being told, or a stale position throws
        // IndexOutOfBoundsException.
        final BaseAction action = items.get(position);
        action.apply(bannerView);

        container.addView(bannerView.getView());

        return bannerView.getView();
    }

    /**
     * object is the View returned by instantiateItem, so the cast holds.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void load(@NotNull ImageView imageView, @NotNull String imageUrl) {
        // With no loader the request is dropped and the ImageView is left as it is.
        if (imageLoader != null) {
            imageLoader.loadImage(imageView, imageUrl);
        }
    }
}
