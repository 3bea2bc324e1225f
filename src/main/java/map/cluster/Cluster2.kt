package map.cluster

import com.huawei.hms.maps.model.LatLng

/**
 * A collection of markers that are close to one another.
 */
interface Cluster2<T : ClusterItem2> {
    /**
     * The position of this Cluster.
     */
    val position: LatLng

    /**
     * The collection of [ClusterItem2] in this Cluster.
     */
    val items: Collection<T>

    /**
     * The size of this cluster
     */
    fun getSize(): Int
}
