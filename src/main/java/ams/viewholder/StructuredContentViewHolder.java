/*
 * Renders an agent's structured-content message. loadStructuredContent parses the row's JSON and
 * builds a StructuredContentFacade bound to the content layout; it then renders the content, hides
 * the whole row when the facade rejects it, or shows an error placeholder when anything throws.
 * The facade's log messages go through logByLevel, and images it requests are loaded with a
 * placeholder, with failures reported to analytics. The accessibility description is built from
 * the content layout's description. As a banner listener, the holder hides the header and avatar
 * when a page is released.
 */
package ams.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdedex.infra.LPAuthenticationParams;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.lp_structured_content.logger.SCLogLevel;
import com.evdedex.messaging.model.FullMessageRow;

import actions.ActionHandler;
import listeners.QuickReplyListener;
import app.analytics2.AnalyticsHolder;
import app.banner.BannerListener;
import core.ServiceLocator;
import callbacks.ImageCallback;
import linkpreview.OnPushClickListener;
import linkpreview.ImageLoader;
import app.logging.Logger2;
import links.ActionMovementMethod;
import com.orange.orangeetmoi.R;
import app.theme.StructuredContentFacade;
import app.ui.ViewColorUtils;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class StructuredContentViewHolder
        extends AgentMessageViewHolder
        implements BannerListener {

    public StructuredContentFacade renderer;
    public ConstraintLayout contentLayout;
    public ConstraintLayout footerLayout;

    public String brandId;

    public StructuredContentViewHolder(View itemView, String brandId) {
        super(itemView);
        contentLayout = itemView.findViewById(R.id.sc_layout);
        footerLayout = itemView.findViewById(R.id.rich_footer);
        this.brandId = brandId;
    }

    /**
     * ERROR also carries an error code; any level without its own case is logged as debug.
     */
    public static void logByLevel(SCLogLevel level, String message) {
        switch (level) {
            case ERROR:
                Logger2.INSTANCE.error("AmsAgentStructuredContentViewHolder", ErrorCode.ERR_0000015C, message);
                break;
            case WARNING:
                Logger2.INSTANCE.warn("AmsAgentStructuredContentViewHolder", message);
                break;
            case INFO:
                Logger2.INSTANCE.info("AmsAgentStructuredContentViewHolder", message);
                break;
            case VERBOSE:
                Logger2.INSTANCE.verbose("AmsAgentStructuredContentViewHolder", message);
                break;
            default:
                Logger2.INSTANCE.debug("AmsAgentStructuredContentViewHolder", message);
                break;
        }
    }

    @Override
    public void updateContentDescription() {
        String format = itemView.getContext().getString(R.string.title_bar);
        // A comma is added only when an agent name exists; with no name, the spaces on either side
        // of it both remain.
        String agentName = TextUtils.isEmpty(this.agentName) ? "" : this.agentName + ",";
        String agentAvailability = getAvailabilityText();

        // The content layout's description is whatever the renderer or showErrorPlaceholder put
        // there, so this must run after loading.
        setAccessibilityDescription(format + " " + agentName + " " + contentLayout.getContentDescription()
                + ", " + agentAvailability + " " + timestampText);

    }

    @Override
    public void setupAccessibility() {
        // Only the message bubble's stroke and background get the structured-content colors.
        ViewColorUtils.setGradientStroke(messageTextView, R.color.structured_content_stroke_color, R.dimen.bubble_stroke_width);
        ViewColorUtils.setGradientBackgroundColor(messageTextView, R.color.structured_content_background_color);
    }

    @Override
    public void setMessageText(String text, boolean isAllowHyper) {
        // Links are clickable only when hyperlinks are allowed.
        messageTextView.setLinksClickable(isAllowHyper);
        if (isAllowHyper) {
            // Link taps are handled by ActionMovementMethod with this holder's action handler.
            messageTextView.setMovementMethod(new ActionMovementMethod(actionHandler));
            setTextContent(text);
            // Accessibility services read the text view only when the text that was just set
            // contains links.
            if (hasLinks(messageTextView)) // Clickable
                messageTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            else
                messageTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            // Without hyperlinks, the accessibility importance is not touched and keeps its
            // earlier value.
            setTextContent(text);
        }
    }

    @Override
    public void loadImage(@NotNull ImageView imageView, @NotNull String link) {
        ImageLoader.with(imageView.getContext())
                .load(link)
                .placeholder(R.drawable.image_placeholder)
                .into(imageView, new ImageCallback() {
                    @Override
                    public void onError(final Exception e) {
                        // A failure is reported to analytics only when the brand has
                        // authentication params, since the event needs their auth type; otherwise
                        // only a debug line is logged.
                        final LPAuthenticationParams lpAuthenticationParams = ServiceLocator.getInstance().getMessagingManager().brandManager.getLPAuthenticationParams(brandId);
                        // check that lpAuthenticationParams is not null
                        if (lpAuthenticationParams != null) {
                            // A null exception is sent as an empty message.
                            AnalyticsHolder.ServiceBoundLogger.INSTANCE.sendLoadScImageFailed(lpAuthenticationParams.getAuthType(), OnPushClickListener.getInstance().getLanguage(), link, e != null ? e.getMessage() : "");
                        } else {
                            Logger2.INSTANCE.debug("AmsAgentStructuredContentViewHolder", "getLPAuthenticationParams: getLPAuthenticationParams returns null for brand with id: " + brandId);
                        }
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
    }

    public final void showErrorPlaceholder() {
        // The view is inflated without attaching and then added explicitly; each call adds one
        // more view, which clearContent removes.
        TextView textView = (TextView) LayoutInflater.from(contentLayout.getContext()).inflate(R.layout.container_item, contentLayout, false);
        textView.setText(R.string.sc_error_placeholder);
        // Sets the description so that updateContentDescription reads the error text.
        contentLayout.setContentDescription(textView.getContext().getString(R.string.sc_error_placeholder));
        contentLayout.addView(textView);
        textView.setBackground(itemView.getResources().getDrawable(R.drawable.message_biz_bubble));
    }

    public final int getTotalWidth() {
        // Example: a 40 px avatar with an 8 px left margin and a 4 px right margin gives 52. The
        // avatar's layout params must be ConstraintLayout params for these casts.
        return avatarView.getLayoutParams().width +
                ((ConstraintLayout.LayoutParams) avatarView.getLayoutParams()).rightMargin +
                ((ConstraintLayout.LayoutParams) avatarView.getLayoutParams()).leftMargin;
    }

    @Override
    public void onPageRelease() {
        // INVISIBLE keeps the space of the header and avatar while the page is released.
        headerView.setVisibility(View.INVISIBLE);
        avatarView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageReset() {
    }

    /**
     * Renders the structured content of the given message row.
     *
     * @param fullMessageRow message row holding the structured content JSON
     */
    public void loadStructuredContent(
            FullMessageRow fullMessageRow,
            ActionHandler actionHandler,
            QuickReplyListener actionListener
    ) {
        // Shifts the header past the avatar's full width so that it lines up with the bubble.
        headerView.setPadding(getTotalWidth(), 0, 0, 0);
        try {
            // A new facade is built on every load and replaces the one from the previous bind.
            renderer = new StructuredContentFacade(
                    itemView.getContext(),
                    actionHandler,
                    actionListener,
                    this
            );

            // Must come after the facade is created, since it registers on renderer.
            registerLogListener();

            // A malformed message throws here and ends in the catch below.
            JSONObject json = new JSONObject(fullMessageRow.getMessage().getMessage());

            // Content is hidden when isValid returns false and rendered only when it returns true;
            // a reused row that an empty card hid is shown again (the error placeholder too).
            if (!renderer.isValid(json)) {
                setContentVisible(false);
            } else {
                setContentVisible(true);
                renderer.setContainer(contentLayout);
                renderer.load(json);
                updateContentDescription();
            }
        } catch (Exception e) {
            // Any failure, whether from parsing or rendering, shows the row with the error
            // placeholder instead of hiding it.
            Logger2.INSTANCE.errorWithException("AmsAgentStructuredContentViewHolder", ErrorCode.ERR_0000015D, "Failed to load Structure Content: ", e);
            setContentVisible(true);
            showErrorPlaceholder();
        }
    }

    public void setContentVisible(boolean visible) {
        // Hiding makes the footer, header and whole item GONE; showing restores them, but shows
        // the header only if the bubble has one.
        footerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        setHeaderVisible(visible);
        itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setHeaderVisible(boolean visible) {
        // Example: visible is true but the bubble has no header, so the result is still GONE.
        int headerVisibility = visible &&
                bubbleHasHeader() ? View.VISIBLE : View.GONE;

        headerView.setVisibility(headerVisibility);
    }

    @Override
    public void clearContent() {
        super.clearContent();
        // Removes rendered cards and placeholders so that a reused holder starts empty.
        contentLayout.removeAllViews();
    }

    public final void registerLogListener() {
        // Forwards each facade log message, with its level, to logByLevel.
        renderer.log((level, message) -> logByLevel(level, message));
    }
}
