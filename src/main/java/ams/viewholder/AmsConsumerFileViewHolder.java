/*
 * Shows a chat row for a file the consumer sent: a thumbnail or type icon, a download status icon
 * and an optional caption. bind first restores the loader's saved state, then turns the loader's
 * file type into hasKnownType and iconResId, then picks a preview URL or local URL to draw.
 * showFileMessage follows the same order for a direct call. detectFileType must run before
 * loadThumbnail or loadImageNoPlaceholder, because both read the two fields it sets to decide
 * between a fixed icon and loading the file.
 */
package ams.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evdedex.infra.database.tables.FilesTable;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.AmsConsumerViewHolder;
import com.evdedex.messaging.background.filesharing.FileSharingType;
import com.evdedex.messaging.model.MessagingChatMessage;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.files.FileSharingUtils;
import app.logging.Logger2;
import sdk.DrawableIds;
import sdk.IdRes;
import sdk.StringIds;
import consumer.ChatMessageRecord;
import core.ServiceLocator;
import linkpreview.ImageLoader;

import java.io.File;

public class AmsConsumerFileViewHolder extends AmsConsumerViewHolder {


    public ImageView thumbnailView;
    public ImageView fileIconView;
    public RelativeLayout contentLayout;
    public DownloadableFileViewProcessor loader;

    /**
     * True only when detectFileType found the extension to be a document type; the image loaders
     * show iconResId instead of loading the file only while this is true.
     */
    public boolean hasKnownType;
    /**
     * Drawable id of the document icon picked by detectFileType; 0 means none. A non-document type
     * leaves it as it was, which is harmless because the loaders check hasKnownType first.
     */
    public int iconResId;
    /**
     * Kept so updateContentDescription can tell a document from other media.
     */
    public MessagingChatMessage.MessageType messagesType;

    public AmsConsumerFileViewHolder(View itemView, MessagingChatMessage.MessageType messagesType) {
        super(itemView, messagesType);

        thumbnailView = itemView.findViewById(IdRes.fileThumbnail);
        fileIconView = itemView.findViewById(IdRes.fileIcon);
        contentLayout = itemView.findViewById(IdRes.fileContentLayout);

        this.messagesType = messagesType;

        // The overrides reach the status view through the outer loader field, which points at this
        // same object once the constructor has returned.
        loader = new DownloadableFileViewProcessor(itemView, messagesType) {

            @Override
            public void showCompleted() {
                // Resets the animation, then hides the status icon with INVISIBLE rather than
                // GONE, so its space stays reserved and the row layout does not shift.
                loader.resetAnimation();
                loader.statusView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void showNotStarted() {
                loader.resetAnimation();
                loader.statusView.setVisibility(View.VISIBLE);
                loader.statusView.setImageResource(DrawableIds.downloadStatusIcon);
            }

            @Override
            public void showProgress() {
                // Unlike the other two states, this one does not reset the animation before
                // starting the progress animation.
                loader.statusView.setVisibility(View.VISIBLE);
                loader.startProgressAnimation();
            }
        };
    }

    @Override
    public void updateContentDescription() {
        // With no context nothing is updated, and the previous descriptions stay on the views.
        Context context = getContext();

        if (context != null) {
            String contentDescriptionPrefix = context.getResources().getString(StringIds.messageDescriptionPrefix);

            String fileType;

            // Only CONSUMER_DOCUMENT is described as a document; every other message type uses the
            // media text.
            if (messagesType == MessagingChatMessage.MessageType.CONSUMER_DOCUMENT) {
                fileType = context.getResources().getString(StringIds.documentDescription);
            } else {
                fileType = context.getResources().getString(StringIds.mediaDescription);
            }

            // A shorter label, the form-type prefix plus the file type, that goes on the content
            // layout.
            String contentDescriptionFormType = context.getResources().getString(StringIds.fileTypeDescriptionPrefix) + " " + fileType;

            String time = timestamp;

            // Joins the prefix, file type, message text, delivery state and time into one spoken
            // description, in that order.
            String contentDescription = contentDescriptionPrefix + ", " + fileType + ": " + messageTextView.getText().toString() + ", " + stateText + " " + time;

            setAccessibilityDescription(contentDescription);

            // The thumbnail gets only the file type, so focusing the image reads "document" or
            // "media" rather than the whole message.
            thumbnailView.setContentDescription(fileType);
            if (contentLayout != null) {
                contentLayout.setContentDescription(contentDescriptionFormType);
            }
        }
    }

    @Override
    public void bind(Bundle savedInstanceState, ChatMessageRecord consumerMessage) {
        // The superclass bind runs first; after it, the loader is restored from the bundle, and
        // the type and URL checks below read the fields that restore fills.
        super.bind(savedInstanceState, consumerMessage);

        loader.restoreFromBundle(savedInstanceState);

        Logger2.INSTANCE.debug("AmsConsumerFileViewHolder", "File type: " + loader.fileType);

        // An empty type skips detection and clears hasKnownType and iconResId left by a previous
        // bind.
        if (!TextUtils.isEmpty(loader.fileType)) {
            detectFileType(loader.fileType);
        } else {
            hasKnownType = false;
            iconResId = 0;
        }

        // A preview URL wins over a local URL. The preview goes through loadThumbnail, which has
        // an error image and catches failures, and the local file goes through
        // loadImageNoPlaceholder. With neither, the thumbnail is left unchanged.
        if (!TextUtils.isEmpty(loader.previewUrl)) {
            loadThumbnail(Uri.parse(loader.previewUrl));
        } else if (!TextUtils.isEmpty(loader.localUrl)) {
            loadImageNoPlaceholder(Uri.parse(loader.localUrl));
        }
    }

    /**
     * Sends the file message again, with its file row; -1 when the resend started, else the id of
     * the failure text.
     */
    public int resendMessage(ChatMessageRecord message, MessagingChatMessage.MessageType messageType) {
        // Passes the file row id restored into the loader during bind, so the resend reuses that
        // stored file entry.
        return ServiceLocator.getInstance().getMessagingManager().resendMessageWithType(message.getEventId(),
                message.getDialogId(),
                loader.fileRowId,
                messageType);
    }

    @Override
    public void setMessageText(String message, boolean uncheckedByUser) {
        super.setMessageText(message, uncheckedByUser);

        if (TextUtils.isEmpty(message)) {
            // if no message exists, we don't show the textual message part
            messageTextView.setVisibility(View.GONE);
        } else {
            messageTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setContentClickListener(View.OnClickListener onClickListener) {
        // Either view may be absent from the inflated layout and is then skipped; when both exist,
        // they share one listener.
        if (thumbnailView != null) {
            thumbnailView.setOnClickListener(onClickListener);
        }

        if (contentLayout != null) {
            contentLayout.setOnClickListener(onClickListener);
        }
    }

    public void setContentLongClickListener(View.OnLongClickListener onClickListener) {
        if (thumbnailView != null) {
            thumbnailView.setOnLongClickListener(onClickListener);
        }

        if (contentLayout != null) {
            contentLayout.setOnLongClickListener(onClickListener);
        }
    }

    /**
     * Detect the file type and initialize {@link AmsConsumerFileViewHolder#hasKnownType} and {@link AmsConsumerFileViewHolder#iconResId}
     *
     * @param fileType file extension
     */
    public final void detectFileType(String fileType) {
        // Lowercases first, so "PDF" and "pdf" give the same type. For example, "DOCX" becomes
        // "docx", maps to DOCX and selects the docx icon. Other document types get the generic
        // file icon.
        FileSharingType fst = FileSharingType.getFileTypeFromExtension(fileType.toLowerCase());
        if (FileSharingUtils.isDocument(fst)) {
            hasKnownType = true;
            switch (fst) {
                case PDF:
                    iconResId = DrawableIds.pdfIcon;
                    break;
                case DOCX:
                    iconResId = DrawableIds.docxIcon;
                    break;
                case XLSX:
                    iconResId = DrawableIds.xlsxIcon;
                    break;
                case PPTX:
                    iconResId = DrawableIds.pptxIcon;
                    break;
                default:
                    iconResId = DrawableIds.genericFileIcon;
                    break;
            }
        } else {
            // Only the flag is cleared; iconResId keeps its last value, which the loaders ignore
            // while the flag is false.
            hasKnownType = false;
        }
    }

    public final void loadThumbnail(Uri uri) {
        try {
            Resources res = fileIconView.getContext().getResources();
            Resources.Theme theme = fileIconView.getContext().getTheme();
            // The error drawable is built from a vector resource with the view's theme, so it
            // takes the current theme.
            VectorDrawableCompat thumbIn = VectorDrawableCompat.create(res, DrawableIds.thumbnailErrorIcon, theme);

            // we know the type, set it instantly
            if (hasKnownType && iconResId != 0) {
                thumbnailView.setImageResource(iconResId);
            } else {
                // Otherwise the file at the URI path is loaded, with the generic icon while it
                // loads and the vector on error. Animation and the memory cache are skipped.
                ImageLoader.with(itemView.getContext())
                        .load(new File(uri.getPath()))
                        .placeholder(DrawableIds.genericFileIcon)
                        .error(thumbIn)
                        .dontAnimate()
                        .skipMemoryCache()
                        .into(thumbnailView);
            }
        } catch (Exception e) {
            // Any failure, including building the error drawable, is only logged, and the
            // thumbnail keeps whatever it showed before.
            Logger2.INSTANCE.error("AmsConsumerFileViewHolder", ErrorCode.ERR_00000112, "Failed to set message image: ", e);
        }
    }

    /**
     * Set the file URI to the image view
     *
     * @param previewUrl     file uri
     * @param fileLocalUri   file local uri
     * @param uploadStatus   upload status
     * @param fileType       file type string
     */
    public void showFileMessage(final String previewUrl, final String fileLocalUri, FilesTable.LoadStatus uploadStatus, String fileType) {
        detectFileType(fileType);

        // The preview path is used only when there is no local file and the type is unknown. For
        // example, type "pdf" with no local URI goes to the else branch, where loadThumbnail gets
        // null but shows the pdf icon without touching the URI.
        if (TextUtils.isEmpty(fileLocalUri) && !hasKnownType) {
            if (!TextUtils.isEmpty(previewUrl)) {
                loadThumbnail(Uri.parse(previewUrl));

                // This branch applies the status through applyLoadStatus; the other two use
                // applyUploadStatus.
                loader.applyLoadStatus(uploadStatus);
            } else {
                // With no local file, no preview and no known type, the row is marked
                // PREVIEW_ERROR and shows the generic icon.
                loader.applyUploadStatus(FilesTable.LoadStatus.PREVIEW_ERROR);
                thumbnailView.setImageResource(DrawableIds.genericFileIcon);
            }
        } else {
            loadThumbnail(TextUtils.isEmpty(fileLocalUri) ? null : Uri.parse(fileLocalUri));
            loader.applyUploadStatus(uploadStatus);
        }
    }

    public final void loadImageNoPlaceholder(Uri uri) {
        // Uses the same known-type shortcut as loadThumbnail. Unlike it, this method has no error
        // drawable and no try block, and it center-crops the loaded image.
        if (hasKnownType && iconResId != 0) {
            thumbnailView.setImageResource(iconResId);
        } else {

            Logger2.INSTANCE.debug("AmsConsumerFileViewHolder", "At setMessageImageNoPlaceholder: " + hasKnownType + " " + iconResId);

            ImageLoader.with(itemView.getContext())
                    .load(new File(uri.getPath()))
                    .placeholder(DrawableIds.genericFileIcon)
                    .centerCrop()
                    .dontAnimate()
                    .skipMemoryCache()
                    .into(thumbnailView);
        }
    }

    public DownloadableFileViewProcessor getLoader() {
        return loader;
    }

    @Override
    public void clearContent() {
        super.clearContent();
        // Clears the drawable so a recycled row does not briefly show the previous message's
        // image.
        thumbnailView.setImageDrawable(null);
    }
}
