package files;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.evdedex.api.response.model.ContentType;
import com.evdedex.infra.database.tables.FilesTable;
import com.evdedex.infra.utils.EncryptionVersion;
import com.evdedex.messaging.background.filesharing.FileSharingType;
import com.evdedex.messaging.model.MessagingChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.logging.Logger2;
import app.net.RelativePathInfo;
import app.profile.Dialog2;
import app.profile.SharedFile;
import app.request4.AbstractRequest;
import app.request4.BodyRequest;
import app.request4.GenerateURLForDownloadFileRequest;
import app.request4.GenerateURLForUploadFileRequest;
import app.request4.NamedRequest;
import core.MessagingManager;
import handler.BaseEventHandler;
import handler.MessageRepository;
import linkpreview.IdGenerator;
import profile.FileMessage;
import tasks.SendFileTask;

/**
 * Sends and fetches the files of the conversation. A file the consumer shares is copied into the
 * chat's uploads folder and shown at once (message and file rows), then the server gives a
 * temporary URL of the file storage, the file is PUT there and the file message is published.
 * A file an agent shared is fetched the same way (GET) into the downloads folder. Older files
 * beyond the cache sizes are removed.
 */
public class FileManager {

    private static final String TAG = "FileManager";
    private static final int PREVIEW_SIZE = 200;

    /** Told how an upload ended. */
    public interface UploadCallback {
        void onDone();

        void onFailed(Throwable error);
    }

    /** Told how a download ended. */
    public interface DownloadCallback {
        void onFailed(Throwable error);

        void onDone();
    }

    private final MessagingManager manager;
    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<Long> uploadingRows = new LinkedHashSet<>();

    public FileManager(MessagingManager manager, Context context) {
        this.manager = manager;
        this.context = context.getApplicationContext();
    }

    /** The row ids of the messages whose file is being sent, comma separated ("" for none). */
    public synchronized String getInProgressUploadMessageRowIds() {
        return TextUtils.join(",", uploadingRows);
    }

    /** Shares the file of the given uri (with its caption) in the brand's conversation. */
    public void uploadFile(FileSharingType type, String brandId, String targetId, String uri, String caption, boolean isImage,
                           UploadCallback callback) {
        executor.execute(() -> {
            try {
                File copy = copyToUploads(Uri.parse(uri), brandId);
                upload(type, brandId, targetId, copy, caption, null, -1, callback);
            } catch (IOException e) {
                callback.onFailed(e);
            }
        });
    }

    /** Sends again a file whose upload failed (its stored file row, or that of the event's message, gives the local copy). */
    public void reUploadFile(FileSharingType type, String brandId, String targetId, String caption, String eventId,
                             long originalMessageTime, long fileRowId, UploadCallback callback) {
        executor.execute(() -> {
            FileMessage stored = fileRowId >= 0 ? manager.eventStore.getByFileRowId(fileRowId) : null;
            if (stored == null) {
                Long messageRowId = manager.messages.getRowIdAsync(eventId).executeSync();
                stored = messageRowId == null ? null : manager.eventStore.getByMessageRowId(messageRowId);
            }
            if (stored == null || TextUtils.isEmpty(stored.getLocalUrl())) {
                callback.onFailed(new IOException("No local copy of the file to send again"));
                return;
            }
            upload(type, brandId, targetId, new File(stored.getLocalUrl()), caption, eventId, stored.getFileRowId(), callback);
        });
    }

    /** Fetches a file an agent shared (relativePath on the file storage) into the downloads folder. */
    public void downloadFile(FileSharingType type, String brandId, String targetId, String relativePath, long messageRowId,
                             long fileRowId, String fileName, DownloadCallback callback) {
        manager.eventStore.updateStatus(fileRowId, FilesTable.LoadStatus.REQUESTING_URL, null);
        requestUrl(brandId, new GenerateURLForDownloadFileRequest(relativePath), new UrlListener() {
            @Override
            public void onUrl(RelativePathInfo info) {
                executor.execute(() -> {
                    try {
                        manager.eventStore.updateStatus(fileRowId, FilesTable.LoadStatus.DOWNLOADING, null);
                        String name = TextUtils.isEmpty(fileName) ? new File(relativePath).getName() : fileName;
                        File target = new File(FileTypes.folder(context.getFilesDir(), FileTypes.forDownloads(), brandId), name);
                        transfer(storageUrl(brandId, info), "GET", null, target);
                        manager.eventStore.updateStatus(fileRowId, FilesTable.LoadStatus.COMPLETED, target.getAbsolutePath());
                        manager.messages.notifyRowMessageAsync(messageRowId, fileRowId).execute();
                        callback.onDone();
                    } catch (IOException e) {
                        manager.eventStore.updateStatus(fileRowId, FilesTable.LoadStatus.FAILED, null);
                        callback.onFailed(e);
                    }
                });
            }

            @Override
            public void onError(Exception error) {
                manager.eventStore.updateStatus(fileRowId, FilesTable.LoadStatus.FAILED, null);
                callback.onFailed(error);
            }
        });
    }

    /** Keeps the newest maxFiles files of the brand's folder of the given kind. */
    public void removeOlderFiles(String brandId, int maxFiles, String kind) {
        File[] files = FileTypes.folder(context.getFilesDir(), kind, brandId).listFiles();
        if (files == null || files.length <= maxFiles) {
            return;
        }
        Arrays.sort(files, new FileTimeComparator(this));
        for (int i = Math.max(maxFiles, 0); i < files.length; i++) {
            if (!files[i].delete()) {
                Logger2.instance.warning(TAG, "Could not remove " + files[i].getName());
            }
        }
    }

    private void upload(FileSharingType type, String brandId, String targetId, File file, String caption, String eventId,
                        long fileRowId, UploadCallback callback) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String preview = previewOf(file, type);
        long rowId;
        String sentEventId = eventId;
        if (sentEventId == null) {
            sentEventId = IdGenerator.generate();
            Dialog2 dialog = manager.dialogManager.getActiveDialog();
            MessagingChatMessage message = new MessagingChatMessage(manager.participantManager.getConsumerId(brandId), caption,
                    System.currentTimeMillis(), dialog == null ? "TEMP_DIALOG" : dialog.getDialogId(), sentEventId,
                    type == FileSharingType.IMAGE ? MessagingChatMessage.MessageType.CONSUMER_IMAGE
                            : type == FileSharingType.VOICE ? MessagingChatMessage.MessageType.CONSUMER_VOICE
                            : MessagingChatMessage.MessageType.CONSUMER_DOCUMENT,
                    MessagingChatMessage.MessageState.PENDING, -1, ContentType.hosted_file.getText(), EncryptionVersion.NONE);
            rowId = manager.messages.insertOrUpdateMessageAsync(message, true).executeSync();
            FileMessage fileMessage = new FileMessage(preview, extension, file.getAbsolutePath(), null, rowId);
            fileMessage.setLoadStatus(FilesTable.LoadStatus.REQUESTING_URL);
            fileRowId = manager.eventStore.addFile(rowId, fileMessage).executeSync();
        } else {
            FileMessage stored = manager.eventStore.getByFileRowId(fileRowId);
            rowId = stored == null ? -1 : stored.getRelatedMessageRowId();
            manager.eventStore.updateStatus(fileRowId, FilesTable.LoadStatus.REQUESTING_URL, null);
        }
        final long messageRowId = rowId;
        final long storedFileRowId = fileRowId;
        final String publishedEventId = sentEventId;
        synchronized (this) {
            uploadingRows.add(messageRowId);
        }
        requestUrl(brandId, new GenerateURLForUploadFileRequest(extension, (int) file.length()), new UrlListener() {
            @Override
            public void onUrl(RelativePathInfo info) {
                executor.execute(() -> {
                    try {
                        manager.eventStore.updateStatus(storedFileRowId, FilesTable.LoadStatus.UPLOADING, null);
                        transfer(storageUrl(brandId, info), "PUT", file, null);
                        manager.eventStore.updateStatus(storedFileRowId, FilesTable.LoadStatus.COMPLETED, null);
                        finished(messageRowId);
                        new SendFileTask(manager, brandId, new SharedFile(info.relativePath, extension, preview, caption,
                                publishedEventId)).execute();
                        callback.onDone();
                    } catch (IOException e) {
                        failed(messageRowId, storedFileRowId, publishedEventId);
                        callback.onFailed(e);
                    }
                });
            }

            @Override
            public void onError(Exception error) {
                failed(messageRowId, storedFileRowId, publishedEventId);
                callback.onFailed(error);
            }
        });
    }

    private synchronized void finished(long messageRowId) {
        uploadingRows.remove(messageRowId);
    }

    private void failed(long messageRowId, long fileRowId, String eventId) {
        finished(messageRowId);
        manager.eventStore.updateStatus(fileRowId, FilesTable.LoadStatus.FAILED, null);
        manager.messages.updateMessagesStateByEventIdAsync(eventId, MessagingChatMessage.MessageState.ERROR);
    }

    private File copyToUploads(Uri uri, String brandId) throws IOException {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        if (extension == null) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        File copy = new File(FileTypes.folder(context.getFilesDir(), FileTypes.forUploads(), brandId),
                System.currentTimeMillis() + (TextUtils.isEmpty(extension) ? "" : "." + extension));
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                throw new IOException("Cannot read " + uri);
            }
            copy(in, out);
        }
        return copy;
    }

    /** A small JPEG preview of an image, base64; empty for other files. */
    private String previewOf(File file, FileSharingType type) {
        if (type != FileSharingType.IMAGE) {
            return "";
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, Math.max(bounds.outWidth, bounds.outHeight) / PREVIEW_SIZE);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
        return "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private String storageUrl(String brandId, RelativePathInfo info) {
        String domain = manager.brandManager.getServiceUrl(brandId, "swift");
        String base = domain == null ? "" : domain.startsWith("http") ? domain : "https://" + domain;
        return base + info.relativePath + "?temp_url_sig=" + info.queryParams.tempUrl + "&temp_url_expires=" + info.queryParams.expireTime;
    }

    /** PUTs the file to the url, or GETs the url into the target file. */
    private static void transfer(String url, String method, File source, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (source != null) {
                connection.setDoOutput(true);
                try (InputStream in = new java.io.FileInputStream(source); OutputStream out = connection.getOutputStream()) {
                    copy(in, out);
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("File storage answered " + code);
            }
            if (target != null) {
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    copy(in, out);
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private interface UrlListener {
        void onUrl(RelativePathInfo info);

        void onError(Exception error);
    }

    /** Asks the messaging server (on the brand's socket) for a temporary URL of the file storage. */
    private void requestUrl(String brandId, AbstractRequest body, UrlListener listener) {
        MessageRepository.getInstance().send(new UrlRequest(manager.brandManager.getConnectionUrl(brandId), body, listener));
    }

    private static final class UrlRequest extends NamedRequest<BodyRequest.BodyResponse, UrlRequest> {
        private final AbstractRequest body;
        private final UrlListener listener;

        UrlRequest(String socketUrl, AbstractRequest body, UrlListener listener) {
            super(socketUrl);
            this.body = body;
            this.listener = listener;
        }

        @Override
        public String toJson() {
            return body.toJsonString(getRequestId());
        }

        @Override
        public String getRequestName() {
            return body.getType();
        }

        @Override
        public BaseEventHandler<BodyRequest.BodyResponse, UrlRequest> createResponseHandler() {
            return new BaseEventHandler<BodyRequest.BodyResponse, UrlRequest>() {
                @Override
                public String getResponseType() {
                    return null;
                }

                @Override
                public BodyRequest.BodyResponse parse(JSONObject message) throws JSONException {
                    return new BodyRequest.BodyResponse(message);
                }

                @Override
                public boolean handle(BodyRequest.BodyResponse response) {
                    if (response.code >= 200 && response.code < 300 && response.body != null) {
                        listener.onUrl(response.body);
                    } else {
                        listener.onError(new IOException("No file storage URL (" + response.code + ")"));
                    }
                    return true;
                }

                @Override
                public void onRequestLost() {
                    listener.onError(new IOException("Socket closed before the file storage URL came"));
                }
            };
        }
    }
}
