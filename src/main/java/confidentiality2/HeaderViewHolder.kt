/*
 * Binds the header row, replacing its section image with one resolved from a theme attribute when
 * the device counts as a tablet; on other devices the image from the layout stays.
 */
package confidentiality2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.orange.care.appointment.R.id as ViewIds
import app.common3.UiUtils
import app.core.resources.AttrIds
import confidentiality.ConfidentialityAdapter

class HeaderViewHolder(adapter: ConfidentialityAdapter,
                       v: View,
                       val context: Context) : AccountConfidentialityViewHolder(adapter, v) {
    /**
     * The row view is cast when the holder is built, so a row view that is not a ViewGroup fails
     * at construction rather than in bind.
     */
    private val parent = v as ViewGroup

    override fun bind(position: Int) {

        val headerImage = parent.findViewById<ImageView>(ViewIds.sectionHeaderImage)
        if (UiUtils.isTablet(context)) {
            headerImage.setImageResource(UiUtils.getResourceIdFromAttr(context, AttrIds.tabletHeaderImage))
        }
    }
}
