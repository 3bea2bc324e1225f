/*
 * Adapts a store for map clustering, deriving its Huawei map position from the store on every
 * read.
 */
package com.orange.care.store.ui

import map.cluster.ClusterItem2
import com.huawei.hms.maps.model.LatLng
import com.orange.care.rdv.model.store.Store
import app.store.map.HuaweiStoreLatLng

/**
 * A null store throws NullPointerException here.
 */
class HMSStoreClusterItem(store: Store?): Store(store!!), ClusterItem2 {
    override val position: LatLng
        get() = HuaweiStoreLatLng.toHuaweiLatLng(this)

    override val title: String
        get() = ""

    override val snippet: String
        get() = ""
}
