/*
 * Shows one chatbot message with its own theme colours and a default avatar, and can route link
 * taps in the text to the action handler passed in at construction. updateContentDescription
 * builds the spoken line from the message text and timestamp.
 */
package ams.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import base.BaseMessageViewHolder;

import app.adapter.ContextualActionBase;
import app.ui.ViewColorUtils;

import accessibility.TextLinkUtils;

import links.ActionMovementMethod;

import sdk.AttrRes;
import sdk.ColorRes;
import sdk.DrawableIds;
import sdk.IdRes;
import sdk.StringIds;

public class BotMessageViewHolder extends BaseMessageViewHolder {

    public ImageView botAvatar;
    public ContextualActionBase actionHandler;

    /**
     * The handler is stored before initView runs and is used later by setTextWithLinks; it is
     * passed straight to the movement method, even when it is null.
     */
    public BotMessageViewHolder(View itemView, ContextualActionBase contextualActionBase) {
        super(itemView);
        actionHandler = contextualActionBase;
        botAvatar = (ImageView) itemView.findViewById(IdRes.bot_icon_view);
        initView();
    }

    public void initView() {
        ViewColorUtils.setGradientStroke(messageTextView, AttrRes.lp_message_stroke_color_chatbot, ColorRes.lp_message_background_chatbot_default);
        ViewColorUtils.setBackgroundTint(messageTextView, AttrRes.lp_message_background_chatbot);
        ViewColorUtils.setTextColor(messageTextView, AttrRes.lp_message_text_color_chatbot);
        ViewColorUtils.setTextColor(timestampView, AttrRes.lp_message_timestamp_color_chatbot);
        ViewColorUtils.setLinkTextColor(messageTextView, AttrRes.lp_message_link_color_chatbot);
        botAvatar.setImageResource(DrawableIds.ic_lp_emptyuser_circle);
    }

    /**
     * Only the isChatBot branch installs the link movement method and, when links are present,
     * makes them reachable by the screen reader; otherwise the text is just set.
     */
    public void setTextWithLinks(String message, boolean isChatBot) {
        messageTextView.setLinksClickable(isChatBot);
        if (isChatBot) {
            messageTextView.setMovementMethod(new ActionMovementMethod(actionHandler));
            setTextContent(message);
            if (hasLinks(messageTextView)) {
                TextLinkUtils.enableAccessibleLinks(messageTextView);
            }
        } else {
            setTextContent(message);
        }
    }

    /**
     * Does nothing without a context. The offline text is added every time, with no online check,
     * and there is no agent name part, giving label, colon, text, comma, offline text, space,
     * timestamp.
     */
    @Override
    public void updateContentDescription() {
        Context context = getContext();
        if (context != null) {
            String screenReaderAgent = context.getResources().getString(StringIds.lp_screen_reader_agent);
            String availability = context.getResources().getString(StringIds.lp_screen_status_is_offline);
            final String contentDescription = screenReaderAgent +
                    ": " +
                    messageTextView.getText().toString() +
                    ", " +
                    availability + " " +
                    timestamp;
            setAccessibilityDescription(contentDescription);
        }
    }
}
