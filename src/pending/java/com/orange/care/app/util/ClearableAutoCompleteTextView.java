/*
 * Search box whose right-hand compound drawable switches between a microphone icon when the text
 * is empty and a clear icon otherwise. Icons and tints come from the MyCustomSearchBox style, with
 * white as the default tint. A touch listener treats an ACTION_UP in the right-edge zone as a
 * clear when there is text and as a microphone tap when the field is empty. Every refreshIcon call
 * notifies both optional listeners of the empty or non-empty state.
 */
package com.orange.care.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.graphics.drawable.DrawableCompat;

import shared.mobile.base.core.Colors;
import shared.mobile.base.core.Styleables;

public class ClearableAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public Drawable clearIcon = null;

    public Drawable microphoneIcon = null;

    public ClearListener clearListener = null;
    public MicrophoneListener microphoneListener = null;

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.MyCustomSearchBox);

        clearIcon = typedArray.getDrawable(Styleables.MyCustomSearchBox_iconClear);
        // Both tints default to white when the style omits them.
        int iconClearTint = typedArray.getColor(Styleables.MyCustomSearchBox_iconClearTint, getResources().getColor(Colors.white));


        microphoneIcon = typedArray.getDrawable(Styleables.MyCustomSearchBox_iconMicrophone);
        int iconMicroTint = typedArray.getColor(Styleables.MyCustomSearchBox_iconMicrophoneTint, getResources().getColor(Colors.white));
        DrawableCompat.setTint(microphoneIcon,iconMicroTint);
        DrawableCompat.setTint(clearIcon,iconClearTint);
        typedArray.recycle();

        this.setupClearButton();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setupClearButton() {
        // Sets the initial icon before any touch can occur.
        refreshIcon();
        this.setOnTouchListener((v, event) -> {
            // Index 2 is the right drawable. Without one there is nothing to hit.
            if (this.getCompoundDrawables()[2] == null) {
                return false;
            }
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            // The zone width comes from clearIcon in both states. For example, width 400, right
            // padding 16 and icon width 48 give x > 336.
            if (event.getX() > this.getWidth() - this.getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                if (this.isTextEmpty()) {
                    if (microphoneListener != null) {
                        microphoneListener.onMicrophoneClick();
                    }
                } else {
                    // Clearing text does not refresh the icon by itself, so refreshIcon swaps in
                    // the microphone and fires onEmpty.
                    this.setText("");
                    refreshIcon();
                    if (clearListener != null) {
                        clearListener.onClearClick();
                    }
                }

            }
            // Always false, so the field still handles the touch normally, for focus and the
            // cursor.
            return false;
        });
    }

    public final boolean isTextEmpty() {
        return this.getText().toString().isEmpty();
    }

    /**
     * Use this rather than setText so the icon and listeners follow the new text.
     */
    public void setTextAndRefresh(String suggestion) {
        this.setText(suggestion);
        refreshIcon();
    }

    /**
     * Listeners are notified on every call, even when the empty state has not changed.
     */
    public void refreshIcon() {
        if (isTextEmpty()) {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, microphoneIcon, null);
            if (clearListener != null) {
                clearListener.onEmpty();
            }
            if (microphoneListener != null) {
                microphoneListener.onEmpty();
            }
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
            if (microphoneListener != null) {
                microphoneListener.onNonEmpty();
            }
            if (clearListener != null) {
                clearListener.onNonEmpty();
            }
        }
    }

    /**
     * Refreshes at once, so an empty field shows the new drawable immediately.
     */
    public void setMicrophoneDrawable(Drawable microphoneDrawable) {
        this.microphoneIcon = microphoneDrawable;
        refreshIcon();
    }

    public void setOnClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
    }

    public void setOnMicrophoneListener(MicrophoneListener microphoneListener) {
        this.microphoneListener = microphoneListener;
    }

    public void setTextWatcher(TextWatcher watcher) {
        // Adds the watcher and does not replace watchers already present.
        this.addTextChangedListener(watcher);
    }

    public interface ClearListener {
        void onClearClick();

        void onEmpty();

        void onNonEmpty();
    }

    public interface MicrophoneListener {
        void onMicrophoneClick();

        void onEmpty();

        void onNonEmpty();
    }
}
