/*
 * Binds a section title row: sets the title text and picks an icon from the section's id, falling
 * back to a default icon for any id not listed.
 */
package confidentiality2

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.orange.care.appointment.R.color as ResourceColor
import com.orange.care.appointment.R.id as ViewIds
import com.orange.care.account.model.ConfidentialitySection
import com.orange.ob1.utils.Ob1UIUtils
import confidentiality.ConfidentialityAdapter

class SectionViewHolder(adapter: ConfidentialityAdapter,
                        v: View,
                        val context: Context) : AccountConfidentialityViewHolder(adapter, v) {
    /**
     * Both views are looked up once per holder and reused on every bind.
     */
    val titleText = v.findViewById<TextView>(ViewIds.sectionTitle)
    val iconView = v.findViewById<ImageView>(ViewIds.sectionIcon)

    override fun bind(position: Int) {
        val section = items[position] as ConfidentialitySection

        // An empty or null title clears the text, so a recycled view never shows an older title.
        if (!TextUtils.isEmpty(section.title)) {
            titleText.text = section.title
        } else {
            titleText.text = ""
        }

        // The when picks a color resource id, and the result of getRessourceValue with the context
        // is set as the image resource; two ids share the TV entry, and an unlisted or null id
        // takes the default.
        iconView.setImageResource(Ob1UIUtils.getRessourceValue(context, when (section.id) {
            "surcetteapplication" -> ResourceColor.iconApplication
            "survotrelivebox" -> ResourceColor.iconElbedex
            "gestioncookie" -> ResourceColor.iconCookie
            "survotretv" -> ResourceColor.iconTv
            "applicationayantacces" -> ResourceColor.iconAccessApps
            "survotretvaudience" -> ResourceColor.iconTv
            else -> ResourceColor.iconDefault
        }))
    }
}
