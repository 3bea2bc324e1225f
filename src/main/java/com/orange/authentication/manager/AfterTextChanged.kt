/*
 * Adapts TextWatcher to one callback: after each edit the field's whole text is passed on as a
 * String, and the before and on-change hooks stay empty.
 */
package com.orange.authentication.manager

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText

fun TextInputEditText.addAfterTextChangedListener(afterTextChanged: (String) -> Unit) {
    val listener = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // A null Editable becomes the string "null" through Kotlin's nullable toString().
            afterTextChanged.invoke(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
    addTextChangedListener(listener)
}
