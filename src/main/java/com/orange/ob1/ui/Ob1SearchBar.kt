/*
 * Extends a form text field with live autocomplete, a tappable search icon and a loading state.
 * Each text change is checked against a minimum length, passed to the autoCompleteResults lambda,
 * capped to a maximum count and rendered as tappable rows whose part past the typed length is
 * bold. Tapping a row writes it back into the field, reports it through itemTapped and closes the
 * list. showLoader swaps the right search icon for a progress bar, which also disables the icon
 * tap while loading.
 */
package com.orange.ob1.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

@SuppressLint("ClickableViewAccessibility")
class Ob1SearchBar: Ob1FormEditText {

	private var _maximumNumberOfResults: Int = 0
	private var _minimumCharactersBeforeAutoComplete: Int = 0
	/**
	 * Property initializers run after the superclass constructor, so these views must already be
	 * inflated by then.
	 */
	private val resultContainer: LinearLayout = findViewById(R.id.result_container)
	private val loader: ProgressBar = findViewById(R.id.ob1_search_bar_loading)

	/**
	 * Receives the current text as receiver; a null lambda yields no results and the list stays
	 * closed.
	 */
	var autoCompleteResults: (String.() -> List<String>)? = null
	var itemTapped: (String.() -> Unit)? = null
	var iconTapped: (() -> Unit)? = null
	var handleSearchKeyboardClick: (() -> Unit)? = null

	constructor(mContext: Context, pAttrs: AttributeSet) : super(mContext, pAttrs) {
		// Overwritten below from the styled attributes, where 10 is also the default.
		_maximumNumberOfResults = 10
		addTextChangedListener(object : TextWatcher {

			override fun afterTextChanged(s: Editable?) {}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				loadAutoComplete(s.toString())
			}
		})

		// A tap on the right compound drawable counts as a tap on the search icon
		textInputEditText.setOnTouchListener { _, event ->
			if (event.action == MotionEvent.ACTION_UP) {
				// Compares a coordinate relative to the field with the field width. Index 2 is the
				// right drawable; it is absent while cleared, as in showLoader(true).
				val rightIcon = textInputEditText.compoundDrawables[2]
				// Consuming the up event keeps the tap on the icon from also moving the cursor.
				if (rightIcon != null && event.x >= (textInputEditText.width - rightIcon.bounds.width())) {
					iconTapped?.let { it() }
					return@setOnTouchListener true
				}
			}
			false
		}

		// A null event comes from an IME action button rather than a hardware key; returning false
		// lets the default editor action still run.
		textInputEditText.setOnEditorActionListener { _, _, event ->
			if (event == null || (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
				handleSearchKeyboardClick?.let { it() }
			}
			false
		}

		val typedArray = context.obtainStyledAttributes(pAttrs, R.styleable.Ob1SearchBar)
		_maximumNumberOfResults = typedArray.getInteger(R.styleable.Ob1SearchBar_osb_maximum_number_of_results, 10)
		_minimumCharactersBeforeAutoComplete = typedArray.getInteger(R.styleable.Ob1SearchBar_osb_minimum_characters_before_autoComplete, 0)
		typedArray.recycle()
	}

	private fun displayAutoComplete(resultCount: Int, results: List<String>) {

		emptyAutoComplete()

		results
			.forEach { it ->
			val vg = View.inflate(context, R.layout.search_bar_item, null)

			val span = SpannableString(it)

			// Bolds from the typed length to the end, e.g. typed "par" and result "paris" bolds
			// "is". Each result must be at least as long as the typed text, or setSpan throws.
			span.setSpan(StyleSpan(Typeface.BOLD), resultCount, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
			vg.findViewById<TextView>(R.id.result_text).text = span
			vg.setOnClickListener {
				// setText fires the TextWatcher and may reopen the list, so closeAutocomplete must
				// come after it.
				textInputEditText.setText(span.toString())
				itemTapped?.let { closure -> closure.invoke(span.toString()) }
				closeAutocomplete()
			}

			resultContainer.addView(vg)
		}
	}

	private fun getResults(string: String): List<String> {
			var results = autoCompleteResults?.invoke(string) ?: emptyList()
			if (results.size > _maximumNumberOfResults) {
				results = results.subList(0, _maximumNumberOfResults)
			}

		return results
	}

	private fun loadAutoComplete(string: String) {
		// With the default minimum of 0, any non-empty text triggers a lookup.
		if (string.isEmpty() || string.length < _minimumCharactersBeforeAutoComplete) {
			closeAutocomplete()
			return
		}

		val results = getResults(string)

		if (results.isEmpty()) {
			closeAutocomplete()
		} else {
			resultContainer.visibility = View.VISIBLE
			displayAutoComplete(string.length, results)
		}
	}

	fun closeAutocomplete() {
		emptyAutoComplete()
		resultContainer.visibility = View.GONE
	}

	override fun initLayout(context: Context) {
		val inflater = LayoutInflater.from(context)
		inflater.inflate(R.layout.ob1_search_bar_layout, this, true)
	}

	override fun setValidDesign() {
		// Hint style and text color are changed only while the field is enabled; the counter and
		// helper visibility are set either way.
		if (textInputEditText.isEnabled) {
			textInputLayout.setHintTextAppearance(R.style.textstyle_oBodySmall_grey3)
			textInputEditText.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_text))
		}
		textInputLayout.isCounterEnabled = false
		helperTextView.visibility =
			if (helperTextView.text != null && !helperTextView.text.isBlank()) View.VISIBLE
			else View.GONE
	}

	fun showLoader(isVisible : Boolean){
		if (isVisible) {
			// Removing the right drawable makes the touch listener ignore taps until the loader is
			// hidden again.
			textInputEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
			loader.visibility = View.VISIBLE
		}
		else {
			loader.visibility = View.GONE
			textInputEditText.setCompoundDrawablesWithIntrinsicBounds(
				0,
				0,
				R.drawable.ic_search_icon,
				0
			)
		}
	}

	private fun emptyAutoComplete() {
		resultContainer.removeAllViews()
	}


}
