/*
 * Sets the app-wide theme before the base activity is created. When that theme resolves the
 * dialog-theme attribute to a nonzero value, it resizes and dims the window so the activity shows
 * as a floating dialog. The home/up menu item closes the activity.
 */
package com.orange.care.core.ui

import com.orange.orangeetmoi.R

import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.WindowManager
import app.core.resources.AttrIds
import app.core.resources.DimenRes
import com.orange.care.core.CoreApplication

/**
 * Takes care of theme style (normal or dialog style).
 */
abstract class DialogStyleActivity : BaseActivity() {

    /*** LIFECYCLE ***/

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, and isDialogTheme reads the theme set here, so
        // this order must be kept.
        setTheme(CoreApplication.themeStyle)
        if (isDialogTheme()) {
            applyDialogWindow()
        }
        super.onCreate(savedInstanceState)
    }

    /*** MENU ***/

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /*** DIALOG WINDOW ***/

    fun applyDialogWindow() {
        val activityWindowLayoutParams = window.attributes
        activityWindowLayoutParams.width = dialogWidth
        activityWindowLayoutParams.height = dialogHeight
        activityWindowLayoutParams.alpha = 1.0f
        activityWindowLayoutParams.dimAmount = 0.7f
        // Assigning flags replaces every flag already on the window, leaving only the dim flag.
        activityWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        window.attributes = activityWindowLayoutParams
    }

    open fun isDialogTheme(): Boolean {
        val theme = theme
        val outValue = TypedValue()
        // Returns false when the theme is null, the attribute is missing, or its value is zero.
        return theme != null && theme.resolveAttribute(AttrIds.is_dialog_theme, outValue, true) && outValue.data != 0
    }

    /**
     * Read from resources in pixels on each access.
     */
    val dialogHeight: Int
        get() = resources.getDimensionPixelSize(DimenRes.dialog_height)

    val dialogWidth: Int
        get() = resources.getDimensionPixelSize(DimenRes.dialog_width)

}
