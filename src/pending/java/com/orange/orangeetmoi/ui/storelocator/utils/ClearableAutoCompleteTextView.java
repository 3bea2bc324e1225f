/*
 * Makes an autocomplete field act as a search box whose right-hand icon is a microphone while the
 * text is empty and a clear icon otherwise. Each constructor ends in init, which sets the icon for
 * the current text and then attaches a touch listener and a text watcher bound to this view.
 */
package com.orange.orangeetmoi.ui.storelocator.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.orange.coreapps.Styleable;

/**
 * Custom ClearableAutoCompleteTextView with
 * - Searchbox integrated feature
 * - Clear feature when text is present
 */
public class ClearableAutoCompleteTextView extends AutoCompleteTextView {

    Drawable clearIcon = null;
    private Drawable micIcon = null;

    ClearListener clearListener = new DefaultClearListener(this);

    /**
     * Stays null until setOnMicrophoneListener is called.
     */
    MicrophoneListener microphoneListener = null;

	public ClearableAutoCompleteTextView(Context context) {
		super(context);
		init();
	}

    /**
     * Only this constructor reads icons: index 0 of MyCustomSearchBox is the clear icon and index
     * 1 the microphone. The other constructors leave both null, so no right-hand icon appears. The
     * icons are read before init so that the first icon update can use them.
     */
    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, Styleable.MyCustomSearchBox);
        clearIcon = array.getDrawable(0);
        micIcon = array.getDrawable(1);
        array.recycle();
        init();
    }

	public ClearableAutoCompleteTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

    final boolean isTextEmpty() {
        return getText().toString().isEmpty();
    }

    /**
     * Empty text picks micIcon and any other text picks clearIcon; a null icon leaves no
     * right-hand drawable.
     */
    final void updateCompoundDrawables() {
        if (isTextEmpty())
            setCompoundDrawablesWithIntrinsicBounds(null, null, micIcon, null);
        else
            setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
    }

    void init() {
        updateCompoundDrawables();

        this.setOnTouchListener(new DrawableTouchListener(this));

        this.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Refreshes the icon as soon as the text is set.
     */
    public void setSearchText(String text) {
        setText(text);
        updateCompoundDrawables();
    }

    public void setOnMicrophoneListener(MicrophoneListener listener) {
        microphoneListener = listener;
    }
}
