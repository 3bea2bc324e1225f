/*
 * A simple agent text row: bind takes the text from the bundle extra and then speaks that text as
 * its description.
 */
package ams.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import base.BaseTextViewHolder;

import app.ui.ViewColorUtils;

import consumer.ChatMessageRecord;

import sdk.AttrRes;

public class TextMessageViewHolder extends BaseTextViewHolder {

    public TextMessageViewHolder(View itemView) {
        super(itemView);

        initView();
    }

    public void initView() {
        ViewColorUtils.setTextColor(messageTextView, AttrRes.lp_agent_message_text_color_simple);
        ViewColorUtils.setBackgroundTint(messageTextView, AttrRes.lp_agent_message_background_simple);
    }

    @Override
    public void bind(Bundle itemData, ChatMessageRecord consumerData) {
        super.bind(itemData, consumerData);

        String text = itemData.getString("EXTRA_MESSAGE_TEXT", null);
        // Null or empty text clears the previous text so a reused view shows no stale content.
        if (!TextUtils.isEmpty(text))
            setTextContent(text);
        else
            messageTextView.setText("");
        // Rebuilt after the text is set, so the description always matches what is shown,
        // including an empty text.
        updateContentDescription();
    }

    @Override
    public void updateContentDescription() {
        setAccessibilityDescription(messageTextView.getText().toString());
    }
}
