/*
 * Holds the shared gateway state: SharedPreferences, a GatewayFetcherSelector built from the
 * context, a DigestCredentials object and the handler, and the gateway data fetcher the selector
 * picked. fetchAuthResponse asks the selector to choose among the given configurations only while
 * nothing is cached, and stores the selector's answer before passing it to the listener.
 * getInstance requires the static instance to be assigned first and throws otherwise.
 */
package com.v3d.android.library.gateway;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import callbacks2.GatewayListener;
import com.v3d.android.library.gateway.model.GatewayDataFetcherConfiguration;
import com.v3d.android.library.gateway.model.GatewayDataFetcherConfiguration.BoxType;
import com.v3d.android.library.gateway.model.GatewayDataFetcherConfiguration.Protocol;
import com.v3d.android.library.gateway.model.abstracts.GatewayDataFetcher;
import gateway.DigestCredentials;
import gateway.GatewayFetcherSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class GatewayManager {
    /**
     * One HTTP configuration per known ELBEDEX host name, in the order getUrlsFromBoxType returns
     * them.
     */
    public static final List<GatewayDataFetcherConfiguration> defaultConfigurations = new ArrayList<GatewayDataFetcherConfiguration>(){{
        // The anonymous ArrayList subclass fills itself in its initializer at class load, adding
        // one HTTP configuration for each host name of that box type.
        for (String url : BoxType.getUrlsFromBoxType(BoxType.ELBEDEX)) {
            add(new GatewayDataFetcherConfiguration(BoxType.ELBEDEX, Protocol.HTTP, url));
        }
    }};

    public static GatewayManager instance;

    public final GatewayFetcherSelector fetcher;
    /**
     * Holds null until the selector answers; while it is non-null, fetchAuthResponse skips
     * selection.
     */
    public final AtomicReference<GatewayDataFetcher<?, ?, ?, ?, ?, ?, ?>> authResponse = new AtomicReference<GatewayDataFetcher<?, ?, ?, ?, ?, ?, ?>>();
    public final SharedPreferences preferences;

    public GatewayManager(Context context, Handler handler) {
        this.preferences = context.getSharedPreferences("com.v3d.android.library.gateway.gateway_manager", Context.MODE_PRIVATE);
        this.fetcher = new GatewayFetcherSelector(null, context, new DigestCredentials(), handler);
    }

    public static GatewayManager getInstance() {
        GatewayManager manager = instance;
        if (manager == null) {
            throw new UnsupportedOperationException("You must initialize the singleton first.");
        }
        return manager;
    }

    public synchronized void fetchAuthResponse(List<GatewayDataFetcherConfiguration> configurations, GatewayListener listener) {
        GatewayDataFetcher authResponse = this.authResponse.get();
        if (fetcher != null && authResponse == null) {
            // Selection runs only while nothing is cached; otherwise the listener gets the cached
            // fetcher at once on the calling thread.
            fetcher.selectGateways(configurations, response -> deliverAuthResponse(listener, response));
        } else {
            listener.onModelChanged(authResponse);
        }
    }

    /**
     * The value is stored before the listener runs, so a listener that calls back into this
     * manager already sees it; a null response leaves nothing cached and the next call selects
     * again.
     */
    private void deliverAuthResponse(GatewayListener listener, GatewayDataFetcher response) {
        authResponse.set(response);
        listener.onModelChanged(response);
    }

    public GatewayDataFetcher<?, ?, ?, ?, ?, ?, ?> getGatewayDataFetcher() {
        return authResponse.get();
    }

}
