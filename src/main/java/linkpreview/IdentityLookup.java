package linkpreview;

import java.io.File;

import files.FileTypes;

/**
 * Removes what the chat stored about the consumer in the app's files: the sent and downloaded
 * files and their previews.
 */
public final class IdentityLookup {

    private IdentityLookup() {
    }

    public static void clearFiles(File filesDir) {
        delete(new File(filesDir, FileTypes.ROOT));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
