package map.cluster

import android.content.Context
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.Marker
import map.cluster.renderer.DefaultClusterRenderer
import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin

/**
 * Groups the items of a Huawei map into clusters by screen distance at the current zoom, and hands
 * the clusters to its [renderer], which draws them as markers. Register it as the map's camera
 * idle, marker click and info window click listener.
 */
class ClusterManager2<T : ClusterItem2>(context: Context?, private val map: HuaweiMap) :
    HuaweiMap.OnCameraIdleListener, HuaweiMap.OnMarkerClickListener, HuaweiMap.OnInfoWindowClickListener {

    interface OnClusterClickListener<T : ClusterItem2> {
        fun onClusterClick(cluster: Cluster2<T>?): Boolean
    }

    interface OnClusterItemClickListener<T : ClusterItem2> {
        fun onClusterItemClick(item: T): Boolean
    }

    /** The markers that the renderer has put on the map for this manager. */
    class MarkerCollection {
        val markers: MutableList<Marker?> = mutableListOf()
    }

    val markerCollection = MarkerCollection()
    var renderer: DefaultClusterRenderer<T>? = null

    // Items may be added from a background task while the map thread clusters them.
    private val items = mutableListOf<T>()
    private var clusterClickListener: OnClusterClickListener<T>? = null
    private var itemClickListener: OnClusterItemClickListener<T>? = null
    private var clusteredZoom = -1f

    fun setOnClusterClickListener(listener: OnClusterClickListener<T>?) {
        clusterClickListener = listener
    }

    fun setOnClusterItemClickListener(listener: OnClusterItemClickListener<T>?) {
        itemClickListener = listener
    }

    fun addItem(item: T) {
        synchronized(items) { items.add(item) }
    }

    fun clearItems() {
        synchronized(items) { items.clear() }
    }

    /** Clusters the items at the current zoom and has the renderer redraw the markers. */
    fun cluster() {
        val zoom = map.cameraPosition.zoom
        clusteredZoom = zoom
        val cellsPerWorld = 256.0 * 2.0.pow(zoom.toDouble()) / CELL_SIZE_PX
        val cells = LinkedHashMap<Pair<Long, Long>, MutableList<T>>()
        synchronized(items) {
            for (item in items) {
                val x = (item.position.longitude + 180.0) / 360.0
                val siny = sin(item.position.latitude * PI / 180.0).coerceIn(-0.9999, 0.9999)
                val y = 0.5 - ln((1 + siny) / (1 - siny)) / (4 * PI)
                val key = Pair(floor(x * cellsPerWorld).toLong(), floor(y * cellsPerWorld).toLong())
                cells.getOrPut(key) { mutableListOf() }.add(item)
            }
        }
        val clusters = cells.values.map { cellItems ->
            val lat = cellItems.sumOf { it.position.latitude } / cellItems.size
            val lng = cellItems.sumOf { it.position.longitude } / cellItems.size
            StaticCluster(LatLng(lat, lng), cellItems)
        }
        renderer?.onClustersChanged(clusters)
    }

    /** Clusters again only when the zoom changed since the last clustering. */
    override fun onCameraIdle() {
        if (map.cameraPosition.zoom != clusteredZoom) {
            cluster()
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        val target = renderer?.targetOf(marker) ?: return false
        @Suppress("UNCHECKED_CAST")
        return if (target is Cluster2<*>) {
            clusterClickListener?.onClusterClick(target as Cluster2<T>) ?: false
        } else {
            itemClickListener?.onClusterItemClick(target as T) ?: false
        }
    }

    override fun onInfoWindowClick(marker: Marker) {
    }

    private class StaticCluster<T : ClusterItem2>(override val position: LatLng, override val items: Collection<T>) : Cluster2<T> {
        override fun getSize(): Int = items.size
    }

    companion object {
        /** Items closer than this many screen pixels (at 1x) fall in the same cluster. */
        private const val CELL_SIZE_PX = 100.0
    }
}
