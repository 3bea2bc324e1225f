package formatter

import android.content.Context
import app.o2.offers.OptionItemViewHolder
import com.orange.care.o2.model.o2.InstalledOption
import com.orange.care.o2.model.o2.OptionMessage

/**
 * Texts of the option detail bullets, built the same way as on the option list.
 */
object OptionMessageFormatter {

    /** The option's price line, or "free" when it has none. */
    fun buildHighlight(context: Context, option: InstalledOption): String =
        OptionItemViewHolder.getPriceText(context, option)

    fun buildMessage(context: Context, optionMessage: OptionMessage?, onHomeScreen: Boolean): String? =
        OptionItemViewHolder.buildMessage(context, optionMessage, onHomeScreen)
}
