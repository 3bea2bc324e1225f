/*
 * A subclass of Ob1Snackbar that make builds when an anchor view is given. It differs only in
 * returning the anchor-specific base layout.
 */
package com.orange.ob1.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.ContentViewCallback
import com.orange.ob1.R

class Ob1SnackbarWithAnchor(context: Context, parent: ViewGroup, content: View, callback: com.google.android.material.snackbar.ContentViewCallback) :
    Ob1Snackbar(context, parent, content, callback)
{

    override fun getSnackbarBaseLayoutResId(): Int = R.layout.ob1_snackbar_base_layout_anchor
}
