/*
 * Shows one agent chat message: the bubble, text and timestamp take their colours from theme
 * attributes, a round agent avatar is loaded, and the text can be made into clickable links that a
 * screen reader can reach. bind fills the base data and then the avatar from the item bundle.
 * setMessageText sets the text, the linkified flag and the emoji-based text size, and
 * updateContentDescription builds the spoken line from the agent name, text, link hint, online
 * state and timestamp. Taps and long presses are passed to the optional actionHandler, which
 * builds its actions from the current message data.
 */
package ams.viewholder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import base.BaseMessageViewHolder;

import app.adapter.ContextualActionBase;
import app.ui.ViewColorUtils;
import app.util2.ViewUtils;

import accessibility.TextLinkUtils;

import consumer.ChatMessageRecord;

import links.ActionMovementMethod;

import transform.CircleTransformation;

import runtimeconfig.AppEncryptionConfig;

import linkpreview.ImageLoader;

import androidx.core.content.ContextCompat;

import sdk.AttrRes;
import sdk.BoolIds;
import sdk.ColorRes;
import sdk.DrawableIds;
import sdk.IdRes;
import sdk.StringIds;

public class AgentMessageViewHolder extends BaseMessageViewHolder {

    public ImageView avatarView;
    public String agentName;
    /**
     * Written by setMessageText and read by updateContentDescription, so the text must be set
     * before the description is rebuilt; it is true only when clickable text ended up with links
     * in it.
     */
    public boolean linkified;
    /**
     * May be null; then taps do nothing and long presses return false.
     */
    public ContextualActionBase actionHandler;

    public AgentMessageViewHolder(View itemView) {
        super(itemView);
        // The placeholder is set at construction, so the avatar slot shows an image before the
        // first bind.
        avatarView = (ImageView) itemView.findViewById(IdRes.lp_agent_ava);
        avatarView.setImageResource(DrawableIds.ic_avatar);
        setupListeners();
    }

    public void setupAccessibility() {
        ViewColorUtils.setGradientStroke(messageTextView, AttrRes.lp_message_stroke_color_agent, ColorRes.lp_message_background_agent_default);
        ViewColorUtils.setBackgroundTint(messageTextView, AttrRes.lp_message_background_agent);
        ViewColorUtils.setTextColor(messageTextView, AttrRes.lp_screen_text_primary_color);
        ViewColorUtils.setTextColor(timestampView, AttrRes.lp_screen_text_tertiary_color);
        ViewColorUtils.setLinkTextColor(messageTextView, AttrRes.lp_screen_text_link_color);
    }

    /**
     * Does nothing when there is no context. Apart from the combined row description, linkified
     * text also gets its own content description on the message view.
     */
    @Override
    public void updateContentDescription() {
        Context context = getContext();
        if (context != null) {
            String screenReaderAgent = context.getResources().getString(StringIds.lp_screen_reader_agent);
            String availability = getAvailabilityText();
            String linkRichContent = "";

            if (linkified) {
                linkRichContent = context.getResources().getString(StringIds.lp_screen_reader_rich_content);
                messageTextView.setContentDescription(getMessageTextDescription()
                        + ", "
                        + linkRichContent + ", "
                        + availability + " "
                        + timestamp);
            }

            // Null or empty agent names both give an empty name part, leaving the label directly
            // before the colon.
            String agent = (!TextUtils.isEmpty(agentName)) ? agentName : "";

            // The parts come in a fixed order: agent label, space, name, colon, message text,
            // comma, link hint (empty unless linkified), comma, offline text (empty when online),
            // space, timestamp; an online agent with plain text gives label, name and text
            // followed by two commas in a row before the timestamp.
            final String contentDescription = screenReaderAgent +
                    " " +
                    agent +
                    ": " +
                    messageTextView.getText().toString() +
                    ", " +
                    linkRichContent +
                    ", " +
                    availability + " " +
                    timestamp;
            setAccessibilityDescription(contentDescription);
        }
    }

    public String getAvailabilityText() {
        Context context = getContext();
        // Returns an empty string both when there is no context and when the agent is online; only
        // an offline agent with a context yields the offline text.
        return context != null ? isAgentOnline() ? "" : context.getResources().getString(StringIds.lp_screen_status_is_offline) : "";
    }

    public void setAvatarUrl(String url) {
        setAvatarImage(url);
    }

    public void showDefaultAvatar() {
        avatarView.setImageResource(DrawableIds.ic_lp_emptyuser_circle);
    }

    /**
     * An empty URL shows the placeholder with the default tint multiplied over it. A real URL
     * first clears that tint and shows the plain placeholder while the loader fetches,
     * center-crops and circles the image into the same view.
     */
    public final void setAvatarImage(String avatarUrl) {
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarView.setImageResource(DrawableIds.ic_avatar);
            int color = ContextCompat.getColor(itemView.getContext(), AttrRes.lp_default_avatar_tint_color);
            avatarView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        } else {
            avatarView.setColorFilter(null);
            avatarView.setImageResource(DrawableIds.ic_avatar);
            ImageLoader.with(avatarView.getContext())
                    .load(avatarUrl)
                    .centerCrop()
                    .transform(new CircleTransformation())
                    .into(avatarView);
        }
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    @Override
    public void bind(Bundle itemData, ChatMessageRecord consumerData) {
        super.bind(itemData, consumerData);
        String avatarUrl = itemData.getString("EXTRA_AGENT_AVATAR", null);
        // A bundle without an avatar URL leaves the avatar as the last bind set it.
        if (avatarUrl != null) {
            setAvatarUrl(avatarUrl);
        }
    }

    public void setMessageText(String text, boolean clickable) {
        // The view adds no links of its own; in the clickable branch links come only from
        // linkifyMessage, and non-clickable text gets none.
        messageTextView.setAutoLinkMask(0);
        messageTextView.setLinksClickable(clickable);
        if (clickable) {
            messageTextView.setMovementMethod(new ActionMovementMethod(actionHandler));
            setTextContent(text);
            linkifyMessage();
            // Accessibility is tied to the link check: with links the text view is exposed to the
            // screen reader on its own, without them it is hidden from it so the row description
            // speaks for it.
            if (hasLinks(messageTextView)) {
                TextLinkUtils.enableAccessibleLinks(messageTextView);
                linkified = true;
                messageTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            } else {
                linkified = false;
                messageTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        } else {
            // Non-clickable text clears any description left from earlier linkified text, so a
            // reused view does not speak stale content.
            linkified = false;
            messageTextView.setContentDescription(null);
            messageTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            setTextContent(text);
        }
        // Text size is only changed when this flag is on; otherwise the size set earlier on the
        // view stays.
        if (AppEncryptionConfig.isEnabled(BoolIds.lp_enable_text_emoji_scale)) {
            int countEmoji = ViewUtils.countEmoji(text);

            int textSize;

            // The emoji count picks the size: 1 gives the first size, 2 the second, and any other
            // count, including 0 and 3 or more, the third.
            switch (countEmoji) {
                case 1:
                    textSize = (int) messageTextView.getContext().getResources().getDimension(ColorRes.lp_text_size_emoji1);
                    break;
                case 2:
                    textSize = (int) messageTextView.getContext().getResources().getDimension(ColorRes.lp_text_size_emoji2);
                    break;
                default:
                    textSize = (int) messageTextView.getContext().getResources().getDimension(ColorRes.lp_text_size_emoji3);
                    break;
            }
            // getDimension already returns pixels, so the size is set in pixel units after being
            // cut to a whole number.
            messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setupListeners() {
        if (messageTextView == null) {
            return;
        }
        // Returns without wiring anything when there is no message view, so a layout without one
        // gets no listeners.
        setMessageClickListener(view -> onPrimaryClick(view));
        setMessageLongClickListener(view -> handleClick(view));
    }

    private boolean handleClick(View view) {
        onMessageLongPressed();
        return handleLongClick();
    }

    /**
     * The field is read once into a local, so the null check and the call use the same handler.
     * Returns false when there is no handler; otherwise it returns what the long-click action
     * reports.
     */
    public boolean handleLongClick() {
        ContextualActionBase actionHandler = this.actionHandler;
        if (actionHandler == null) {
            return false;
        }
        return runLongClickAction(actionHandler.createLongClickListener(getMessageData(), this, null));
    }

    private void onPrimaryClick(View v) {
        triggerAction();
    }

    /**
     * A tap only does something when a handler is set and reports itself as contextual.
     */
    public void triggerAction() {
        ContextualActionBase actionHandler = this.actionHandler;
        if (actionHandler != null && actionHandler.isContextual()) {
            runClickAction(actionHandler.createClickListener(getMessageData(), this, null));
        }
    }

    /**
     * The theme colours are applied again after every base style refresh.
     */
    @Override
    public void refreshStyle() {
        super.refreshStyle();
        setupAccessibility();
    }

    public void setActionHandler(ContextualActionBase actionHandler) {
        this.actionHandler = actionHandler;
    }
}
