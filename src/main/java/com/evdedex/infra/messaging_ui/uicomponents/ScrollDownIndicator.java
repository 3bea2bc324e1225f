package com.evdedex.infra.messaging_ui.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import indicator.ScrollIndicator;

/**
 * A label over the bottom of the message list telling that new messages arrived below; the list
 * sets what a tap on it does.
 */
public class ScrollDownIndicator extends AppCompatTextView implements ScrollIndicator {

    private CharSequence baseText;

    public ScrollDownIndicator(Context context) {
        this(context, null);
    }

    public ScrollDownIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseText = getText();
    }

    @Override
    public void show(int count) {
        setText(count > 0 ? baseText + " (" + count + ")" : baseText);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }
}
