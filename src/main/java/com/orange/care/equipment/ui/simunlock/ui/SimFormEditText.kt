/*
 * Subclasses the shared form text field so callers can set the autofill importance of its inner
 * text input.
 */
package com.orange.care.equipment.ui.simunlock.ui

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import com.orange.ob1.ui.Ob1FormEditText

class SimFormEditText(mContext: Context, pAttrs: AttributeSet): Ob1FormEditText(mContext, pAttrs) {

    fun setCustomImportantForAutofillNo(mode: Int) {
        // The importantForAutofill property exists only from Android 8.0 (API 26); on older
        // devices this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            textInputEditText.importantForAutofill = mode
    }
}
