/*
 * Builds and configures a custom Material snackbar whose content is an Ob1SnackbarLayout. Callers
 * go through make, which climbs the view tree to find a host ViewGroup, inflates the regular or
 * compact content layout, and passes that same content object as both content view and animation
 * callback. make then picks this class or Ob1SnackbarWithAnchor, depending on whether an anchor
 * view is given. The fluent setters (text, icon, action, progress) all reach the content as the
 * first child of the bar's base view, so they depend on that layout order.
 */
package com.orange.ob1.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

open class Ob1Snackbar(context: Context, parent: ViewGroup, content: View, callback: com.google.android.material.snackbar.ContentViewCallback) :
    BaseTransientBottomBar<Ob1Snackbar?>(context, parent, content, callback) {

    enum class Status {
        SUCCESS, INFO, ALERT, ERROR
    }

    enum class Mode { REGULAR, COMPACT }

    companion object {

        /**
         * Walks up from the given view through its parents and returns the first CoordinatorLayout
         * it meets. Otherwise it returns the android.R.id.content frame. Example: a view inside a
         * plain FrameLayout inside the content frame first records that FrameLayout as the
         * fallback, then returns the content frame. A null start view returns null.
         */
        private fun findSuitableParent(view: View?): ViewGroup? {
            var view = view
            var fallback: ViewGroup? = null
            do {
                if (view is CoordinatorLayout) {
                    // We've found a CoordinatorLayout, use it
                    return view
                } else if (view is FrameLayout) {
                    // The frame with id android.R.id.content ends the search, because nothing
                    // above it is treated as a host.
                    if (view.getId() == android.R.id.content) {
                        // If we've hit the decor content view, then we didn't find a CoL in the
                        // hierarchy, so use it.
                        return view
                    } else {
                        // It's not the content view but we'll use it as our fallback
                        fallback = view
                    }
                }

                if (view != null) {
                    // Else, we will loop and crawl up the view hierarchy and try to find a parent
                    val parent = view.getParent()
                    // A parent that is not a View, such as the view root, ends the loop, and the
                    // last FrameLayout seen is used.
                    view = if (parent is View) parent else null
                }
            } while (view != null)

            // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
            return fallback
        }

        fun make(
            parent: View,
            anchorView: View? = null,
            text: String,
            status: Status? = null,
            icon : Int? = null,
            action: String? = null,
            actionIcon: Int? = null,
            mode: Mode = Mode.REGULAR,
            showProgress: Boolean = false,
            duration: Int = BaseTransientBottomBar.LENGTH_SHORT,
            actionListener: View.OnClickListener? = null,
        ):Ob1Snackbar{
            var view = findSuitableParent(parent)

            // make cannot build a bar without a host, so it throws IllegalArgumentException
            // instead of returning null.
            if (view == null) {
                throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
            }

            val inflater = LayoutInflater.from(parent.context)
            // The content is inflated with attachToRoot false, so the base bar can add it to its
            // own view later.
            val content = if(mode == Mode.COMPACT) inflater.inflate(R.layout.ob1_snackbar_layout_compact, view, false) as Ob1SnackbarLayout? else inflater.inflate(
                R.layout.ob1_snackbar_layout,
                view,
                false
            ) as Ob1SnackbarLayout?

            // We create and return the Snackbar
            val snackbar = if (anchorView == null) {
                // The inflated layout is passed twice because Ob1SnackbarLayout is also the
                // ContentViewCallback.
                Ob1Snackbar(
                    parent.context,
                    view,
                    content!!,
                    content
                )
            } else {
                Ob1SnackbarWithAnchor(
                    parent.context,
                    view,
                    content!!,
                    content
                )
            }
            snackbar.setText(text)
            // An explicit icon resource takes priority over status. The status icon is only looked
            // up from its theme attribute when no icon is given.
            if (icon != null)
                snackbar.setIcon(icon)
            else
                if (status != null)
                    snackbar.setIcon(
                        when (status) {
                            Status.SUCCESS -> Ob1CoreUIUtils.getRessourceValue(R.attr.ob1_ico_xl_global_success, parent.context)
                            Status.INFO -> Ob1CoreUIUtils.getRessourceValue(R.attr.ob1_ico_xl_global_info, parent.context)
                            Status.ALERT -> Ob1CoreUIUtils.getRessourceValue(R.attr.ob1_ico_xl_global_warning, parent.context)
                            Status.ERROR -> Ob1CoreUIUtils.getRessourceValue(R.attr.ob1_ico_xl_global_error, parent.context)
                        }
                    )
            if (action != null)
                snackbar.setAction(action, actionIcon, actionListener)
            // Progress stays hidden unless asked for, because showProgress is the only code here
            // that makes it visible.
            if (showProgress == true)
                snackbar.showProgress()
            snackbar.setDuration(duration)
            // Only an Ob1SnackbarWithAnchor is given the anchor, which matches the base layout
            // chosen above.
            if (anchorView != null)
                snackbar.setAnchorView(anchorView)

            return snackbar
        }

    }

    fun showProgress():Ob1Snackbar{
        // Each setter depends on the content view being child 0 of the bar's base view. The cast
        // throws if another view is there.
        val contentLayout = view.getChildAt(0) as Ob1SnackbarLayout
        contentLayout.progress .visibility=View.VISIBLE
        return this
    }

    fun setText(message: CharSequence): Ob1Snackbar {
        val contentLayout = view.getChildAt(0) as Ob1SnackbarLayout
        contentLayout.messageView .text=message
        return this
    }

    fun setIcon(icon: Int): Ob1Snackbar {
        val contentLayout = view.getChildAt(0) as Ob1SnackbarLayout
        contentLayout.iconView .setImageResource(icon)
        contentLayout.iconView .visibility =View.VISIBLE
        return this
    }

    /**
     * The action button is only shown when this is called, and an actionIcon is drawn on the start
     * side of the label.
     */
    fun setAction(label: CharSequence, @DrawableRes actionIcon: Int? = null, listener: View.OnClickListener? = null): Ob1Snackbar {
        val contentLayout = view.getChildAt(0) as Ob1SnackbarLayout
        with(contentLayout.actionView) {
            text = label
            visibility = View.VISIBLE
            // The listener runs first, and then the bar is dismissed with the action event. A null
            // listener therefore still dismisses the bar.
            setOnClickListener { v ->
                listener?.onClick(v)

                // Dismiss the snackbar once the action has been handled
                dispatchDismiss(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION)
            }
            if(actionIcon!=null)
                setCompoundDrawablesRelativeWithIntrinsicBounds(actionIcon,0,0,0)
        }
        return this
    }


    /**
     * Subclasses override this to change the base layout that wraps the content.
     */
    override fun getSnackbarBaseLayoutResId(): Int = R.layout.ob1_snackbar_base_layout
}
