/*
 * Static view helpers, where setTextOrHide hides a TextView when the text is null or only
 * whitespace and otherwise shows it with that text.
 */
package app.common3

import android.view.View
import android.widget.ImageView
import android.widget.TextView

object ViewUtils {
    @JvmStatic
    fun setImageResource(imageView: ImageView, resId: Int) {
        imageView.setImageResource(resId)
    }

    @JvmStatic
    fun setTextOrHide(view: TextView, text: CharSequence?) {
        if (text?.trim()?.isEmpty() != false) {
            view.visibility = View.GONE
        } else {
            view.text = text
            view.visibility = View.VISIBLE
        }
    }

}
