/*
 * A plain text row with the simple text colour, whose spoken description is exactly its text.
 */
package ams.viewholder;

import android.view.View;

import base.BaseTextViewHolder;

import app.ui.ViewColorUtils;

import sdk.AttrRes;

public class PlainTextViewHolder extends BaseTextViewHolder {

    public PlainTextViewHolder(View itemView) {
        super(itemView);
        initView();
    }

    public void initView() {
        ViewColorUtils.setTextColor(messageTextView, AttrRes.lp_message_text_color_simple);
    }

    @Override
    public void updateContentDescription() {
        setAccessibilityDescription(messageTextView.getText().toString());
    }
}
