/*
 * Activity-side shortcuts that hide the soft keyboard and send dialog and network-gated calls
 * through FragmentDialogHelper, using the activity's supportFragmentManager so dialogs are looked
 * up by tag there.
 */
package com.orange.authentication.manager

import android.app.Activity
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

fun AppCompatActivity.hideKeyboard() {
    val imm: InputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    val v = currentFocus
    if (v != null) {
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }
}

fun AppCompatActivity.showDialog(dialog: DialogFragment, tag: String) {
    FragmentDialogHelper.showDialog(supportFragmentManager, dialog, tag)
}

fun AppCompatActivity.dismissDialog(tag: String) {
    FragmentDialogHelper.dismissDialog(supportFragmentManager, tag)
}

/**
 * exec runs only when connected; otherwise a tagged airplane or no-network dialog is shown, then
 * nonetwork runs, which by default does nothing.
 */
fun AppCompatActivity.checkNetwork(nonetwork: () -> Unit = NoOpActivityAction, exec: () -> Unit) {
    FragmentDialogHelper.runWithNetworkCheck(supportFragmentManager, applicationContext, exec, nonetwork)
}
