/*
 * Builds a dropdown field from a non-editable AutoCompleteTextView, a chevron icon, a
 * TextInputLayout hint and a bottom divider. A tap opens the list, rotates the chevron and makes
 * the field focusable, and closing the list reverses that. The state lives in isValid and
 * hasFocus, and refreshStyle repaints text, hint, chevron and divider from them, so each change to
 * either is followed by a refreshStyle call. possibleDismissClick stops the tap that closed the
 * popup from reopening it at once. The outer click listener receives the text field's parent view,
 * not the field itself.
 */
package com.orange.care.mlb.ui.zenlania.dropdown

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.ImageViewCompat
import com.google.android.material.textfield.TextInputLayout
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import app.common3.UiUtils
import kotlin.jvm.functions.Function4
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.managers2.ColorRes
import app.managers2.LayoutIds
import app.managers2.LayoutRes
import mlbcore.StyleRes
import app.managers2.ViewIds

class ZenlaniaDropdown (private val mContext: Context, pAttrs: AttributeSet) : ConstraintLayout(mContext, pAttrs), View.OnClickListener {

    /**
     * When false, refreshStyle uses the error color and bold text, and the textWatcher leaves the
     * hint style alone.
     */
    var isValid = false
    /**
     * True only while the list is open. The opening click sets it and the dismiss listener clears
     * it, and it drives the divider's color and thickness.
     */
    var hasFocus = false
    private var onClickListener: View.OnClickListener? = null
    /**
     * Raised on dismiss and lowered by the next click or after 100 ms, whichever comes first.
     */
    var possibleDismissClick = false
    /**
     * Kept so the current text's row can be found when the list opens; each setItems call replaces
     * it.
     */
    private var adapter: ArrayAdapter<String>? = null
    val autoCompleteTextView: AutoCompleteTextView
    val imgChevron : ImageView
    val textInputLayout: TextInputLayout
    val vBottomLine: View
    val textWatcher: TextWatcher

    init {
        isValid = true

        LayoutInflater.from(mContext).inflate(LayoutRes.zenlania_dropdown_layout, this, true)
        autoCompleteTextView = findViewById(LayoutIds.zenlania_dropdown_layout_autocomplete)
        imgChevron =  findViewById(LayoutIds.zenlania_dropdown_layout_chevron)
        textInputLayout = findViewById(LayoutIds.zenlania_dropdown_layout_text_input_layout)
        vBottomLine = findViewById(LayoutIds.zenlania_dropdown_layout_divider)
        // Greys the hint when the text is empty and uses the normal hint style once text is
        // present, for example after setText. It is skipped while the field is invalid, so the
        // error hint from refreshStyle stays.
        textWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (isValid && s != null) {
                        if (s.toString().isEmpty()) {
                            textInputLayout.setHintTextAppearance(R.style.textstyle_oBodySmall_grey3)
                        } else {
                            textInputLayout.setHintTextAppearance(R.style.textstyle_oBodySmall)
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }

        autoCompleteTextView.setDropDownVerticalOffset(resources.getDimensionPixelOffset(ViewIds.zenlania_dropdown_size_focused)) //marge top de la liste
        // The field starts non-focusable, so taps do not focus it for typing; focus is granted
        // only while the list is open.
        autoCompleteTextView.setFocusable(false)
        autoCompleteTextView.setFocusableInTouchMode(false)
        autoCompleteTextView.addTextChangedListener(textWatcher)
        autoCompleteTextView.setOnClickListener {
            // Opens only when the list is closed and this tap did not just dismiss it. In every
            // other case the tap closes the list.
            if (!hasFocus && !possibleDismissClick) {
                hasFocus = true
                autoCompleteTextView.setFocusable(true)
                autoCompleteTextView.setFocusableInTouchMode(true)
                autoCompleteTextView.requestFocus()
                UiUtils.rotateArrow(imgChevron, false)
                autoCompleteTextView.showDropDown()
                val innerAdapter = (adapter)
                // getPosition returns -1 when no row matches the text, and the 0 fallback applies
                // only when there is no adapter.
                autoCompleteTextView.setListSelection(innerAdapter?.getPosition(autoCompleteTextView.getText().toString()) ?: 0) //l'item s'affiche en selection par défaut
                refreshStyle()
            } else {
                autoCompleteTextView.dismissDropDown()
            }
            // Clearing the flag here means a dismiss blocks only the one click that follows it.
            possibleDismissClick = false
            // Every tap, whether it opens or closes the list, is forwarded to the outer listener.
            onClick(it)
        }
        autoCompleteTextView.setOnFocusChangeListener { _, focus ->
            if (!focus) {
                autoCompleteTextView.setFocusable(false)
                autoCompleteTextView.setFocusableInTouchMode(false)
            }
        }
        autoCompleteTextView.setOnDismissListener {
            possibleDismissClick = true
            hasFocus = false
            UiUtils.rotateArrow(imgChevron, true)
            autoCompleteTextView.setFocusable(false)
            autoCompleteTextView.setFocusableInTouchMode(false)
            refreshStyle()
            CoroutineScope(Dispatchers.Main).launch {// laisse le clic en cours voir possibleDismissClick avant de le réinitialiser
                // If no click follows the dismissal, the flag drops back so the next tap opens the
                // list normally.
                delay(100)
                possibleDismissClick = false
            }
        }
        autoCompleteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        setItems(arrayOf())
        markValid()
    }

    fun markInvalid() {
        isValid = false
        refreshStyle()
    }

    fun markValid() {
        isValid = true
        refreshStyle()
    }

    /**
     * The error state overrides focus for every element. The divider is tinted with the focused
     * color while open and the neutral color otherwise. It is thick when open or invalid, so only
     * a valid, closed field uses the default size.
     */
    fun refreshStyle() {
        autoCompleteTextView.setTextColor(Ob1CoreUIUtils.getRessourceColor(
            getContext(),
            if (isValid) ColorRes.zenlania_dropdown_text else ColorRes.zenlania_dropdown_error))
        autoCompleteTextView.setTypeface(null, if (isValid) Typeface.NORMAL else Typeface.BOLD)
        textInputLayout.setDefaultHintTextColor(
            ColorStateList.valueOf(Ob1CoreUIUtils.getRessourceColor(getContext(),
                    if (isValid) ColorRes.zenlania_dropdown_neutral else ColorRes.zenlania_dropdown_error)))
        textInputLayout.setHintTextAppearance(if (isValid) StyleRes.zenlania_dropdown_hint else R.style.textstyle_bodySmallBold_error)
        ImageViewCompat.setImageTintList(imgChevron,
            ColorStateList.valueOf(Ob1CoreUIUtils.getRessourceColor(getContext(),
                    if (isValid) ColorRes.zenlania_dropdown_focused else ColorRes.zenlania_dropdown_error)))
        val drawable = DrawableCompat.wrap(vBottomLine.getBackground())
        DrawableCompat.setTint(drawable, Ob1CoreUIUtils.getRessourceColor(getContext(),
                if (isValid) (if (hasFocus) ColorRes.zenlania_dropdown_focused else ColorRes.zenlania_dropdown_neutral) else ColorRes.zenlania_dropdown_error))
        vBottomLine.setBackground(drawable)
        // The cast requires the divider's parent in the inflated layout to be a ConstraintLayout.
        val p = vBottomLine.getLayoutParams() as ConstraintLayout.LayoutParams
        p.width = ViewGroup.LayoutParams.MATCH_PARENT
        p.height = resources.
        getDimensionPixelSize(if (hasFocus || !isValid) ViewIds.zenlania_dropdown_size_focused else ViewIds.zenlania_dropdown_size_default)
        vBottomLine.setLayoutParams(p)
    }

    /**
     * Nothing happens when no listener was registered through setOnClickListener.
     */
    override fun onClick(pView: View?) {
        if (pView != null && onClickListener != null && onClickListener != null) {
            onClickListener!!.onClick(pView.getParent() as View)
        }
    }

    /**
     * Each call builds a new adapter, so the next opening looks up the selected row among the new
     * items.
     */
    fun setItems(items: Array<String>) {
        adapter = ArrayAdapter<String>(mContext,LayoutRes.zenlania_dropdown_item, items)
        autoCompleteTextView.setThreshold(1)
        autoCompleteTextView.setAdapter(adapter)
    }

    fun setOnItemClickListener(l: AdapterView.OnItemClickListener) {
        autoCompleteTextView.setOnItemClickListener(l)
    }

    /**
     * Accepts a Kotlin function of the four item-click arguments and wraps it in an
     * OnItemClickListener.
     */
    fun setOnItemClickListener(l: Function4<AdapterView<*>?, View?, Int, Long, Unit>) {
        autoCompleteTextView.setOnItemClickListener {
            parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            l(parent, view, position, id)
        }
    }

    fun getText() = autoCompleteTextView.getText()
    /**
     * Passing false skips filtering, so the list does not pop up. The textWatcher still runs and
     * updates the hint style.
     */
    fun setText(text: CharSequence?) { autoCompleteTextView.setText(text, false)}

    /**
     * The listener is only stored for onClick and never passed to the base View, so taps on the
     * container itself do not reach it.
     */
    override fun setOnClickListener(pListener: View.OnClickListener?) {
        onClickListener = pListener
    }
}
