package app.profile;

/**
 * A file the consumer shares once it is on the file server: its path there, type, small preview
 * (base64) and caption, and the event id of the stored message that shows it.
 */
public class SharedFile {

    private final String relativePath;
    private final String fileType;
    private final String preview;
    private final String caption;
    private final String eventId;

    public SharedFile(String relativePath, String fileType, String preview, String caption, String eventId) {
        this.relativePath = relativePath;
        this.fileType = fileType;
        this.preview = preview;
        this.caption = caption;
        this.eventId = eventId;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public String getFileType() {
        return fileType;
    }

    public String getPreview() {
        return preview;
    }

    public String getCaption() {
        return caption;
    }

    public String getEventId() {
        return eventId;
    }
}
