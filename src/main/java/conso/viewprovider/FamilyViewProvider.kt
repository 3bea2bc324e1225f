/*
 * Inflates one row for a Family into a parent ViewGroup. It sets a single content description
 * built from the title and dateText, and an icon chosen by FamilyIcon from the family type. The
 * icon is tinted only when appColor is non-zero. The usage text shows the title, or is hidden when
 * the title is missing.
 */
package conso.viewprovider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.common3.AppLogger
import app.common3.UiUtils
import com.orange.orangeetmoi.R.id as IdRes
import com.orange.orangeetmoi.R.layout as LayoutRes
import com.orange.care.conso.model.Family
import com.orange.care.conso.ui.synthesis.FamilyIcon
import kotlin.jvm.JvmStatic

object FamilyViewProvider {

    private const val TAG = "FamilyViewProvider"

    @JvmStatic
    fun addFamilyView(c: Context?, parent: ViewGroup, family: Family, appColor: Int) {
        val inflater = LayoutInflater.from(c)
        AppLogger.verbose(TAG, "addFamilyView=$family")

        val familyView = inflater.inflate(LayoutRes.t, parent, false)

        // Optimize TTS by concatenating description
        familyView.contentDescription = family.title + " " + family.dateText
        familyView.isFocusable = true

        val usage = familyView.findViewById<TextView>(IdRes.Q)
        val icon = familyView.findViewById<ImageView>(IdRes.L)
        // A resource id of 0 means the attribute did not resolve, and the icon keeps its layout
        // default.
        val resourceId = UiUtils.getResourceIdFromAttr(c!!, FamilyIcon.iconDrawableFor(family.familyType))
        if (resourceId != 0) {
            icon.setImageResource(resourceId)
            if (appColor != 0) {
                icon.setColorFilter(appColor)
            }
        }

        setUsageText(usage, family.title)

        parent.addView(familyView)
    }

    /**
     * A null or empty title hides the view with GONE, so no blank line takes up space.
     */
    private fun setUsageText(usage: TextView, title: String?) {
        if (title != null && title.isNotEmpty()) {
            usage.text = title
            usage.visibility = View.VISIBLE
        } else {
            usage.visibility = View.GONE
        }
    }
}
