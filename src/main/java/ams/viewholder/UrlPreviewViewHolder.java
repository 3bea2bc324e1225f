/*
 * Shows a consumer message that contains a URL, together with a link preview card holding a title,
 * description, site name and image. setMessageText is the entry point. It binds a cached
 * SourceContent when PreviewCache holds one for the extracted URL. Otherwise it parses the text as
 * a message_with_url JSON object, and if that throws it starts a TextCrawler request whose
 * UrlPreviewCallback either fills the card or falls back to plain text. clearContent cancels the
 * latest callback and returns every view to the loading state for reuse. previewEnabled, read from
 * config in the constructor, decides whether the card and its wider text layout appear at all.
 */
package ams.viewholder;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.AmsConsumerViewHolder;
import com.evdedex.infra.ui.view.adapter.viewholder.BaseViewHolder;
import com.evdedex.messaging.model.MessagingChatMessage;

import app.adapter.ContextualActionBase;
import app.logging.Logger2;
import app.ui.ViewColorUtils;
import app.util2.UrlUtils;
import callbacks.ImageCallback;
import conversation2.ContentActionListener;
import linkpreview.ImageLoader;
import linkpreview.PreviewCache;
import linkpreview.PreviewCallback;
import linkpreview.SourceContent;
import linkpreview.TextCrawler;
import sdk.AttrRes;
import sdk.BoolIds;
import sdk.ColorRes;
import sdk.DrawableIds;
import sdk.IdRes;
import sdk.StringIds;
import runtimeconfig.AppEncryptionConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a viewHolder for url menat to display the url text and its preview from either cached preview or requesting a re parsing of the link.
 */
public class UrlPreviewViewHolder extends AmsConsumerViewHolder{

    public ImageView previewImage;
    public ProgressBar progressBar;
    public TextView descriptionView;
    public TextView titleView;
    public TextView siteNameView;
    /**
     * May be relative; loadPreviewImage resolves it against originalUrl and stores the result back
     * here.
     */
    public String imageUrl;
    public LinearLayout previewContainer;
    /**
     * Set from the JSON original_message, or to the page URL when a crawl succeeds.
     */
    public String originalMessage;
    /**
     * Target of a preview tap; while it is null a tap does nothing unless the action handler is
     * active.
     */
    public String originalUrl;
    /**
     * Overwritten from config in the constructor, so the initial true applies only until then.
     */
    public boolean previewEnabled = true;
    /**
     * Points at the callback of the latest requestPreview, which clearContent() cancels. This first instance
     * has no fallback message.
     */
    public PreviewCallback previewCallback = new UrlPreviewCallback();
    /**
     * While active, taps and long presses go through it instead of opening the link.
     */
    public ContextualActionBase actionHandler;
    /** Opens the preview's page when it is tapped (the conversation screen). */
    public ContentActionListener urlClickListener;

    /**
     * Receives crawler results. Once cancelled it ignores them, so a holder already reset by clearContent()
     * is not filled with an older message's preview.
     */
    public class UrlPreviewCallback implements PreviewCallback {

        /**
         * The whole message text passed to requestPreview, shown as plain text when the crawl
         * result is unusable.
         */
        public String fallbackMessage;
        public boolean cancelled = false;
        @Override
        public void onPreviewFinished(SourceContent sourceContent, boolean isNull) {
            // A cancelled callback returns before touching any view.
            if (cancelled) {
                return;
            }

            // When isNull is false, sourceContent must be non-null; a result with an empty final
            // URL is handled like a null one.
            if (!isNull && !sourceContent.getFinalUrl().equals("")) {

                if (isPreviewValid(sourceContent)) {

                    if (UrlPreviewViewHolder.this.progressBar != null) {
                        UrlPreviewViewHolder.this.progressBar.setVisibility(View.GONE);
                    }
                    UrlPreviewViewHolder.this.imageUrl = sourceContent.getImages();

                    UrlPreviewViewHolder.this.titleView.setText(Html.fromHtml(sourceContent.getTitle()));
                    UrlPreviewViewHolder.this.titleView.setVisibility(UrlPreviewViewHolder.this.titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);

                    UrlPreviewViewHolder.this.descriptionView.setText(Html.fromHtml(sourceContent.getDescription()));
                    UrlPreviewViewHolder.this.descriptionView.setVisibility(UrlPreviewViewHolder.this.descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);

                    UrlPreviewViewHolder.this.siteNameView.setText(Html.fromHtml(sourceContent.getSiteName()));
                    UrlPreviewViewHolder.this.siteNameView.setVisibility(UrlPreviewViewHolder.this.siteNameView.getText().length() > 0 ? View.VISIBLE : View.GONE);

                    // Both fields become the page URL, so originalMessage no longer holds the text
                    // that was crawled.
                    UrlPreviewViewHolder.this.originalMessage = (UrlPreviewViewHolder.this.originalUrl = sourceContent.getUrl());
                    if (UrlPreviewViewHolder.this.imageUrl.isEmpty()) {
                        hidePreviewImage();
                    } else {
                        deferPreviewImage();
                    }
                    // Cached so a later setMessageText with the same URL binds this content without crawling
                    // again.
                    PreviewCache.getInstance().put(sourceContent);
                    updatePreviewLayout();
                    updateContainerVisibility();
                } else {
                    Logger2.instance.error("AmsConsumerURLViewHolder",  ErrorCode.ERR_00000111, "not null but insufficient to parse");
                    showFallbackPreview(fallbackMessage);
                }
            } else {
                Logger2.instance.error("AmsConsumerURLViewHolder",  ErrorCode.ERR_00000110, "Could not parse malformed JSON nor from history");
                showFallbackPreview(fallbackMessage);
            }
        }

        @Override
        public void onPreviewStarted() {

        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        public void clean() {

        }

        public void setFallbackMessage(String fallbackMessage) {
            this.fallbackMessage = fallbackMessage;
        }
    }

    public UrlPreviewViewHolder(View itemView, MessagingChatMessage.MessageType type, ContextualActionBase contextualActions) {
        super(itemView, type);
        this.previewImage = (ImageView) itemView.findViewById(IdRes.messageImage);
        this.progressBar = (ProgressBar) itemView.findViewById(IdRes.previewProgress);
        this.descriptionView = (TextView) itemView.findViewById(IdRes.previewDescription);
        this.titleView = (TextView) itemView.findViewById(IdRes.previewTitle);
        this.siteNameView = (TextView) itemView.findViewById(IdRes.previewSiteName);
        this.previewContainer = (LinearLayout) itemView.findViewById(IdRes.previewContainer);

            // The card starts in its loading state until a preview or the fallback hides the bar.
            this.progressBar.setVisibility(View.VISIBLE);

        this.actionHandler = contextualActions;
        this.previewContainer.setOnClickListener(v -> {
            onPreviewClicked();
        });
        this.previewContainer.setOnLongClickListener(v -> onPreviewLongClicked());
    // Long-pressing the message text does the same as long-pressing the card.
    setMessageLongClickListener(v -> onPreviewLongClicked());
        previewEnabled = AppEncryptionConfig.getBooleanConfig(BoolIds.urlPreviewEnabled);
    }


    /**
     * An active action handler takes precedence; otherwise the link opens only when both the URL
     * and the listener are set.
     */
    public void onPreviewClicked() {
        if (this.actionHandler != null && this.actionHandler.isActive()) {
            runClickAction(this.actionHandler.createClickListener(getMessageData(), this, null));
        } else if (this.originalUrl != null && this.urlClickListener != null) {
            this.urlClickListener.openLink(this.originalUrl, false, BaseViewHolder.LinkType.URL);
        }
    }

    /** A long press selects the message through the action handler (copy). */
    public boolean onPreviewLongClicked() {
        // Returns false without a handler, so the long press is not consumed.
        return this.actionHandler != null
                && runLongClickAction(this.actionHandler.createLongClickListener(getMessageData(), this, null));
    }

    public final void hideBackgroundIfDisabled() {
        // Only the disabled case changes anything; with previews on, this leaves the views as they
        // are.
        if (!previewEnabled) {
            previewContainer.setVisibility(View.GONE);
            messageTextView.setBackgroundResource(DrawableIds.backgroundWithoutPreview);
            messageTextView.invalidate();
        }
    }

    /**
     * Calls the base setMessageText rather than the override, which would look up, parse or crawl the same
     * text again.
     */
    public final void showFallbackPreview(String fallbackMessage) {
        super.setMessageText(fallbackMessage, true);
        // The spinner and the card are hidden, and the text switches to the background used
        // without a preview.
        this.progressBar.setVisibility(View.GONE);
        this.previewContainer.setVisibility(View.GONE);
        this.messageTextView.setBackgroundResource(DrawableIds.backgroundWithoutPreview);
        this.messageTextView.invalidate();
    }

    /**
     * An invalid preview returns at once and leaves all views as they were. The title is bound
     * even with previews disabled, but the rest of the card, including originalUrl, is bound only
     * when they are enabled.
     */
    public final void bindPreviewData(SourceContent sourceContent) {
        final SourceContent content = sourceContent;

        if (!isPreviewValid(content)) {
            return;
        }

        titleView.setText(Html.fromHtml(content.getTitle()));
        titleView.setVisibility(titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);

        if (previewEnabled) {
            descriptionView.setText(Html.fromHtml(content.getDescription()));
            descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);

            siteNameView.setText(Html.fromHtml(content.getSiteName()));
            siteNameView.setVisibility(siteNameView.getText().length() > 0 ? View.VISIBLE : View.GONE);

            previewContainer.setVisibility(View.VISIBLE);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            originalUrl = content.getUrl();

            imageUrl = content.getImages();
            if (imageUrl.isEmpty()) {
                hidePreviewImage();
            } else {
                deferPreviewImage();
            }

            updatePreviewLayout();
            previewContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each request gets a new callback stored in previewCallback, so clearContent cancels the
     * latest one; the fallback text is the full message.
     */
    public final void requestPreview(String originalMessage) {
        TextCrawler crawler = new TextCrawler();

        UrlPreviewCallback callback = new UrlPreviewCallback();
        previewCallback = callback;
        callback.setFallbackMessage(originalMessage);
        crawler.makePreview(previewCallback, originalMessage);
    }

    /**
     * Expects a message_with_url object holding all six string keys. A missing key throws
     * JSONException, and setMessageText then crawls instead. Fields assigned before the failing key keep their
     * new values.
     */
    public final void parseMessageWithUrl(String message) throws JSONException {
        // Throws on text that is not a JSON object or that lacks the message_with_url object.
        JSONObject jsonObject = new JSONObject(message);
        JSONObject mainObject = jsonObject.getJSONObject("message_with_url");

        String title = mainObject.getString("title");
        String description = mainObject.getString("description");
        imageUrl = mainObject.getString("image_url");
        originalMessage = mainObject.getString("original_message");
        originalUrl = mainObject.getString("original_url_to_parse");
        String siteNameUrl = mainObject.getString("site_name_url_to_parse");

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (imageUrl.isEmpty()) {
            hidePreviewImage();
        } else {
            deferPreviewImage();
        }

        descriptionView.setText(Html.fromHtml(description));
        descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);

        titleView.setText(Html.fromHtml(title));
        titleView.setVisibility(titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);

        siteNameView.setText(Html.fromHtml(siteNameUrl));
        siteNameView.setVisibility(siteNameView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        // The container is shown only with previews enabled, and updateContainerVisibility below
        // applies the same rule again.
        if (previewEnabled) {
            previewContainer.setVisibility(View.VISIBLE);
        }
        updatePreviewLayout();
        updateContainerVisibility();
        // The base setMessageText shows original_message without another preview lookup.
        super.setMessageText(originalMessage, true);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one. View.post runs the load on the UI thread once the view can process it.
     */
    public final void deferPreviewImage() {
        Handler handler = new Handler();

        if (imageUrl.isEmpty()) {
            handler.post(this::hidePreviewImage);
        } else {
            previewImage.post(this::loadPreviewImage);
        }
    }

    private void loadPreviewImage() {
        // An empty resolved URL skips the load and leaves the image as it was.
        imageUrl = UrlUtils.resolveUrl(originalUrl, imageUrl);

        if (!imageUrl.isEmpty()) {
            // Large images are scaled down into a 250 by 250 box and then centre-cropped, while
            // smaller ones are not enlarged; the image becomes visible only when loading succeeds.
            ImageLoader.getPicasso(previewImage.getContext())
                    .load(imageUrl)
                    .error(DrawableIds.defaultFileIcon)
                    .resize(250, 250)
                    .onlyScaleDown()
                    .centerCrop()
                    .into(previewImage, new ImageCallback() {
                        @Override
                        public void onSuccess() {
                            previewImage.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Exception e) {
                            previewImage.setVisibility(View.GONE);
                        }
                    });
        }
    }

    public final void hidePreviewImage() {
        // The drawable is cleared as well as hidden, so a recycled holder cannot show an old
        // image.
        previewImage.setVisibility(View.GONE);
        previewImage.setImageDrawable(null);

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public final void updatePreviewLayout() {
        // The width gets 0 (match constraints) with previews enabled and WRAP_CONTENT without; the
        // percent width is always 0.75.
        int targetHeight = previewEnabled ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        // The cast requires the text view's parent to be a ConstraintLayout; any other parent
        // throws ClassCastException.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) messageTextView.getLayoutParams();
        params.width = targetHeight;
        params.matchConstraintPercentWidth = 0.75f;
        messageTextView.setLayoutParams(params);
        messageTextView.requestLayout();
    }

    /**
     * Unlike updatePreviewLayout, this ignores previewEnabled and always sets WRAP_CONTENT;
     * clearContent uses it.
     */
    public final void resetPreviewLayout() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) messageTextView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.matchConstraintPercentWidth = 0.75f;
        messageTextView.setLayoutParams(params);
        messageTextView.requestLayout();
    }

    public final void updateContainerVisibility() {
        // Keeps the card's visibility in step with the config flag.
        int visibility = previewEnabled ? View.VISIBLE : View.GONE;
        previewContainer.setVisibility(visibility);
    }

    /**
     * Each non-empty field adds 1 and each empty one subtracts 1, so at least two of the four must
     * be present. Example: a title and description with no site name or image give 0, which is
     * valid, while a title alone gives -2. Every getter must return non-null.
     */
    public final boolean isPreviewValid(SourceContent content) {
        Logger2.instance.debug("AmsConsumerURLViewHolder", "validateSufficientConditionsToDisplayPreview");
        int displayFlag = content.getSiteName().isEmpty() ? -1 : 1;
        displayFlag += content.getDescription().isEmpty() ? -1 : 1;
        displayFlag += content.getTitle().isEmpty() ? -1 : 1;
        displayFlag += content.getImages().isEmpty() ? -1 : 1;

        return displayFlag >= 0;
    }

    @Override
    public void updateContentDescription(){
        Context context = getContext();
        if (context != null) {
            String urlAccessibility = context.getResources().getString(StringIds.urlMessageLabel);
            String linkAccessibility = context.getResources().getString(StringIds.linkLabel);
            // timestamp comes from the base holder, and stateText is appended before it.
            String posted = timestamp;
            // Announced on the card: the preview label followed by the link label.
            String previewDesc = context.getResources().getString(StringIds.linkPreviewLabel)+ " " + linkAccessibility;

            // Spoken label: URL label, text, link label, state, then time. The text view gets the
            // same text without the URL label and time.
            setAccessibilityDescription(urlAccessibility+": "+getMessageTextDescription()+", "+ linkAccessibility +", "+ stateText +", "+ posted);
            messageTextView.setContentDescription(getMessageTextDescription()+", "+ linkAccessibility +", "+ stateText);
            previewContainer.setContentDescription(previewDesc);
        }
    }

    @Override
    public void setMessageText(String text, boolean isTemporary) {
        // isTemporary is ignored; the base method always receives true.
        super.setMessageText(text, true);
        if (!previewEnabled) {
            hideBackgroundIfDisabled();
        }

        // The lookup key is the URL extracted from the text, so different messages with the same
        // URL share one cached preview.
        SourceContent sourceContent = PreviewCache.getInstance()
                .get(TextCrawler.extractUrl(text));


        if (sourceContent != null) {
            bindPreviewData(sourceContent);
        } else {
            if (!TextUtils.isEmpty(text)) {
                // Any failure, including text that is not JSON at all, falls through to a crawl.
                try {
                    parseMessageWithUrl(text);
                } catch (Throwable exception) {
                    requestPreview(text);
                }
                this.messageTextView.setVisibility(View.VISIBLE);
            } else {
                // With empty text and nothing cached, the text view is removed from the layout.
                messageTextView.setVisibility(View.GONE);

            }
        }
    }


    @Override
    public void clearContent() {
        super.clearContent();

        // The cast holds because every value this class assigns to previewCallback is a
        // UrlPreviewCallback.
        if (previewCallback != null) {
            ((UrlPreviewCallback) previewCallback).setCancelled(true);
        }

        resetPreviewLayout();

        messageTextView.setBackgroundResource(DrawableIds.backgroundWithPreview);
        previewImage.setImageDrawable(null);
        previewImage.setVisibility(View.GONE);
        // The progress bar is shown again so the next bind starts from the loading state.
        progressBar.setVisibility(View.VISIBLE);

        previewContainer.setVisibility(View.VISIBLE);

        // With empty text, each visibility check below resolves to GONE.
        titleView.setText("");
        titleView.setVisibility(titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);

        descriptionView.setText("");
        descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);

        siteNameView.setText("");
        siteNameView.setVisibility(siteNameView.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setupAccessibility() {
        // The colours come from theme attributes; the stroke call also passes a default colour
        // resource.
        ViewColorUtils.setTextColor(descriptionView, AttrRes.previewDescriptionColor);
        ViewColorUtils.setLinkTextColor(messageTextView, AttrRes.messageLinkColor);

        ViewColorUtils.setTextColor(titleView, AttrRes.previewTitleColor);
        ViewColorUtils.setGradientStroke(previewContainer, AttrRes.previewStrokeColor, ColorRes.previewStrokeDefault);
        ViewColorUtils.setGradientBackgroundColor(previewContainer, AttrRes.previewBackgroundColor);
    }
}
