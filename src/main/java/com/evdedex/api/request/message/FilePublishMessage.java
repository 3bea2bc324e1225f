package com.evdedex.api.request.message;

import org.json.JSONObject;

/**
 * A shared file: its caption, type, base64 preview and path on the file server.
 */
public class FilePublishMessage extends BasePublishMessage {

    private final String fileType;
    private final String preview;
    private final String relativePath;

    public FilePublishMessage(JSONObject body) {
        super(body.optString("caption"));
        this.fileType = body.optString("fileType");
        this.preview = body.optString("preview");
        this.relativePath = body.optString("relativePath");
    }

    @Override
    public PublishMessageType getType() {
        return PublishMessageType.FILE;
    }

    public String getFileType() {
        return fileType;
    }

    public String getPreview() {
        return preview;
    }

    public String getRelativePath() {
        return relativePath;
    }

    /** The last part of the file's path. */
    public String getFileName() {
        int slash = relativePath == null ? -1 : relativePath.lastIndexOf('/');
        return slash < 0 ? relativePath : relativePath.substring(slash + 1);
    }
}
