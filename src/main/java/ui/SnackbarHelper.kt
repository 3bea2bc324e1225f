package ui

import android.view.View
import androidx.core.content.ContextCompat
import com.orange.ob1.ui.Ob1Snackbar
import com.orange.ob1.utils.Ob1CoreUIUtils
import res.AttrIds

/**
 * Shows a short confirmation in the app's snackbar, with the theme's snackbar icon and, when given,
 * a background colour of its own.
 */
object SnackbarHelper {

    @JvmStatic
    fun showSnackbar(
        resId: Int,
        view: View,
        anchor: View? = null,
        duration: Int = 0,
        iconAttr: Int = AttrIds.snackbarIcon,
        snackBackgroundColor: Int? = null
    ) {
        val context = view.context
        val snackbar = Ob1Snackbar.make(
            view, anchor, context.getString(resId),
            icon = Ob1CoreUIUtils.getRessourceValue(context, iconAttr), duration = duration
        )
        snackBackgroundColor?.let { snackbar.view.setBackgroundColor(ContextCompat.getColor(context, it)) }
        snackbar.show()
    }
}
