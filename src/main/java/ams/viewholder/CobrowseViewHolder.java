/*
 * Shows a co-browse call invitation in the chat as a card with a status line and two action icons,
 * and an agent name and avatar kept in fields of its own. bindCall picks icons and status text
 * from the session state and wires both icons. A join tap sends a broadcast and, one second later,
 * switches the card to its active look through pendingCallState. End or decline looks the session
 * up again and broadcasts endCall or declineCall. updateContentDescription speaks the status text
 * rather than the message text, and setExpanded shows the row at 200 dp or collapses it to zero
 * height.
 */
package ams.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.profile.CobrowseSession;

import consumer.ChatMessageRecord;

import transform.CircleTransformation;

import cobrowse.CobrowseHelper;

import linkpreview.Broadcaster;
import linkpreview.ImageLoader;

import androidx.core.content.ContextCompat;

import sdk.AttrRes;
import sdk.BoolIds;
import sdk.DrawableIds;
import sdk.IdRes;
import sdk.IntegerIds;
import sdk.StringIds;

public class CobrowseViewHolder extends AgentMessageViewHolder {

    /**
     * Looked up with the same id as the inherited avatarView; every avatar load in this class goes
     * through this field by way of loadAvatar.
     */
    public ImageView avatarView2;
    public TextView statusText;
    public CardView primaryCard;
    public CardView secondaryCard;
    public ImageView primaryIcon;
    public ImageView secondaryIcon;
    public String agentName2;
    public ImageView actionIcon;
    public CardView footerCard;
    /**
     * The delayed switch to the active look posted by onJoinClicked. It is kept so a later join
     * tap or a rebind can cancel it, and it is null after a rebind.
     */
    private Runnable pendingCallState;

    public CobrowseViewHolder(View itemView) {
        super(itemView);

        avatarView2 = (ImageView) itemView.findViewById(IdRes.lp_agent_ava);
        avatarView2.setImageResource(DrawableIds.ic_avatar);

        primaryIcon = (ImageView) itemView.findViewById(IdRes.lp_mvc_cobrowse_primary_icon);
        secondaryIcon = (ImageView) itemView.findViewById(IdRes.lp_mvc_cobrowse_secondary_icon);

        primaryCard = (CardView) itemView.findViewById(IdRes.lp_mvc_cobrowse_primary_card);
        secondaryCard = (CardView) itemView.findViewById(IdRes.lp_mvc_cobrowse_secondary_card);

        statusText = (TextView) itemView.findViewById(IdRes.lp_mvc_cobrowse_status_text);
        actionIcon = (ImageView) itemView.findViewById(IdRes.lp_mvc_cobrowse_action_icon);

        footerCard = (CardView) itemView.findViewById(IdRes.lp_mvc_cobrowse_footer_card);

        // This call resolves to the empty override below, so the parent's agent bubble colours are
        // not applied to this card.
        setupAccessibility();
    }

    /**
     * Follows the parent's avatar rule on avatarView2: an empty URL gives the tinted placeholder;
     * otherwise the tint is cleared, the placeholder shown, and the image loaded center-cropped
     * into a circle.
     */
    private void loadAvatar(String avatarUrl) {
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarView2.setImageResource(DrawableIds.ic_avatar);
            int color = ContextCompat.getColor(itemView.getContext(), AttrRes.lp_default_avatar_tint_color);
            avatarView2.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        } else {
            avatarView2.setColorFilter(null);
            avatarView2.setImageResource(DrawableIds.ic_avatar);
            ImageLoader.with(avatarView2.getContext())
                    .load(avatarUrl)
                    .centerCrop()
                    .transform(new CircleTransformation())
                    .into(avatarView2);
        }
    }

    public final void setStatusText(String status) {
        statusText.setText(status);
    }

    /**
     * Static, so it depends only on its arguments. The session is fetched again by URL and dialog
     * id, and if none is found no broadcast is sent. The bundle carries join=false and the found
     * session's URL and dialog id, plus endCall when isActive() is true or declineCall when it is
     * false.
     */
    public static void onEndOrDeclineClicked(String url, CobrowseSession session, View v) {
        Bundle data = new Bundle();
        data.putBoolean("join", false);

        CobrowseSession hiddenSession = CobrowseHelper.instance.getSession(url, session.dialogId);
        if (hiddenSession != null) {
            data.putString("url", hiddenSession.url);

            if (hiddenSession.isActive()) {
                data.putString("action", "endCall");
            } else {
                data.putString("action", "declineCall");
            }

            data.putString("dialogId", hiddenSession.dialogId);

            Broadcaster.send("BROADCAST_COBROWSE_WEBVIEW", data);
        }
    }

    // colors are applied in bindCall
    @Override
    public void setupAccessibility() {}

    /**
     * Unlike the parent, it uses agentName2 and the status text and does not check for a null
     * context. The parts are agent label, space, name (empty when unset), colon, status text,
     * comma, offline text or empty, space, timestamp.
     */
    @Override
    public void updateContentDescription() {
        Context context = itemView.getContext();
        String screenReaderAgent = context.getString(StringIds.lp_screen_reader_agent);
        String availability = getAvailabilityText();
        String agent = (!TextUtils.isEmpty(agentName2)) ? agentName2 : "";
        final String contentDescription = screenReaderAgent +
                " " +
                agent +
                ": " +
                statusText.getText() +
                ", " +
                availability + " " +
                timestamp;
        setAccessibilityDescription(contentDescription);
    }

    @Override
    public void setAvatarUrl(String avatarUrl) {
        loadAvatar(avatarUrl);
    }

    /**
     * Only agentName2 is written; the inherited agentName keeps its old value.
     */
    @Override
    public void setAgentName(String agentName) {
        this.agentName2 = agentName;
    }

    @Override
    public void bind(Bundle itemData, ChatMessageRecord consumerData) {
        super.bind(itemData, consumerData);
        String avatarUrl = itemData.getString("EXTRA_AGENT_AVATAR", null);
        // The description is rebuilt only when the bundle has an avatar URL; otherwise it keeps
        // its previous value.
        if (avatarUrl != null) {
            setAvatarUrl(avatarUrl);
            updateContentDescription();
        }
    }

    /**
     * Needs to run on every bind, since it also applies the card and text colours and replaces
     * both click listeners with ones that capture this session and URL.
     */
    public void bindCall(final CobrowseSession session, final String url) {
        // Cancels a delayed switch from an earlier join tap, so a reused holder cannot apply the
        // previous session's state to the new one.
        primaryIcon.removeCallbacks(pendingCallState);
        pendingCallState = null;
        secondaryCard.setCardBackgroundColor(ContextCompat.getColor(itemView.getContext(), AttrRes.lp_mvc_cobrowse_secondary_card_color));
        primaryCard.setCardBackgroundColor(ContextCompat.getColor(itemView.getContext(), AttrRes.lp_mvc_cobrowse_primary_card_color));
        footerCard.setCardBackgroundColor(ContextCompat.getColor(itemView.getContext(), AttrRes.lp_mvc_cobrowse_footer_card_color));
        statusText.setTextColor(ContextCompat.getColor(itemView.getContext(), AttrRes.lp_mvc_cobrowse_text_color));

        // A ringing session gets the join and decline drawables. An established one gets the end
        // drawable and a join drawable chosen by lp_cobrowse_join_allowed: 0 gives the blue one
        // and any other value the white one. A session in neither state keeps the drawables and
        // status text left by the previous bind.
        if (session.isRinging()) {
            secondaryIcon.setImageDrawable(itemView.getResources().getDrawable(DrawableIds.ic_cobrowse_join_blue));
            primaryIcon.setImageDrawable(itemView.getResources().getDrawable(DrawableIds.ic_cobrowse_decline_red));
            if (session.isIncoming()){
                setStatusText(getContext().getResources().getString(StringIds.lp_cobrowse_incoming_dialog_title_text));
            }else{
                setStatusText(getContext().getResources().getString(StringIds.lp_cobrowse_outgoing_dialog_title_text));
            }
        } else if (session.isEstablished()) {
            if (session.isIncoming()){
                setStatusText(getContext().getResources().getString(StringIds.lp_cobrowse_active_incoming_dialog_title_text));
            }else{
                setStatusText(getContext().getResources().getString(StringIds.lp_cobrowse_active_outgoing_dialog_title_text));
            }
            primaryIcon.setImageDrawable(itemView.getResources().getDrawable(DrawableIds.ic_cobrowse_end_blue));
            if (itemView.getResources().getInteger(IntegerIds.lp_cobrowse_join_allowed ) == 0)
                secondaryIcon.setImageDrawable(itemView.getResources().getDrawable(DrawableIds.ic_cobrowse_join_blue));
            else
                secondaryIcon.setImageDrawable(itemView.getResources().getDrawable(DrawableIds.ic_cobrowse_join_white));
        }
        // The navigator icon depends only on the call direction, whatever the session state.
        Drawable actionDrawable = session.isIncoming() ? itemView.getResources().getDrawable(DrawableIds.ic_cobrowse_navigator_incoming) : itemView.getResources().getDrawable(DrawableIds.ic_cobrowse_navigator_outgoing);
        actionIcon.setImageDrawable(actionDrawable);
        // For each icon, its boolean resource decides the tint: true skips the tint here, false
        // tints the icon with its theme colour.
        if (!itemView.getResources().getBoolean(BoolIds.lp_cobrowse_icon_nav_filter_color))
            actionIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), AttrRes.lp_mvc_cobrowse_action_icon_color));
        if (!itemView.getResources().getBoolean(BoolIds.lp_cobrowse_icon_end_filter_color))
            primaryIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), AttrRes.lp_mvc_cobrowse_primary_icon_color));
        if (!itemView.getResources().getBoolean(BoolIds.lp_cobrowse_icon_join_filter_color))
            secondaryIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), AttrRes.lp_mvc_cobrowse_secondary_icon_color));
        // The secondary icon joins and the primary one ends or declines, whichever drawable is
        // currently shown.
        primaryIcon.setOnClickListener(v -> onEndOrDeclineClicked(url, session, v));
        secondaryIcon.setOnClickListener(v -> onJoinClicked(session, v));
    }

    /**
     * Replaces any pending switch, so two join taps within a second leave a single switch running
     * one second after the last tap. postDelayed runs it on the main thread. The broadcast carries
     * the session's own URL and dialog id with join=true.
     */
    private void onJoinClicked(CobrowseSession session, View v) {
        primaryIcon.removeCallbacks(pendingCallState);
        pendingCallState = () -> CobrowseViewHolder.this.applyCallState(session);
        primaryIcon.postDelayed(pendingCallState, 1000);

        Bundle data = new Bundle();
        data.putString("url", session.url);
        data.putString("dialogId", session.dialogId);
        data.putBoolean("join", true);

        Broadcaster.send("BROADCAST_COBROWSE_WEBVIEW", data);
    }

    /**
     * Gives the card its established look without waiting for a rebind: the end icon, the white
     * join icon only when joining is allowed (non-zero), and the active status text for the call
     * direction.
     */
    private void applyCallState(CobrowseSession session) {
        primaryIcon.setImageDrawable(itemView.getResources().getDrawable(DrawableIds.ic_cobrowse_end_blue));
        if (!itemView.getResources().getBoolean(BoolIds.lp_cobrowse_icon_end_filter_color))
            primaryIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), AttrRes.lp_mvc_cobrowse_primary_icon_color));
        if (itemView.getResources().getInteger(IntegerIds.lp_cobrowse_join_allowed) != 0) {
            secondaryIcon.setImageDrawable(itemView.getResources().getDrawable(DrawableIds.ic_cobrowse_join_white));
            if (!itemView.getResources().getBoolean(BoolIds.lp_cobrowse_icon_join_filter_color))
                secondaryIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), AttrRes.lp_mvc_cobrowse_secondary_icon_color));
        }

        if (session.isIncoming()){
            setStatusText(getContext().getResources().getString(StringIds.lp_cobrowse_active_incoming_dialog_title_text));
        }else{
            setStatusText(getContext().getResources().getString(StringIds.lp_cobrowse_active_outgoing_dialog_title_text));
        }
    }

    /**
     * The row's layout params must be non-null. Collapsing sets the height to 0, and expanding
     * sets it to 200 dp converted to pixels.
     */
    public void setExpanded(boolean expanded) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (!expanded) {
            layoutParams.height = 0;
        } else {
            layoutParams.height = dpToPx(200);
        }
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * Uses the system display metrics rather than the view's context; at density 2.0, 200 dp gives
     * 400 px, and Math.round turns 1.5 px into 2.
     */
    public final int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, Resources.getSystem().getDisplayMetrics()));
    }

    /**
     * Both setupAccessibility calls reach the empty override, so only the base class refresh has
     * any effect.
     */
    @Override
    public void refreshStyle() {
        super.refreshStyle();
        setupAccessibility();
    }
}
