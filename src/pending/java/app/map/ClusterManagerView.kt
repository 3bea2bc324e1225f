/*
 * Generic contract for a view that draws map clusters of ClusterItem2 items. It receives onAdd and
 * onRemove calls and each new cluster set through onClustersChanged. It also accepts nullable
 * ClusterManager listeners for clicks, long clicks and info-window clicks on clusters and single
 * items.
 */
package app.map

import map.cluster.Cluster2
import map.cluster.ClusterItem2
import cluster.ClusterManager

interface ClusterManagerView<T : ClusterItem2> {
    fun onAdd()

    fun onRemove()

    fun onClustersChanged(clusters: Set<Cluster2<T>>)

    fun setOnClusterItemClickListener(listener: ClusterManager.OnClusterItemClickListener<T>?)

    fun setOnClusterItemInfoWindowClickListener(listener: ClusterManager.OnClusterItemInfoWindowClickListener<T>?)

    fun setOnClusterClickListener(listener: ClusterManager.OnClusterClickListener<T>?)

    fun setOnClusterInfoWindowClickListener(listener: ClusterManager.OnClusterInfoWindowClickListener<T>?)

    fun setOnClusterItemLongClickListener(listener: ClusterManager.OnClusterItemLongClickListener<T>?)

    fun setOnClusterInfoWindowLongClickListener(listener: ClusterManager.OnClusterInfoWindowLongClickListener<T>?)
}
