/*
 * Orders DashboardPush values by comparing their type fields with compareValues.
 */
package dashboard

import com.orange.care.dashboard.model.DashboardPush

class PushTypeComparatorSecond<T> : Comparator<DashboardPush?> {
    override fun compare(a: DashboardPush?, b: DashboardPush?): Int = compareValues(a!!.type, b!!.type)
}
