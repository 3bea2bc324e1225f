package com.evdedex.infra.messaging_ui.view.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdedex.messaging.model.MessagingChatMessage;
import com.orange.orangeetmoi.R;

import ams.viewholder.BaseViewHolder2;
import app.ui.ViewColorUtils;
import consumer.ChatMessageRecord;

/**
 * The consumer's own message: the bubble on the right, its time and its delivery state
 * (sending, sent, received, read, not sent) in lp_message_state.
 */
public class AmsConsumerViewHolder extends BaseViewHolder2 {

    public final MessagingChatMessage.MessageType messageType;
    public TextView stateView;
    /** The delivery state as shown, also read out with the message. */
    public String stateText = "";

    public AmsConsumerViewHolder(View itemView, MessagingChatMessage.MessageType messageType) {
        super(itemView);
        this.messageType = messageType;
        stateView = itemView.findViewById(R.id.lp_message_state);
    }

    @Override
    public void bind(Bundle itemData, ChatMessageRecord message) {
        if (itemData.containsKey("EXTRA_MESSAGE_STATE")) {
            setMessageState(MessagingChatMessage.MessageState.values()[itemData.getInt("EXTRA_MESSAGE_STATE")]);
        }
        super.bind(itemData, message);
    }

    public void setMessageState(MessagingChatMessage.MessageState state) {
        Context context = getContext();
        int label;
        switch (state) {
            case PENDING:
            case QUEUED:
                label = R.string.lp_message_state_sending;
                break;
            case SENT:
                label = R.string.lp_message_state_sent;
                break;
            case RECEIVED:
                label = R.string.lp_message_state_received;
                break;
            case READ:
            case VIEWED:
            case SUBMITTED:
                label = R.string.lp_message_state_read;
                break;
            default:
                label = R.string.lp_message_state_error;
                break;
        }
        stateText = context.getString(label);
        if (stateView != null) {
            stateView.setText(stateText);
        }
        updateContentDescription();
    }

    @Override
    public void setupAccessibility() {
        ViewColorUtils.setBackgroundTint(messageTextView, R.color.lp_message_background_consumer);
        ViewColorUtils.setTextColor(messageTextView, R.color.lp_screen_text_primary_color);
    }

    @Override
    public void updateContentDescription() {
        setAccessibilityDescription(getContext().getString(R.string.messageDescriptionPrefix) + ", "
                + getMessageTextDescription() + ", " + stateText + " " + timestamp);
    }

    @Override
    public void clearContent() {
        super.clearContent();
        stateText = "";
        if (stateView != null) {
            stateView.setText("");
        }
    }
}
