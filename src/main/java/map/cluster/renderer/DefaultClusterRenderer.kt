package map.cluster.renderer

import android.content.Context
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import map.cluster.Cluster2
import map.cluster.ClusterItem2
import map.cluster.ClusterManager2

/**
 * Draws the clusters of a [ClusterManager2]: a cluster of fewer than [MIN_CLUSTER_SIZE] items is
 * drawn as one marker per item, a larger one as a single marker titled with its item count.
 * Subclasses choose the marker look in the render callbacks.
 */
open class DefaultClusterRenderer<T : ClusterItem2>(
    context: Context,
    private val map: HuaweiMap,
    private val clusterManager: ClusterManager2<T>
) {
    private val targets = HashMap<Marker, Any>()

    open fun onBeforeClusterItemRendered(item: T, markerOptions: MarkerOptions) {
    }

    open fun onClusterItemRendered(item: T, marker: Marker) {
    }

    open fun onBeforeClusterRendered(cluster: Cluster2<T>, markerOptions: MarkerOptions) {
        markerOptions.title(cluster.getSize().toString())
    }

    open fun onClusterRendered(cluster: Cluster2<T>, marker: Marker) {
    }

    /** Replaces the markers on the map by those of the given clusters. */
    fun onClustersChanged(clusters: Collection<Cluster2<T>>) {
        val markers = clusterManager.markerCollection.markers
        markers.forEach { it?.remove() }
        markers.clear()
        targets.clear()
        for (cluster in clusters) {
            if (cluster.getSize() < MIN_CLUSTER_SIZE) {
                for (item in cluster.items) {
                    val options = MarkerOptions().position(item.position)
                    onBeforeClusterItemRendered(item, options)
                    val marker = map.addMarker(options)
                    markers.add(marker)
                    targets[marker] = item
                    onClusterItemRendered(item, marker)
                }
            } else {
                val options = MarkerOptions().position(cluster.position)
                onBeforeClusterRendered(cluster, options)
                val marker = map.addMarker(options)
                markers.add(marker)
                targets[marker] = cluster
                onClusterRendered(cluster, marker)
            }
        }
    }

    /** The item or cluster that the marker stands for, or null for a marker of another kind. */
    fun targetOf(marker: Marker): Any? = targets[marker]

    companion object {
        const val MIN_CLUSTER_SIZE = 4
    }
}
