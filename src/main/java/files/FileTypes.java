package files;

import java.io.File;

/**
 * The folders (under the app's files, "lp_files") where the chat keeps the files the consumer
 * sends, the files it downloads and the previews.
 */
public final class FileTypes {

    public static final String ROOT = "lp_files";

    private FileTypes() {
    }

    public static String forUploads() {
        return "uploads";
    }

    public static String forDownloads() {
        return "downloads";
    }

    public static String forThumbnails() {
        return "thumbnails";
    }

    /** The folder of the given kind for the brand (made when missing). */
    public static File folder(File filesDir, String kind, String brandId) {
        File folder = new File(new File(new File(filesDir, ROOT), kind), brandId == null ? "default" : brandId);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }
}
