package files;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The file extensions (lower case) that the chat shares as images, documents and voice
 * messages.
 */
public final class FileExtensions {

    private static final List<String> IMAGES = Collections.unmodifiableList(Arrays.asList("jpg", "jpeg", "png", "gif"));
    private static final List<String> DOCUMENTS = Collections.unmodifiableList(Arrays.asList("pdf", "docx", "pptx", "xlsx"));
    private static final List<String> VOICE = Collections.unmodifiableList(Arrays.asList("m4a", "mp3", "wav", "aac"));

    private FileExtensions() {
    }

    public static List<String> getImageExtensions() {
        return IMAGES;
    }

    public static List<String> getDocumentExtensions() {
        return DOCUMENTS;
    }

    public static List<String> getVoiceExtensions() {
        return VOICE;
    }
}
