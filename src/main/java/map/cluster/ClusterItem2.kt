package map.cluster

import com.huawei.hms.maps.model.LatLng

/**
 * A single marker that can be grouped into a Cluster2 by position.
 */
interface ClusterItem2 {
    /**
     * The position of this marker.
     */
    val position: LatLng

    /**
     * The title of this marker.
     */
    val title: String

    /**
     * The description of this marker.
     */
    val snippet: String
}
