/*
 * Drives the status icon and animations of a file message from the file load status.
 * restoreFromBundle reads the file fields and status from a bundle and sends the status either to
 * the download display or to the upload display, depending on whether a local or full image
 * exists. Subclasses supply how completed, in-progress and not-started states look. Voice messages
 * also switch an unread indicator that resetAnimation shows and the failed path hides again.
 */
package ams.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.evdedex.infra.database.tables.FilesTable;
import com.evdedex.messaging.model.MessagingChatMessage;

import app.logging.Logger2;
import app.util2.ViewUtils;

import sdk.AnimIds;
import sdk.DrawableIds;
import sdk.IdRes;

public abstract class DownloadableFileViewProcessor {

    private static final String TAG = "AmsDownloadableFileViewProcessor";

    /**
     * -1 means no row id has been given yet.
     */
    public long fileRowId = -1L;

    public String localUrl;
    public String fileType;
    public String previewUrl;

    public View view;

    public MessagingChatMessage.MessageType messageType;
    public ImageView statusView;

    public DownloadableFileViewProcessor(View v, MessagingChatMessage.MessageType type) {
        view = v;
        statusView = (ImageView)v.findViewById(IdRes.lp_message_status);
        messageType = type;
        Logger2.instance.debug(TAG, statusView.hashCode() + " ctor DownloadableFileViewProcessor. holder hashcode: "+ hashCode());
    }

    public abstract void showCompleted();
    public abstract void showProgress();
    public abstract void showNotStarted();

   public void setFileRowId(long fileRowId){
       this.fileRowId = fileRowId;
   }

    public void hideVoiceIndicator() {
        if (messageType == MessagingChatMessage.MessageType.CONSUMER_VOICE) {
            View voiceUnreadIndicator = view.findViewById(IdRes.lp_unread_indicator);
            voiceUnreadIndicator.setVisibility(View.INVISIBLE);
        }
    }

    public void restoreFromBundle(Bundle extras) {
        // A missing row id extra keeps the current value, while the three string fields are reset
        // to null when absent.
        fileRowId = extras.getLong("EXTRA_FILE_ROW_ID", fileRowId);
        localUrl = extras.getString("EXTRA_LOCAL_URL", null);
        previewUrl = extras.getString("EXTRA_PREVIEW", null);
        fileType = extras.getString("EXTRA_FILE_TYPE", null);

        // -1 means no status was stored, and then nothing is applied.
        int loadStatusOrdinal = extras.getInt("EXTRA_LOAD_STATUS", -1);
        if (loadStatusOrdinal > -1) {

            boolean fullImageExists = extras.getBoolean("EXTRA_FULL_IMAGE_EXISTS", false);
            // The int is an enum ordinal, so it only maps correctly while the stored order matches
            // LoadStatus; a value past the last constant throws.
            FilesTable.LoadStatus loadStatus = FilesTable.LoadStatus.values()[loadStatusOrdinal];

            // A local file or full image means the status is shown as a download. Otherwise it is
            // shown as an upload, except for messages that are neither documents nor voice and
            // have no preview URL and no preview-image flag; for those nothing is applied.
            if (!TextUtils.isEmpty(localUrl) || fullImageExists) {
                applyLoadStatus(loadStatus);
            } else {
                boolean bullshitParentImageFlag = extras.getBoolean("EXTRA_PREVIEW_IMAGE_EXISTS", false);
                // without any local or preview image only documents and voice messages show the upload state
                if (TextUtils.isEmpty(previewUrl) && !bullshitParentImageFlag &&
                        (messageType != MessagingChatMessage.MessageType.CONSUMER_DOCUMENT && messageType != MessagingChatMessage.MessageType.CONSUMER_VOICE))
                    return;

                applyUploadStatus(loadStatus);
            }
        }
    }

    /**
     * Statuses not listed in the switch change nothing.
     */
    public void applyUploadStatus(FilesTable.LoadStatus loadStatus) {
        Logger2.instance.debug(TAG, statusView.hashCode() + " applyLoadStatusForUploadFlow "+ loadStatus);
        switch (loadStatus) {
            case FAILED:
                // resetAnimation makes the voice unread indicator visible, so hideVoiceIndicator
                // has to come after it to leave the indicator hidden on failure.
                resetAnimation();
                statusView.setVisibility(View.VISIBLE);
                statusView.setImageResource(getFailedIcon());
                hideVoiceIndicator();
                break;

            case NOT_STARTED:
            case PREVIEW_ERROR:
                showNotStarted();
                break;
            case REQUESTING_URL:
            case PROCESSING:
            case UPLOADING:
            case DOWNLOADING:
                showProgress();
                break;
            case COMPLETED:
                showCompleted();
                break;
        }
    }

    public void applyLoadStatus(FilesTable.LoadStatus loadStatus) {
        Logger2.instance.debug(TAG, statusView.hashCode() + " applyLoadStatusForUploadFlow "+ loadStatus);
        // The status icon is hidden before any case runs, so a failed download shows no failed
        // icon here.
        statusView.setVisibility(View.INVISIBLE);
        switch (loadStatus) {
            case FAILED:
                resetAnimation();
                break;
            // Not started is shown the same as completed here. PREVIEW_ERROR and any other status
            // not listed only hide the status icon.
            case NOT_STARTED:
            case COMPLETED:
                showCompleted();
                break;
            case REQUESTING_URL:
            case PROCESSING:
            case UPLOADING:
            case DOWNLOADING:
                showProgress();
                break;
        }
    }

    /**
     * Voice messages get the retry icon; every other type gets the red error icon.
     */
    public int getFailedIcon(){
        return (messageType == MessagingChatMessage.MessageType.CONSUMER_VOICE) ?
                DrawableIds.lp_audio_retry : DrawableIds.lp_err_back_red;
    }

    /**
     * Runs only when no animation is set, so repeated calls do not restart it. It sets the retry
     * icon for every message type.
     */
    public void startFailedAnimation(){

        Logger2.instance.debug(TAG, statusView.hashCode() +" startFailedAnimation mFileStatusView.getAnimation() = " + statusView.getAnimation());
        if (statusView.getAnimation() == null){
            Animation failedAnimation = AnimationUtils.loadAnimation(statusView.getContext(), AnimIds.lp_failed_animation );
            statusView.setImageResource(DrawableIds.lp_audio_retry);
            statusView.startAnimation(failedAnimation);
        }
    }

    /**
     * Only starts when no animation is set, so a running rotation is not restarted.
     */
    public void startProgressAnimation() {
        Logger2.instance.debug(TAG, statusView.hashCode() +" startProgressBar mFileStatusView.getAnimation() = " + statusView.getAnimation());

        if (statusView.getAnimation() == null) {
            ViewUtils.setRotatingImage(statusView, DrawableIds.lp_progress_bar);
        }
    }

    /**
     * Clears any running animation. For voice messages it also makes the unread indicator visible,
     * which callers that want it hidden must undo afterwards.
     */
    public void resetAnimation(){
        Logger2.instance.debug(TAG, statusView.hashCode() +" startProgressBar mFileStatusView.getAnimation() = " + statusView.getAnimation());
        if (statusView.getAnimation() != null) {
            statusView.clearAnimation();
        }
        if (messageType == MessagingChatMessage.MessageType.CONSUMER_VOICE) {
            View voiceUnreadIndicator = view.findViewById(IdRes.lp_unread_indicator);
            voiceUnreadIndicator.setVisibility(View.VISIBLE);
        }
    }
}
