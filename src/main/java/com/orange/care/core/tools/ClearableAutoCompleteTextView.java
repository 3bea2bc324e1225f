/*
 * Autocomplete text field with one trailing icon that shows a microphone while the text is empty
 * and a clear button otherwise. The constructor reads both drawables and their tints from XML
 * attributes, then installs the touch listener. updateIcon must run after every programmatic text
 * change so the icon and listener callbacks stay in step; setTextAndRefresh and the clear action
 * both do this. A touch released over the icon either clears the text or reports a microphone
 * click, depending on whether the text is empty.
 */
package com.orange.care.core.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.core.resources.ColorRes;
import app.core.resources.StyleableAttrs;

import androidx.core.graphics.drawable.DrawableCompat;

public class ClearableAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public Drawable clearDrawable = null;
    public Drawable microphoneDrawable = null;

    public interface ClearListener {
        void onClearShown();
        void onClearHidden();
        void onClearClicked();
    }

    public interface MicrophoneListener {
        void onMicrophoneShown();
        /**
         * Called, together with ClearListener.onClearShown, when the clear icon appears.
         */
        void onClearShown();
        void onMicrophoneClicked();
    }

    public ClearListener clearListener = null;
    public MicrophoneListener microphoneListener = null;

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.ClearableAutoCompleteTextView);
        clearDrawable = typedArray.getDrawable(StyleableAttrs.ClearableAutoCompleteTextView_clearDrawable);
        // Both tints fall back to the default icon tint when their attributes are absent.
        int clearDrawableColor = typedArray.getColor(StyleableAttrs.ClearableAutoCompleteTextView_clearDrawableTint, getResources().getColor(ColorRes.defaultIconTint));
        microphoneDrawable = typedArray.getDrawable(StyleableAttrs.ClearableAutoCompleteTextView_microphoneDrawable);
        int microphoneDrawableColor = typedArray.getColor(StyleableAttrs.ClearableAutoCompleteTextView_microphoneDrawableTint, getResources().getColor(ColorRes.defaultIconTint));
        DrawableCompat.setTint(microphoneDrawable, microphoneDrawableColor);
        DrawableCompat.setTint(clearDrawable, clearDrawableColor);
        // Recycled only after every attribute has been read.
        typedArray.recycle();
        setupTouchListener();
    }

    private boolean onIconTouch(final View view, final MotionEvent event) {
        // Index 2 is the right-hand drawable; with none set there is no icon to hit.
        if (getCompoundDrawables()[2] == null) {
            return false;
        }

        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }

        // touch released over the right-hand icon
        if (event.getX() > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            // Empty text means the microphone is showing, so the tap goes to the microphone
            // listener; otherwise the text is cleared and the icon is switched back.
            if(isTextEmpty()) {
                if(microphoneListener != null) {
                    microphoneListener.onMicrophoneClicked();
                }
            } else {
                setText("");
                updateIcon();
                if(clearListener != null) {
                    clearListener.onClearClicked();
                }
            }
        }
        // Always false, so the view still handles the touch itself (cursor, focus, dropdown).
        return false;
    }

    public void setupTouchListener() {
        updateIcon();
        // Replaces any OnTouchListener set on this view earlier.
        setOnTouchListener((view, event) -> onIconTouch(view, event));
    }

    public void setTextAndRefresh(String savedAddress) {
        setText(savedAddress);
        updateIcon();
    }

    // empty text shows the microphone icon, otherwise the clear icon
    public void updateIcon() {
        if(isTextEmpty()) {
            // Passing null for start, top and bottom removes any other compound drawables each
            // time.
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, microphoneDrawable, null);
            if(clearListener != null) {
                clearListener.onClearHidden();
            }
            if(microphoneListener != null) {
                microphoneListener.onMicrophoneShown();
            }
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, clearDrawable, null);
            if(microphoneListener != null) {
                microphoneListener.onClearShown();
            }
            if(clearListener != null) {
                clearListener.onClearShown();
            }
        }
    }

    public void setMicrophoneDrawable(Drawable microphoneDrawable) {
        this.microphoneDrawable = microphoneDrawable;
        // Refreshes at once, so a new microphone icon shows right away when the text is empty.
        updateIcon();
    }

    public final boolean isTextEmpty() {
        // Only a zero-length text counts as empty; whitespace is treated as text.
        return this.getText().toString().isEmpty();
    }

    public void setOnClearListener(ClearListener listener) {
        clearListener = listener;
    }

    public void setOnMicrophoneListener(MicrophoneListener listener) {
        microphoneListener = listener;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        // Adds rather than replaces, so repeated calls stack watchers.
        addTextChangedListener(textWatcher);
    }
}
