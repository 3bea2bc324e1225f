package com.evdedex.messaging.background;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evdedex.messaging.background.filesharing.FileSharingType;

import app.logging.Logger2;
import core.MessagingManager;
import core.ServiceLocator;
import files.FileManager;

/**
 * Runs the file uploads, downloads and re-sends of the conversation in a service, so that they go
 * on when the conversation screen is left. The intent's "extra_action_type" says which: 1 upload,
 * 2 download, 3 send again. The service stops once no transfer runs.
 */
public class BackgroundActionsService extends Service {

    private static final String TAG = "BackgroundActionsService";

    private int running;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        MessagingManager manager = ServiceLocator.getInstance().getMessagingManager();
        FileSharingType type = FileSharingType.values()[intent.getIntExtra("extra_file_type", FileSharingType.UNKNOWN.ordinal())];
        String brandId = intent.getStringExtra("service_extra_brand_id");
        String targetId = intent.getStringExtra("service_extra_target_id");
        FileManager.UploadCallback uploadCallback = new FileManager.UploadCallback() {
            @Override
            public void onDone() {
                finished();
            }

            @Override
            public void onFailed(Throwable error) {
                Logger2.instance.warning(TAG, "Upload failed: " + error.getMessage());
                finished();
            }
        };
        running++;
        switch (intent.getIntExtra("extra_action_type", 0)) {
            case 1:
                manager.getBackgroundFileManager().uploadFile(type, brandId, targetId,
                        intent.getStringExtra("service_extra_file_uri"), intent.getStringExtra("service_extra_file_caption"),
                        intent.getBooleanExtra("service_extra_image_from_camera", false), uploadCallback);
                break;
            case 2:
                manager.getBackgroundFileManager().downloadFile(type, brandId, targetId,
                        intent.getStringExtra("service_extra_file_uri"), intent.getLongExtra("service_extra_message_row_id", -1),
                        intent.getLongExtra("service_extra_file_row_id", -1), intent.getStringExtra("extra_conversation_id"),
                        new FileManager.DownloadCallback() {
                            @Override
                            public void onFailed(Throwable error) {
                                Logger2.instance.warning(TAG, "Download failed: " + error.getMessage());
                                finished();
                            }

                            @Override
                            public void onDone() {
                                finished();
                            }
                        });
                break;
            case 3:
                manager.getBackgroundFileManager().reUploadFile(type, brandId, targetId,
                        intent.getStringExtra("service_extra_message"), intent.getStringExtra("service_extra_event_id"),
                        intent.getLongExtra("extra_original_message_time", -1), intent.getLongExtra("service_extra_file_row_id", -1),
                        uploadCallback);
                break;
            default:
                running--;
                stopIfIdle();
                break;
        }
        return START_NOT_STICKY;
    }

    private void finished() {
        new android.os.Handler(getMainLooper()).post(() -> {
            running--;
            stopIfIdle();
        });
    }

    private void stopIfIdle() {
        if (running <= 0) {
            stopSelf();
        }
    }
}
