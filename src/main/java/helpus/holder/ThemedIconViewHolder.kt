/*
 * Tints a Lottie animation white under two dark themes and clears the tint otherwise, comparing
 * the theme name read from a theme attribute with two string resources.
 */
package helpus.holder

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import app.binding2.AnimationBinding
import app.common3.UiUtils
import app.core.resources.AttrIds
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.orange.ob1.R
import helpus.adapter.HelpusMessagesAdapter

class ThemedIconViewHolder(
        helpusHelpMessagesAdapter: HelpusMessagesAdapter,
        private val binding: AnimationBinding,
        private val context: Context) : HelpusMessageViewHolder(helpusHelpMessagesAdapter, binding) {

    override fun bindItem(position: Int) {
        val resourceId = UiUtils.getResourceIdFromAttr(context, AttrIds.themeName)
        when {
            // KeyPath("**") matches every layer, so the filter covers the whole animation; the
            // null returned in the else branch removes any earlier white tint on a reused view.
            context.getString(resourceId) == context.getString(R.string.sosh_dark) ||
                    context.getString(resourceId) == context.getString(R.string.orange_dark) ->
                binding.animationView.addValueCallback(KeyPath("**"),
                    LottieProperty.COLOR_FILTER) { PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP) }
            else -> binding.animationView.addValueCallback(KeyPath("**"),
                LottieProperty.COLOR_FILTER) { null }
        }
    }
}
