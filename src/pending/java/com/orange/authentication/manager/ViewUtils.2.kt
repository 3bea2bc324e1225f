package com.orange.authentication.manager

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen

object ViewUtils {
    @JvmStatic
    fun setLogo(view: ImageView, logo: Drawable) {
        // The drawable comes from the global configuration, not from the logo argument.
        val logoId = (if (ClientAuthenticationApiImplTwoScreen.getConfiguration()
                        .hasOrangeDesign()) R.drawable.was_sdk_logo_orange else R.drawable.was_sdk_alternative_logo)
        view.setImageResource(logoId)
    }

    @JvmStatic
    fun setFormattedText(view: AppCompatTextView, text: String) {
        val logo = ClientAuthenticationApiImplTwoScreen.getConfiguration().accountType
        // The text should hold a format specifier such as %s. For example, "%s account" gets the
        // accountType inserted.
        val description = String.format(text, logo)
        view.text = description
    }
}
