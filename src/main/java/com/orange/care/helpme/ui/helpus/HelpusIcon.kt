package com.orange.care.helpme.ui.helpus

import android.content.Context
import com.orange.care.app.ui.helpme.HelpmeIcon
import com.orange.orangeetmoi.R.drawable as Drawables

/**
 * The brand icons of the contact rows; any other icon id is one of [HelpmeIcon]'s.
 */
enum class HelpusIcon(val type: String, val drawable: Int) {
    ORANGE("ico_orange", Drawables.helpus_ico_orange),
    SOSH("ico_sosh", Drawables.helpus_ico_sosh);

    companion object {
        fun resourceFor(context: Context?, iconId: String?): Int =
            values().firstOrNull { it.type == iconId }?.drawable ?: HelpmeIcon.getIconForType(context, iconId)
    }
}
