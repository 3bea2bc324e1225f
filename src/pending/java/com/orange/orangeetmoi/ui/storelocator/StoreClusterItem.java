/*
 * Wraps a Store as a map-clustering item so that ClusterManager can place it; the title and
 * snippet are null, which leaves marker text to the renderer.
 */
package com.orange.orangeetmoi.ui.storelocator;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.orange.care.app.data.storelocator.Store;

import t.w.p0;

public class StoreClusterItem extends Store implements ClusterItem {

    public StoreClusterItem(Store store) {
        super(store);
    }

    @Override
    public LatLng getPosition() {
        return p0.a(this);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }


}
