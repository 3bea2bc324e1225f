/*
 * Rebuilds a grid of home-screen tiles from a list of Tile descriptions, then refreshes the push,
 * Sosh News and applications tiles in place. updateTiles clears every child and reads the column
 * count from resources. It then builds one view per tile type, clamps its column span to the
 * column count for the current orientation, and adds it. It keeps references to the tiles that
 * later updates touch, so those updates only reach tiles made by the latest rebuild. The animated
 * update paths first start a fresh fade, of the whole grid or of a single push tile, and attach a
 * listener built with this grid and the new data; the non-animated paths apply the data at once.
 */
package com.orange.coreapps.ui.home;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.cw;
import android.support.v7.widget.dn;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Space;

import com.orange.coreapps.AppFlags;
import com.orange.coreapps.data.advisepush.PushResponse;
import com.orange.coreapps.data.applications.ApplicationResponse;
import com.orange.coreapps.data.init.OrdersTile;
import com.orange.coreapps.data.init.Tile;
import com.orange.coreapps.manager.applications.ApplicationRepository;
import com.orange.coreapps.manager.push.PushRepository;
import com.orange.coreapps.ui.BaseActivity;
import com.orange.coreapps.util.DeviceUtils;
import com.orange.coreapps.util.Logger;
import com.orange.orangeetmoi.R;

import java.util.List;

/**
 * Extends GridLayout in order to create Tiles on runtime, and update them.
 */
public class HomeGridLayout extends cw {

    /**
     * Passed to PrimaryConsoTile and StoreLocatorTile when they are built. It stays null until
     * setCallingActivity is called, and updateTiles passes whatever it holds at that moment, so
     * set it before rebuilding.
     */
    private BaseActivity callingActivity;

    //Tiles//
    private PrimaryConsoTile primaryConsoTile;
    /**
     * Kept so updateApplicationTile can reach the tile after a rebuild. It is null only until a
     * rebuild creates one; removeAllViews does not clear it, so a later list without APPLICATIONS
     * leaves the old detached tile referenced here.
     */
    private ApplicationsTile applicationsTile;
    private SoshNewsTile soshNewsTile;
    /**
     * Unlike the other tile fields these two are package-private; updatePushAdviseOnly refreshes
     * them, and they are the targets of the 300 ms fade animators.
     */
    RelationalPushTile relationalPushTile;
    CommercialPushTile commercialPushTile;

    /**
     * The prepare methods replace each animator with a new instance before every use, so listeners
     * added to an earlier instance never carry over to a later call.
     */
    ValueAnimator layoutAnimator = null;
    ValueAnimator relationalAnimator = null;
    ValueAnimator commercialAnimator = null;

    /**
     * Only the attribute-set constructor exists, so the grid can be inflated from layout XML but
     * cannot be built from a Context alone.
     */
    public HomeGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Handle the removal of all views first, then recreate them dynamically
     *
     * @param tiles list of tiles
     */
    private void updateTiles(List<Tile> tiles) {

        // Get push content
        PushResponse pushResponse = PushRepository.INSTANCE.getPushResponse();

        Logger.debug("HomeGridLayout", "updateTiles, pushResponse : " + pushResponse);

        // Clears every child first so repeated calls do not stack tiles on top of the previous
        // set.
        removeAllViews();

        // The column count comes from an integer resource and can differ per configuration; every
        // span below is clamped against this value.
        setColumnCount(getResources().getInteger(R.integer.home_nb_col));

        Logger.debug("HomeGridLayout", "Gridlayout  columns " + getColumnCount());
        // Orientation
        int orientation = getResources().getConfiguration().orientation;

        // Tiles are added in list order, so the order of the list is the order in the grid.
        for (Tile tile : tiles) {
            View view = null;
            // A fresh params object per tile; only SPACE, SOSH_HELP and SOSH_COMMUNITY set a fixed
            // height on it.
            dn params = new dn();
            switch (tile.getType()) {
                case PRIMARY_CONSO:
                    // Kept for getPrimaryConsoUITile.
                    primaryConsoTile = new PrimaryConsoTile(getContext(), getCallingActivity(), tile);
                    view = primaryConsoTile;
                    break;
                // BILL and OFFER_OPTIONS both produce an OfferTile.
                case BILL:
                    view = new OfferTile(getContext(), tile);
                    break;
                case PRIMARY_EQUIPMENT:
                    // Unlike the other tiles, this one receives the grid itself.
                    view = new PrimaryEquipmentTile(getContext(), tile, this);
                    break;
                case OFFER_OPTIONS:
                    view = new OfferTile(getContext(), tile);
                    break;
                case HELP_ME:
                    view = new HelpMeTile(getContext(), tile);
                    break;
                case SHOP_PICTURE:
                    view = new ShopPictureTile(getContext(), tile);
                    break;
                case SHOP_TEXT:
                    view = new TextTile(getContext(), tile);
                    break;
                case SPACE:
                    // A bare Space with a height from resources leaves a gap in the grid.
                    view = new Space(getContext());
                    params.height = getResources().getDimensionPixelSize(R.dimen.home_space_height);
                    break;
                case WELCOME:
                    view = new WelcomeTile(getContext());
                    break;
                case APPLICATIONS:
                    applicationsTile = new ApplicationsTile(getContext());
                    // Applies a response already cached in the repository, so a rebuilt tile shows
                    // data without waiting for updateApplicationTile.
                    if (ApplicationRepository.INSTANCE.getApplicationResponse() != null) {
                        applicationsTile.setApplicationResponse(ApplicationRepository.INSTANCE.getApplicationResponse());
                    }
                    view = applicationsTile;
                    break;
                case SOSH_HELP:
                    view = new SoshHelpTile(getContext(), tile);
                    params.height = getResources().getDimensionPixelSize(R.dimen.home_tile_communaute_height);
                    break;
                case SOSH_COMMUNITY:
                    view = new SoshCommunityTile(getContext(), tile);
                    params.height = getResources().getDimensionPixelSize(R.dimen.home_tile_communaute_height);
                    break;
                case ASSISTANCE:
                    view = new TextTile(getContext(), tile);
                    break;
                case ORDERS:
                    // The cast requires every ORDERS tile to be an OrdersTile instance; any other
                    // Tile with this type throws ClassCastException here.
                    view = new OrdersHomeTile(getContext(), (OrdersTile) tile);
                    break;
                case STORE_LOCATOR:
                    // STORE_LOCATOR passes the calling activity; ADVANTAGES_VISITOR below uses the
                    // same class without it.
                    view = new StoreLocatorTile(getContext(), getCallingActivity(), tile);
                    break;
                case ADVANTAGES_VISITOR:
                    view = new StoreLocatorTile(getContext(), tile);
                    break;
                case SECONDARY_EQUIPEMENT:
                    view = new SecondaryEquipmentTile(getContext(), tile);
                    break;
                case PUSH_COMMERCIAL:
                    commercialPushTile = new CommercialPushTile(getContext());
                    // Push content is set only when the cached response holds that push; otherwise
                    // the new tile keeps its constructed state.
                    if (pushResponse != null && pushResponse.getCommercialPush() != null) {
                        commercialPushTile.setCommercialPush(pushResponse.getCommercialPush());
                    }
                    view = commercialPushTile;
                    break;
                case PUSH_RELATIONAL:
                    relationalPushTile = new RelationalPushTile(getContext());
                    if (pushResponse != null && pushResponse.getRelationalPush() != null) {
                        relationalPushTile.setRelationnelPush(pushResponse.getRelationalPush());
                    }
                    view = relationalPushTile;
                    break;
                case SOSH_NEWS:
                    soshNewsTile = new SoshNewsTile(getContext(), tile);
                    // Unlike the push tiles, Sosh News is always given a value, which is null when
                    // no push response is cached.
                    if (pushResponse != null) {
                        soshNewsTile.setSoshNews(pushResponse.getSoshNews());
                    } else {
                        soshNewsTile.setSoshNews(null);
                    }
                    view = soshNewsTile;
                    break;
                case REDIRECTION_BUSINESS_LOUNGE:
                    view = new RedirectionTile(getContext(), tile);
                    break;
                case REDIRECTION_SOSH:
                    view = new RedirectionTile(getContext(), tile);
                    break;
            }
            Logger.info("HomeGridLayout", "addTile " + tile + ", colspan " + tile.getColspan() + ", colspanland " + tile.getColspanLandscape());

            // Example: with 2 columns in landscape, a landscape colspan of 3 becomes 2 and a
            // colspan of 1 stays 1; portrait does the same with getColspan. There is no lower
            // bound, so zero or negative spans pass through unchanged.
            int colspanFinal;

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (tile.getColspanLandscape() > getColumnCount()) {
                    colspanFinal = getColumnCount();
                } else {
                    colspanFinal = tile.getColspanLandscape();
                }
            } else {
                if (tile.getColspan() > getColumnCount()) {
                    colspanFinal = getColumnCount();
                } else {
                    colspanFinal = tile.getColspan();
                }
            }

            params.width = 0;
            // Column span clamped to the column count, start left undefined
            params.b = cw.a(Integer.MIN_VALUE, colspanFinal, colspanFinal);

            // Called before the null check below, so adjustView can receive null for a type with
            // no case.
            if (AppFlags.adjustViews) {
                DeviceUtils.adjustView(getContext(), view);
            }

            // A type with no case above leaves view null; it is still logged but never added.
            if (view != null) {
                addView(view, params);
            }
        }
    }

    // Push advise related nested Tiles animation config

    private void prepareTileAnimators() {

        // Each push tile gets a new 300 ms fade from opaque to transparent. A tile field may still
        // be null here, but its animator is only started when that tile is non-null.
        commercialAnimator = (ObjectAnimator.ofFloat(commercialPushTile, "alpha", 1f, 0f)).
                setDuration(300);

        relationalAnimator = (ObjectAnimator.ofFloat(relationalPushTile, "alpha", 1f, 0f)).
                setDuration(300);
    }

    // HomeGridLayout animation config

    private void prepareLayoutAnimator() {

        // A new 500 ms fade of the whole grid from alpha 1 to 0, built per call so earlier
        // listeners are dropped.
        layoutAnimator = (ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)).
                setDuration(500);
    }

    // -------------------------------------------------------------

    /**
     * Method that, depending of a boolean given,
     * either updates Push Advise with an animation (fade-out)
     * or does it without an animation.
     */
    public void updatePushAdvise(PushResponse pushResponse, boolean animate) {

        Logger.info("HomeGridLayout", "updatePushAdvise animation " + animate);

        // Rebuilt even when animate is false, although only the animated path starts it.
        prepareLayoutAnimator();

        if (animate) {
            // The push data goes to a PushAnimationListener built with this grid. Without
            // animation, updatePushAdviseOnly is called with animate false, so the push tiles are
            // not faded either.
            layoutAnimator.addListener(new PushAnimationListener(this, pushResponse));
            layoutAnimator.start();
        } else {
            updatePushAdviseOnly(pushResponse, false);
        }
    }

    // -------------------------------------------------------------

    public void updateApplicationTile(ApplicationResponse applicationResponse) {
        Logger.info("HomeGridLayout", "updateApplicationUITile, " + (applicationResponse == null ? "null" : ""));
        // Does nothing until a rebuild has created an ApplicationsTile; a null response is passed
        // on to the tile unchanged.
        if (applicationsTile != null) {
            applicationsTile.setApplicationResponse(applicationResponse);
        }
    }

    // -------------------------------------------------------------

    public void updateTilesAnimated(List<Tile> initResponse, boolean animate) {

        prepareLayoutAnimator();

        if (animate) {
            // The listener receives the tile list; the non-animated path rebuilds immediately.
            layoutAnimator.addListener(new TilesAnimationListener(this, initResponse));
            layoutAnimator.start();
        } else {
            updateTiles(initResponse);
        }
    }

    /**
     * Updates the push tiles and the Sosh News tile, animating the push tiles if asked
     */
    public void updatePushAdviseOnly(PushResponse pushResponse, boolean animate) {

        Logger.debug("HomeGridLayout", "updatePushAdviseOnly");

        // Both tile animators are rebuilt on every call, so each call attaches at most one
        // listener to each fresh animator.
        prepareTileAnimators();

        // 1. Relational push
        if (relationalPushTile != null) {
            // With a relational push present, the animated path hands the response to a
            // RelationalPushListener and starts the fade; otherwise the content is set at once.
            if (pushResponse != null && pushResponse.getRelationalPush() != null) {
                if (animate) {
                    relationalAnimator.addListener(new RelationalPushListener(this, pushResponse));
                    relationalAnimator.start();
                } else {
                    relationalPushTile.setRelationnelPush(pushResponse.getRelationalPush());
                }
            } else {

                Logger.debug("HomeGridLayout", "setDefaultRelationnelContent");
                // A missing response or missing relational push switches the tile to default
                // content rather than leaving the previous push shown.
                relationalPushTile.setDefaultContent();
            }
        }

        // 2. Commercial push

        if (commercialPushTile != null) {

            if (pushResponse != null && pushResponse.getCommercialPush() != null) {
                if (animate) {
                    commercialAnimator.addListener(new CommercialPushListener(this, pushResponse));
                    commercialAnimator.start();
                } else {
                    commercialPushTile.setCommercialPush(pushResponse.getCommercialPush());
                }
            } else {
                // The commercial tile is reset in the same missing-data case.
                commercialPushTile.resetContent();
            }
        }

        // Send push info to Sosh News tile
        if (soshNewsTile != null) {
            Logger.info("HomeGridLayout", "updateSoshNewsUITile");
            // Sosh News is updated directly, never animated, and receives null when there is no
            // response.
            if (pushResponse != null) {
                soshNewsTile.setSoshNews(pushResponse.getSoshNews());
            } else {
                soshNewsTile.setSoshNews(null);
            }
        }
    }

    // ----------- Setters & Getters ----------------------

    public BaseActivity getCallingActivity() {
        return callingActivity;
    }

    public void setCallingActivity(BaseActivity callingActivity) {
        this.callingActivity = callingActivity;
    }

    /**
     * Returns the PrimaryConsoTile from the most recent rebuild that had one, or null before any
     * such rebuild.
     */
    public PrimaryConsoTile getPrimaryConsoUITile() {
        return primaryConsoTile;
    }

}
