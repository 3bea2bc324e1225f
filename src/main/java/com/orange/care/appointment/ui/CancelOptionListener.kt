/*
 * Click handler for the cancel option: checks it and unchecks keep, whatever their prior state, so
 * the pair acts as one exclusive choice.
 */
package com.orange.care.appointment.ui

import android.view.View
import com.orange.ob1.ui.Ob1RadioButtonList

internal class CancelOptionListener(private val orbKeep: Ob1RadioButtonList, private val orbCancel: Ob1RadioButtonList) : View.OnClickListener {
    override fun onClick(v: View?) {
        orbKeep.checked = false
        orbCancel.checked = true
    }
}
