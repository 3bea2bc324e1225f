/*
 * Wraps a Store as a map cluster item, so the clustering library places it by converted
 * coordinates and gets no title, snippet or z-index.
 */
package com.orange.care.store.ui

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.orange.care.rdv.model.store.Store
import app.store.map.GoogleStoreLatLng

/**
 * A null store throws NullPointerException at the !! before the Store superclass constructor runs.
 */
class GMSStoreClusterItem(
    store: Store?
) : Store(store!!), ClusterItem {

    override fun getPosition(): LatLng {
        return GoogleStoreLatLng.toLatLng(this)
    }

    override fun getTitle(): String? = null

    override fun getSnippet(): String? = null

    override fun getZIndex(): Float? = null
}
