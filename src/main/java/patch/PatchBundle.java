/*
 * Groups a named, versioned bundle with a growing list of file entries, each carrying its file
 * name, size and attribute map.
 */
package patch;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PatchBundle {
    public final String name;
    public final String version;
    /**
     * Starts empty; callers append to it, since only the reference is final.
     */
    public final List<PatchEntry> entries = new LinkedList<>();

    public PatchBundle(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static class PatchEntry {
        public final String fileName;
        public final long size;
        public final Map<String, String> attributes;

        public PatchEntry(String fileName, long size, Map<String, String> attributes) {
            this.fileName = fileName;
            this.size = size;
            this.attributes = attributes;
        }
    }
}
