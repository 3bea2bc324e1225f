/*
 * Provides a free-typing form field whose AutoCompleteTextView suggests entries from a string
 * array, with edits reported through the base form element's textWatcher.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import com.orange.ob1.R

class Ob1DropdownEditable(private val mContext: Context, pAttrs: AttributeSet) :
    Ob1FormElement(mContext, pAttrs) {

    val autoCompleteTextView: AutoCompleteTextView =
        findViewById<AutoCompleteTextView>(R.id.ob1_dropdown_layout_text_input_layout_autocomplete).apply {
            isFocusable = true
            isFocusableInTouchMode = true
        }


    val text
        get() = autoCompleteTextView.text

    init {
        setValidDesign()
        setText(textAttribute)
        autoCompleteTextView.addTextChangedListener(textWatcher)
    }

    override fun initLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.ob1_dropdown_editable_layout, this, true)
    }

    fun setItems(items: Array<String>) {
        val adapter: ArrayAdapter<*> = ArrayAdapter<String>(
            mContext, R.layout.ob1_dropdown_item_layout, R.id.ob1_dropdown_item_layout_tv_item,
            items
        )
        // Suggestions appear after the first typed character. Each call builds a new ArrayAdapter,
        // replacing any earlier items.
        autoCompleteTextView.threshold = 1
        autoCompleteTextView.setAdapter<ArrayAdapter<*>>(adapter)
    }

    override fun setText(text: CharSequence?) {
        // false keeps programmatic text from triggering filtered suggestions.
        autoCompleteTextView.setText(text, false)
    }

}
