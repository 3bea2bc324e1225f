package com.evdedex.infra.database.tables;

import android.content.ContentValues;
import android.database.Cursor;

import database.DbTask;
import database.DbThread;
import database.TableModel;
import profile.FileMessage;

/**
 * The "files" table: the files shared in the conversation (one row per file message), with the
 * state of their upload or download.
 */
public class FilesTable extends TableModel {

    /** Where a file's upload or download stands. */
    public enum LoadStatus {
        NOT_STARTED,
        REQUESTING_URL,
        PROCESSING,
        UPLOADING,
        DOWNLOADING,
        COMPLETED,
        FAILED,
        PREVIEW_ERROR
    }

    public FilesTable() {
        super("files");
    }

    private static ContentValues values(long messageRowId, FileMessage file) {
        ContentValues cv = new ContentValues();
        cv.put("fileType", file.getFileType());
        cv.put("localUrl", file.getLocalUrl());
        cv.put("preview", file.getPreview());
        cv.put("loadStatus", file.getLoadStatus().ordinal());
        cv.put("relatedMessageRowID", messageRowId);
        cv.put("swiftPath", file.getRelativePath());
        return cv;
    }

    /** Stores the file of the message; gives its row id. */
    public DbTask<Long> addFile(long messageRowId, FileMessage file) {
        return new DbTask<>(() -> getDatabase().insert(values(messageRowId, file)));
    }

    public FileMessage getByFileRowId(long fileRowId) {
        return queryOne("_id = ?", String.valueOf(fileRowId));
    }

    public FileMessage getByMessageRowId(long messageRowId) {
        return queryOne("relatedMessageRowID = ?", String.valueOf(messageRowId));
    }

    /** Sets the load state of the file (and its downloaded copy, when given). */
    public void updateStatus(long fileRowId, LoadStatus status, String localUrl) {
        ContentValues cv = new ContentValues();
        cv.put("loadStatus", status.ordinal());
        if (localUrl != null) {
            cv.put("localUrl", localUrl);
        }
        DbThread.post(() -> getDatabase().update(cv, "_id = ?", new String[]{String.valueOf(fileRowId)}));
    }

    private FileMessage queryOne(String where, String arg) {
        Cursor cursor = getDatabase().rawQuery("SELECT _id AS file_row_id, fileType, localUrl, preview, loadStatus, "
                + "relatedMessageRowID, swiftPath FROM files WHERE " + where + " LIMIT 1", arg);
        try {
            return cursor.moveToFirst() ? FileMessage.fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }
}
