package profile;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;

import com.evdedex.infra.database.tables.FilesTable;

/**
 * The file of a chat message as the "files" table keeps it: the local preview, the file type, the
 * downloaded copy, the path on the file server, the load state and the message row it belongs to.
 */
public class FileMessage {

    private final String preview;
    private final String fileType;
    private String localUrl;
    private final String relativePath;
    private final long relatedMessageRowId;
    private long fileRowId = -1;
    private FilesTable.LoadStatus loadStatus = FilesTable.LoadStatus.NOT_STARTED;

    public FileMessage(String preview, String fileType, String localUrl, String relativePath, long relatedMessageRowId) {
        this.preview = preview;
        this.fileType = fileType;
        this.localUrl = localUrl;
        this.relativePath = relativePath;
        this.relatedMessageRowId = relatedMessageRowId;
    }

    /** The given file, stored under the given row id. */
    public FileMessage(FileMessage other, long fileRowId) {
        this(other.preview, other.fileType, other.localUrl, other.relativePath, other.relatedMessageRowId);
        this.loadStatus = other.loadStatus;
        this.fileRowId = fileRowId;
    }

    /** The file of a message row joined with its file row ("file_row_id" is the file's _id). */
    public static FileMessage fromCursor(Cursor cursor) {
        int rowIndex = cursor.getColumnIndex("file_row_id");
        if (rowIndex < 0 || cursor.isNull(rowIndex)) {
            return null;
        }
        FileMessage fileMessage = new FileMessage(
                cursor.getString(cursor.getColumnIndex("preview")),
                cursor.getString(cursor.getColumnIndex("fileType")),
                cursor.getString(cursor.getColumnIndex("localUrl")),
                cursor.getString(cursor.getColumnIndex("swiftPath")),
                cursor.getLong(cursor.getColumnIndex("relatedMessageRowID")));
        fileMessage.fileRowId = cursor.getLong(rowIndex);
        fileMessage.loadStatus = FilesTable.LoadStatus.values()[cursor.getInt(cursor.getColumnIndex("loadStatus"))];
        return fileMessage;
    }

    public String getPreview() {
        return preview;
    }

    public String getFileType() {
        return fileType;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public long getRelatedMessageRowId() {
        return relatedMessageRowId;
    }

    public long getFileRowId() {
        return fileRowId;
    }

    public FilesTable.LoadStatus getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(FilesTable.LoadStatus loadStatus) {
        this.loadStatus = loadStatus;
    }

    /** The extras the file views read. */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong("EXTRA_FILE_ROW_ID", fileRowId);
        bundle.putString("EXTRA_LOCAL_URL", localUrl);
        bundle.putString("EXTRA_PREVIEW", preview);
        bundle.putString("EXTRA_FILE_TYPE", fileType);
        bundle.putInt("EXTRA_LOAD_STATUS", loadStatus.ordinal());
        bundle.putBoolean("EXTRA_FULL_IMAGE_EXISTS", !TextUtils.isEmpty(localUrl) && new File(localUrl).exists());
        bundle.putBoolean("EXTRA_PREVIEW_IMAGE_EXISTS", !TextUtils.isEmpty(preview) && new File(preview).exists());
        return bundle;
    }

    /** The extras of the given file that differ from this one's; this one takes them on. */
    public Bundle diff(FileMessage other) {
        Bundle bundle = new Bundle();
        if (other == null) {
            return bundle;
        }
        if (!TextUtils.equals(localUrl, other.localUrl) || loadStatus != other.loadStatus
                || fileRowId != other.fileRowId) {
            localUrl = other.localUrl;
            loadStatus = other.loadStatus;
            fileRowId = other.fileRowId;
            bundle.putAll(toBundle());
        }
        return bundle;
    }
}
