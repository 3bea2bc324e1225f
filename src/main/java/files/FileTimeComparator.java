package files;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by last-modified time, newest first.
 */

public class FileTimeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        Long t1 = ((File) o1).lastModified();
        Long t2 = ((File) o2).lastModified();

        // Only the sign of the difference is used, so the file with the larger (newer) time sorts
        // first.
        long diff = t1 - t2;
        return (diff > 0 ? -1 : (diff == 0 ? 0 : 1));   // 0 - same, -1 o1>o2, 1 o1<o2
    }

    public FileTimeComparator(FileManager owner) {}
} // of class
