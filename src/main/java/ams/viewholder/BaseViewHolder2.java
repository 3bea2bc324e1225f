package ams.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.evdedex.infra.ui.view.adapter.viewholder.BaseViewHolder;
import com.orange.orangeetmoi.R;

import java.text.DateFormat;
import java.util.Date;

import app.adapter.AppointmentSessionHolder;
import consumer.ChatMessageRecord;

/**
 * A message row of the conversation: the bubble text (lp_message_text), its time
 * (lp_message_timestamp) and the header above it (lp_message_header). The adapter binds the
 * row's values as a bundle (EXTRA_MESSAGE_TEXT, EXTRA_MESSAGE_TIMESTAMP, EXTRA_AGENT_AVATAR, ...).
 */
public abstract class BaseViewHolder2 extends BaseViewHolder {

    public TextView messageTextView;
    public TextView timestampView;
    public TextView headerView;
    /** The message time as shown, also read out in the spoken description. */
    public String timestamp = "";
    public String timestampText = "";
    public boolean agentOnline = true;
    /** The agent who wrote the message, read out with it. */
    public String agentName;

    public BaseViewHolder2(View itemView) {
        super(itemView);
        messageTextView = itemView.findViewById(R.id.lp_message_text);
        timestampView = itemView.findViewById(R.id.lp_message_timestamp);
        headerView = itemView.findViewById(R.id.lp_message_header);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /** Shows the row's values: its text and its time. */
    public void bind(Bundle itemData, ChatMessageRecord message) {
        String text = itemData.getString("EXTRA_MESSAGE_TEXT", null);
        if (text != null) {
            setMessageText(text, true);
        }
        long time = itemData.getLong("EXTRA_MESSAGE_TIMESTAMP", message != null ? message.getTimestamp() : 0L);
        if (time > 0) {
            setTimestamp(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(time)));
        }
        refreshStyle();
        updateContentDescription();
    }

    public void setTimestamp(String time) {
        timestamp = time == null ? "" : time;
        timestampText = timestamp;
        if (timestampView != null) {
            timestampView.setText(timestamp);
        }
    }

    public void setMessageText(String text, boolean clickable) {
        setTextContent(text);
    }

    public void setTextContent(String text) {
        if (messageTextView != null) {
            messageTextView.setText(text);
        }
    }

    /** The spoken description of the whole row. */
    public void setAccessibilityDescription(String description) {
        itemView.setContentDescription(description);
    }

    public abstract void updateContentDescription();

    public String getMessageTextDescription() {
        return messageTextView == null ? "" : messageTextView.getText().toString();
    }

    /** Applies the row's colours (setupAccessibility sets them, with the links' look). */
    public void refreshStyle() {
        setupAccessibility();
    }

    /** The colours of the bubble, its text and links; the rows set theirs. */
    public void setupAccessibility() {
    }

    /** Takes back the state the row had before the list was rebuilt. */
    public void restoreState(Bundle bundle, AppointmentSessionHolder appointmentSessionHolder) {
    }

    /** Clears what a bind showed, before the row is reused. */
    public void clearContent() {
        setTextContent("");
        setTimestamp("");
        itemView.setContentDescription(null);
    }

    public String getTitle() {
        return null;
    }

    /** Whether the header above the bubble has something to show. */
    public boolean bubbleHasHeader() {
        return headerView != null && !TextUtils.isEmpty(headerView.getText());
    }

    public boolean isAgentOnline() {
        return agentOnline;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    /** Empty while the agent is online, else the spoken "offline" label. */
    public String getAvailabilityText() {
        return isAgentOnline() ? "" : getContext().getString(com.orange.orangeetmoi.R.string.lp_screen_status_is_offline);
    }

    public void setAgentOnline(boolean agentOnline) {
        this.agentOnline = agentOnline;
    }

    /** Turns the web addresses, mails and phone numbers of the text into links. */
    public void linkifyMessage() {
        if (messageTextView != null) {
            Linkify.addLinks(messageTextView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        }
    }

    public boolean hasLinks(TextView view) {
        CharSequence text = view.getText();
        return text instanceof Spannable && !TextUtils.isEmpty(text)
                && ((Spannable) text).getSpans(0, text.length(), URLSpan.class).length > 0;
    }

    public void setMessageClickListener(View.OnClickListener listener) {
        if (messageTextView != null) {
            messageTextView.setOnClickListener(listener);
        }
    }

    public void setMessageLongClickListener(View.OnLongClickListener listener) {
        if (messageTextView != null) {
            messageTextView.setOnLongClickListener(listener);
        }
    }

    /** A long press on the bubble; the copy behaviours act through the action handler. */
    public void onMessageLongPressed() {
    }

    public void runClickAction(View.OnClickListener action) {
        if (action != null) {
            action.onClick(itemView);
        }
    }

    public boolean runLongClickAction(View.OnLongClickListener action) {
        return action != null && action.onLongClick(itemView);
    }

    /** The row's position, which the action handlers take as the item. */
    public int getMessageData() {
        return getAdapterPosition();
    }
}
