/*
 * Hosts one fragment pane in a toolbar-styled activity and manages the toolbar and the
 * confirmation alerts around it. onCreate inflates the single-pane layout and sets the title from
 * the intent. On a fresh launch it creates the pane via onCreatePane and adds it under
 * fragmentTag; after recreation it looks the pane up again by that tag. The toolbar field is
 * re-fetched by setupActionBar, setupNavigationButton and checkBeforeCloseOnHome, and
 * updateSubtitle and setTitleAndSubtitle act on it only once it is non-null. At most one alert
 * dialog is tracked at a time, and it is dismissed when the activity is destroyed.
 */
package com.orange.care.core.ui

import android.content.DialogInterface.OnClickListener
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.orange.care.core.CoreApplication
import com.orange.care.core.tools.analytics.AnalyticsManager
import app.core.resources.AttrIds
import app.core.resources.DrawableIds
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import app.common3.UiUtils

/**
 * An [android.app.Activity] activity that contains single [androidx.fragment.app.Fragment], which callers
 * would like to have displayed inside a nice dialog looking [Toolbar].
 */
abstract class SinglePaneActivity : DialogStyleActivity() {
    /**
     * Holds the last dialog from showAlert, so a new alert replaces it and onDestroy can dismiss
     * it.
     */
    private var shownAlertDialog: AlertDialog? = null
    // The fragment is created once, retained in the manager
    var currentFragment: Fragment? = null
    /**
     * Readable from outside but set only in this class; it stays null if the layout has no toolbar
     * id.
     */
    var toolbar: Toolbar? = null
        private set

    /**
     * Replaces the toolbar's navigation click handler, so calling it after setupNavigationButton
     * drops the finish handler, and vice versa. Each tap sends an analytics event. When
     * displayAlert is true, the tap shows an exit/cancel alert whose buttons send their own
     * events, and only the exit button calls onOkClickListener.
     */
    fun checkBeforeCloseOnHome(
        title: String? = null, label: String? = null,
        onOkClickListener: OnClickListener?, contentTypeClick: String? = "fermer_parcours",
        itemNameClick: String? = "fermer_parcours", itemIdClick: String? = "fermer",
        itemCategoryClick: String? = "fermer", displayAlert: Boolean? = true
    ) {
        toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        if (toolbar != null) {
            toolbar!!.setNavigationOnClickListener(View.OnClickListener { v ->
                AnalyticsManager.sendSelectContent(
                    contentTypeClick,
                    itemIdClick, itemNameClick, itemCategoryClick
                )
                // displayAlert is nullable, so comparing with true treats null like false and the
                // tap only logs.
                if (displayAlert == true) {
                    val okText = getString(StringIds.ob1_button_exit)
                    val cancelText = getString(StringIds.ob1_button_cancel)
                    showAlert(title, label, okText, cancelText,
                        OnClickListener { dialog, which ->
                            AnalyticsManager.sendSelectContent(
                                contentTypeClick,
                                "quitter", itemNameClick, "quitter"
                            )
                            if (onOkClickListener != null) onOkClickListener.onClick(dialog, which)
                        },
                        OnClickListener { dialog, which ->
                            AnalyticsManager.sendSelectContent(
                                contentTypeClick,
                                "annuler", itemNameClick, "annuler"
                            )
                        })
                }
            })
        }
    }

    fun showAlert(
        title: String?, message: String?,
        positiveButton: String
        , negativeButton: String,
        onOkClickListener: OnClickListener,
        onCancelClickListener: OnClickListener
    ) {
        // Dismissing the previous dialog first keeps a single alert open and tracked.
        if (shownAlertDialog != null) {
            shownAlertDialog!!.dismiss()
        }
        val builder = AlertDialog.Builder(this, CoreApplication.themeDialog)
        builder.setTitle(title)
        if (message != null) builder.setMessage(message)
        builder.setCancelable(true)
        builder.setPositiveButton(positiveButton, onOkClickListener)
        builder.setNegativeButton(negativeButton, onCancelClickListener)
        // show() builds and displays the dialog in one step and returns it for tracking.
        shownAlertDialog = builder.show()
    }

    /**
     * Swaps the pane in fragment_container under fragmentTag; with historize false, the back
     * button will not return to the replaced fragment.
     */
    fun replaceFragment(fragment: Fragment, historize: Boolean = true) {
        val tag = fragmentTag
        val transaction = supportFragmentManager.beginTransaction()
            .replace(ViewIds.fragment_container, fragment, tag)

        // Add the transaction to the back stack so the user can navigate back
        if (historize) {
            // The back stack entry is named after the fragment's toString() value.
            transaction.addToBackStack(fragment.toString())
        }
        transaction.commit()
    }

    fun setupNavigationButton() {
        toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        if (toolbar != null) {
            // The icon id is resolved by UiUtils from the navigation_icon attribute, using the
            // application context rather than this activity.
            val drawableId = UiUtils.getResourceIdFromAttr(
                applicationContext,
                AttrIds.navigation_icon
            )
            toolbar!!.setNavigationIcon(drawableId)
            toolbar!!.setNavigationOnClickListener(View.OnClickListener { v -> finish() })
            toolbar!!.setNavigationContentDescription(StringIds.navigation_button_description)
        }
    }

    fun updateSubtitle(subTitle: String?) {
        if (toolbar != null) {
            // A null subtitle clears the shown text by setting an empty string.
            if (subTitle != null) {
                toolbar!!.setSubtitle(subTitle)
            } else {
                toolbar!!.setSubtitle("")
            }
        }
    }

    fun setTitleAndSubtitle(titleRes: Int, subtitleRes: Int) {
        setTitle(titleRes)
        if (toolbar != null) {
            // A resource id of 0 means no subtitle and clears the current one.
            if (subtitleRes != 0) {
                toolbar!!.setSubtitle(subtitleRes)
            } else {
                toolbar!!.setSubtitle("")
            }
        }
    }

    fun setupActionBar() {
        toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        if (toolbar != null) {
            toolbar!!.setNavigationIcon(DrawableIds.action_bar_up_icon)
            toolbar!!.setNavigationContentDescription(StringIds.action_bar_up_description)
            // setSupportActionBar routes the navigation click to the home options item instead of
            // a toolbar listener.
            setSupportActionBar(toolbar)
            // The !! relies on setSupportActionBar having just installed a non-null action bar.
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)
        if (intent.hasExtra(Intent.EXTRA_TITLE)) {
            setTitle(intent.getStringExtra(Intent.EXTRA_TITLE))
        }
        val title = intent.getStringExtra(Intent.EXTRA_TITLE)
        setTitle(title ?: getTitle())

        // Only a fresh launch creates the pane, because after recreation the fragment manager has
        // restored it and adding it again would duplicate it.
        if (savedInstanceState == null) {
            currentFragment = onCreatePane()
            if (currentFragment != null) {
                // If this is being launched from this intent, pass the extras of this intent down.
                // Existing non-empty arguments, as built by a pane's newInstance, are kept.
                if (currentFragment!!.arguments == null || currentFragment!!.requireArguments().isEmpty()) {
                    currentFragment!!.setArguments(UiUtils.intentToBundle(intent))
                }

                // Add the fragment to the 'fragment_container' FrameLayout
                supportFragmentManager.beginTransaction()
                    .add(ViewIds.fragment_container, currentFragment!!, fragmentTag)
                    .commit()
            }
        } else {
            // May be null if onCreatePane returned null on the first launch.
            currentFragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        }
        // Runs after setContentView so the toolbar can be found; it also sets the toolbar field
        // used by the subtitle methods.
        setupActionBar()
    }

    override fun onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity window.
        shownAlertDialog?.dismiss()
        shownAlertDialog = null
        super.onDestroy()
    }

    /**
     * Not open, so every subclass uses the same layout, which must hold the fragment_container id
     * for the pane.
     */
    val layoutResId: Int
        get() = LayoutIds.activity_single_pane

    /**
     * Instantiate the pane this activity is going to display
     */
    abstract fun onCreatePane(): Fragment?

    open val fragmentTag: String?
        get() = "SimpleSinglePaneFragment"

    companion object
}
