/*
 * Counts crash reports by keeping one empty marker file per report and filtering the file names. A
 * name is expected to start with a date in dateFormat up to its first underscore and to carry
 * "_FATAL" and "_<messageType>" tokens. countReports lists the directory through matchesFilter,
 * which checks the fatal flag, then the type, then the date.
 */
package app.crash.reports;

import android.content.Context;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.crash.AcraReporter;

/**
 * Handle report counter
 */

public class ReportCountStore {

    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);

    public final File directory;

    public ReportCountStore(Context context) {
        this(new File(new File(new File(context.getFilesDir(), "vallelix"), "acra"), "count"));
    }

    public ReportCountStore(File directory) {
        this.directory = directory;

        // The directory is created up front so that later listing and file creation find it.
        directory.mkdirs();
    }

    public int countReports(final boolean fatal, final int messageType, final Date min, final Date max) {
        final File[] files = directory.listFiles((dir, name) -> matchesFilter(name, fatal, messageType, min, max));

        // listFiles returns null when the directory is missing or unreadable, and that counts as
        // zero.
        return files != null ? files.length : 0;
    }

    public void createNamedFile(String reportName) {
        createFile(new File(directory, reportName));
    }

    public void createFile(File fileToCreate) {
        try {
            // createNewFile leaves an existing file alone, so reusing a name adds no count.
            fileToCreate.createNewFile();
        } catch (Exception e) {
            AcraReporter.logger.d("V3DReporter", "An error occurred while create count file...", e);
        }
    }

    public void deleteAll() {
        if (directory.exists()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!file.delete()) {
                        // A file that cannot be deleted now is queued for removal when the JVM
                        // exits.
                        file.deleteOnExit();
                    }
                }
            }
        }
    }

    /**
     * Checks whether a count file name matches the fatal flag, the message type and the date range.
     */
    public boolean matchesFilter(String name, boolean isFatal, int messageType, Date min, Date max) {
        if (isFatal != name.contains("_FATAL")) {
            return false;
        }

        // messageType = -1 applies to all
        if (messageType != -1 && !containsMessageType(name, messageType)) {
            return false;
        }

        // A name with no parsable date is treated as dated now.
        Date date = parseDate(name);

        // Both bounds are exclusive, so a date equal to min or max is not counted; a null bound
        // leaves that side open.
        return (min == null || date.after(min)) && (max == null || date.before(max));
    }

    private static boolean containsMessageType(String name, int messageType) {
        String token = "_" + messageType;
        int index = name.indexOf(token);
        while (index != -1) {
            int end = index + token.length();
            // The token must not be followed by a digit, so type 3 skips "_31" but matches
            // "_3_FATAL" or a name ending in "_3".
            if (end == name.length() || !Character.isDigit(name.charAt(end))) {
                return true;
            }
            index = name.indexOf(token, index + 1);
        }
        return false;
    }

    public final Date parseDate(String name) {
        try {
            // For a name with no underscore, indexOf returns -1 and substring throws, so the
            // current time is returned.
            return dateFormat.parse(name.substring(0, name.indexOf("_")));
        } catch (Exception e) {
            return new Date();
        }
    }
}
