/*
 * Binds an agent chat message that carries a file: the text comes from the base holder, and the
 * thumbnail shows a document-type icon, a Picasso image loaded from a local file path, or a
 * default icon. applyFileType has to run before loadPreview or the local-path branch, because the
 * isPreviewable and previewIconRes values it sets decide between an icon and an image load. bind
 * restores the processor's URLs from the Bundle before choosing what to show, and bindFile makes
 * the same choice from explicit arguments while also pushing a load status. The anonymous
 * DownloadableFileViewProcessor switches the status overlay between progress, not-started and
 * completed states.
 */
package ams.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.evdedex.infra.database.tables.FilesTable;
import com.evdedex.messaging.background.filesharing.FileSharingType;
import com.evdedex.messaging.model.MessagingChatMessage;

import app.files.FileSharingUtils;
import app.logging.Logger2;
import consumer.ChatMessageRecord;
import linkpreview.ImageLoader;
import sdk.DrawableIds;
import sdk.IdRes;
import sdk.StringIds;

import java.io.File;

/**
 * Represents a viewHolder for files menat to display the text of the message and its file contents
 */

public class FileViewHolder extends AgentMessageViewHolder {

    /**
     * Built in the constructor; its previewUrl and localUrl, filled by restoreFromBundle, choose
     * what bind displays, and its statusView is the overlay the three show methods toggle.
     */
    public DownloadableFileViewProcessor previewHolder;

    public MessagingChatMessage.MessageType messageType;


    public ImageView thumbnail;
    public ImageView icon;

    /**
     * Drawable id of the document-type icon, written only when applyFileType sees a document;
     * loadPreview treats 0 as having no icon.
     */
    public int previewIconRes;
    /**
     * True only after applyFileType recognised a document type; while true, bind and bindFile skip
     * loading the local file as an image.
     */
    public boolean isPreviewable;


    public FileViewHolder(View v, MessagingChatMessage.MessageType messageType) {
        super(v);
        this.messageType = messageType;
        thumbnail = (ImageView) v.findViewById(IdRes.messageImage);
        icon = (ImageView) v.findViewById(IdRes.fileIcon);
        // The overrides reach the processor through the previewHolder field rather than this, so
        // they work only after this assignment completes; none may run from inside the processor's
        // constructor, where the field is still null.
        previewHolder = new DownloadableFileViewProcessor(v, messageType) {
            @Override
            public void showProgress() {
                previewHolder.statusView.setVisibility(View.VISIBLE);
                previewHolder.startProgressAnimation();
            }

            @Override
            public void showNotStarted() {
                // The animation is reset before the still not-started image is set on the same
                // status view.
                previewHolder.resetAnimation();
                previewHolder.statusView.setVisibility(View.VISIBLE);
                previewHolder.statusView.setImageResource(DrawableIds.statusNotStarted);
            }

            @Override
            public void showCompleted() {

                previewHolder.resetAnimation();

                // INVISIBLE rather than GONE keeps the status view's space, so the layout does not
                // change when a download completes.
                previewHolder.statusView.setVisibility(View.INVISIBLE);
            }
        };
    }

    @Override
    public void bind(Bundle data, ChatMessageRecord msg) {

        super.bind(data, msg);
        // Must come first, because the previewUrl and localUrl checks below read the values it
        // restores.
        previewHolder.restoreFromBundle(data);
        // A preview URL wins over a local URL; a local file is loaded only for non-documents, and
        // when neither applies the thumbnail keeps whatever it already shows.
        if (!TextUtils.isEmpty(previewHolder.previewUrl)) {
            loadPreview(Uri.parse(previewHolder.previewUrl));
        } else if (!TextUtils.isEmpty(previewHolder.localUrl)) {

            if (!isPreviewable) {
                loadImageNoPlaceholder(Uri.parse(previewHolder.localUrl));
            }
        }
        // Runs after super.bind so the label reads the message text and timestamp that were just
        // bound.
        updateContentDescription();
    }

    @Override
    public void updateContentDescription(){
        Context context = getContext();
        // Without a context nothing is set, and the thumbnail keeps its previous description.
        if (context != null) {
            String accessibilityLabelConsumer = context.getResources().getString(StringIds.agentMessageLabel);
            String accessibilityLabelRole = "";
            // Only AGENT_IMAGE gets the image label; every other type is announced as a file.
            if (messageType == MessagingChatMessage.MessageType.AGENT_IMAGE) {
                accessibilityLabelRole = context.getResources().getString(StringIds.imageLabel);
            } else {
                accessibilityLabelRole = context.getResources().getString(StringIds.fileLabel);
            }
            // A null agent name becomes empty so the label does not read "null"; with no name the
            // label is the agent label, a comma, two spaces, then the role.
            String name = TextUtils.isEmpty(agentName) ? "" : agentName;
            setAccessibilityDescription(accessibilityLabelConsumer + ", " + name + " "+ accessibilityLabelRole + ": " + messageTextView.getText().toString()
                    + ", " + timestamp);

            thumbnail.setContentDescription(accessibilityLabelRole);
        }

    }

    @Override
    public void setMessageText(String newText, boolean isTemporary) {
        super.setMessageText(newText, isTemporary);
        // The text view uses GONE for empty or null text so it takes no space.
        if(TextUtils.isEmpty(newText)) {
            messageTextView.setVisibility(View.GONE);
        }else{
            messageTextView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * findViewById returns null when the layout lacks the id, so both listener setters do nothing
     * in that case.
     */
    public void setPreviewClickListener(View.OnClickListener listener) {
        if(thumbnail != null) {
            thumbnail.setOnClickListener(listener);
        }
    }

    public void setPreviewLongClickListener(View.OnLongClickListener longClickListener) {
        if(thumbnail != null) {
            thumbnail.setOnLongClickListener(longClickListener);
        }
    }

    /**
     * fileExtension must be non-null; it is lower-cased first, so "PDF" and "pdf" map to the same
     * type. Example: "Docx" gives isPreviewable true and the docx icon, while a non-document
     * extension only clears isPreviewable.
     */
    public final void applyFileType(String fileExtension) {

        FileSharingType fileType = FileSharingType.getFileTypeFromExtension(fileExtension.toLowerCase());

        if (FileSharingUtils.isDocument(fileType)) {
            isPreviewable= true;
        switch (fileType) {
            case DOCX:
                previewIconRes = DrawableIds.docxIcon;
                break;
            case PDF:
                previewIconRes = DrawableIds.pdfIcon;
                break;
            case XLSX:
                previewIconRes = DrawableIds.xlsxIcon;
                break;
            case PPTX:
                previewIconRes = DrawableIds.pptxIcon;
                break;
            default:
                // A document type without its own icon falls back to the generic file icon.
                previewIconRes = DrawableIds.defaultFileIcon;
                break;
            }
        }else{
            isPreviewable = false;
        }
    }



    /**
     * The placeholder drawable is built on every call but is used only on the Picasso branch.
     * Example: after applyFileType("pdf") the pdf icon is set directly and no file is read; after
     * an image extension the file at the URI's path is loaded.
     */
    public final void loadPreview(Uri imageUri) {
        Resources res = icon.getContext().getResources();
        Resources.Theme theme = icon.getContext().getTheme();
        VectorDrawableCompat placeHolderDrawable = VectorDrawableCompat.create(res, DrawableIds.imagePlaceholder, theme);

        if (isPreviewable && previewIconRes != 0) {
            thumbnail.setImageResource(previewIconRes);
        } else {
            // The URI's path is read as a local file; on failure the default file icon is shown,
            // and fit with centerCrop fills the thumbnail's measured size.
            ImageLoader.getPicasso(itemView.getContext()).load(new File(imageUri.getPath()))
                    .error(DrawableIds.defaultFileIcon)
                    .placeholder(placeHolderDrawable)
                    .centerCrop()
                    .fit()
                    .into(thumbnail);
        }
    }

    /**
     * applyFileType runs first so its flags steer the branches. Example: a docx with only localUri
     * set makes isPreviewable true, skips the middle branch and ends with PREVIEW_ERROR and the
     * default icon.
     */
    public void bindFile(String localUri, String previewUrl, FilesTable.LoadStatus status, final String fileExtension){
        applyFileType(fileExtension);

        if (!TextUtils.isEmpty(previewUrl)) {
            loadPreview(Uri.parse(previewUrl));
            // A preview URL reports upload status, while the local-file branch below reports load
            // status.
            previewHolder.applyUploadStatus(status);

        } else if (!TextUtils.isEmpty(localUri) && !isPreviewable) {
            loadImageNoPlaceholder(Uri.parse(localUri));
            previewHolder.applyLoadStatus(status);
        }else {
            previewHolder.applyUploadStatus(FilesTable.LoadStatus.PREVIEW_ERROR);
            thumbnail.setImageResource(DrawableIds.defaultFileIcon);
        }
    }



    /**
     * No placeholder drawable is set while loading, which matches bind's use of it for
     * already-downloaded local files.
     */
    public final void loadImageNoPlaceholder(Uri imageUri) {
        // The icon's hash code in the log line tells apart holders that share the tag.
        Logger2.instance.debug("AmsAgentFileViewHolder", icon.hashCode() +
                " setMessageImageNoPlaceholder: displaying imageUri: " + imageUri.getPath());
        ImageLoader.getPicasso(itemView.getContext()).load(new File(imageUri.getPath()))
                .error(DrawableIds.defaultFileIcon)

                .noPlaceholder()
                .centerCrop()
                .fit()
                .into(thumbnail);

    }

    @Override
    public void clearContent() {
        super.clearContent();
        // Dropping the drawable stops a recycled holder from showing the previous message's file.
        thumbnail.setImageDrawable(null);
    }


    public DownloadableFileViewProcessor getPreviewHolder() {
    return previewHolder;
}

}
