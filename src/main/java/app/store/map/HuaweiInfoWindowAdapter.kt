package app.store.map

import android.app.Activity
import android.content.Context
import android.view.View
import com.orange.orangeetmoi.R
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.Marker

/**
 * Replaces the marker info window with the customer_no_info_window layout; getInfoContents is then not needed
 * and returns null.
 */
class HuaweiInfoWindowAdapter(var context: Context?) : HuaweiMap.InfoWindowAdapter {

    override fun getInfoWindow(marker: Marker): View {
        // The context must be a non-null Activity or this throws.
        return (context as Activity?)!!.layoutInflater.inflate(R.layout.customer_no_info_window, null)
    }

    override fun getInfoContents(marker: Marker): View? {
        return null
    }
}
