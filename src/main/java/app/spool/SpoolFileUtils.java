package app.spool;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

import app.log.LogHelper;

public class SpoolFileUtils {

    private static final String TAG = "V3D-EQ-SPOOLER";

    static final String SEPARATOR = "_";

    /**
     * Refuses to overwrite an existing target. A failed rename throws instead of returning false.
     */
    public File moveFile(File oldFile, File newFile) throws IOException {

        // Check that target does not exists
        if (newFile.exists()) {
            throw new IOException(
                    "Can't rename file "
                            + oldFile.getAbsolutePath()
                            + " to "
                            + newFile
                            + ", the file "
                            + newFile.getAbsolutePath()
                            + " already exist.");
        }

        // Move file
        if (!oldFile.renameTo(newFile)) {
            throw new IOException(
                    "Can't rename file "
                            + oldFile.getAbsolutePath()
                            + " to "
                            + newFile.getAbsolutePath());
        }

        // Done
        return newFile;
    }

    /**
     * Delete kpi file
     *
     * @param kpiFile the file to delete
     * @return true if delete or false otherwise
     */
    public boolean deleteFile(@NonNull final File kpiFile) {

        boolean delete = kpiFile.delete();

        // Delete on exit if it can't be deleted now
        if (!delete) {
            kpiFile.deleteOnExit();
            LogHelper.verbose(TAG, kpiFile.getName() + " will be deleted");
        } else {
            LogHelper.verbose(TAG, kpiFile.getName() + " is deleted");
        }

        return delete;
    }

    public boolean isValidFileName(@NonNull String fileName) {

        // Treat the extension as a part
        fileName = fileName.replace(".", "_");

        try {
            // Must be at least key_timestamp_nanotime_extension
            String[] parts = fileName.split("_");
            String deviceId = parts[0];
            // This parse only validates that the second part is numeric. Its value is not used.
            Long timeStamp = Long.valueOf(parts[1]);

            // Valid if it match the size
            return (deviceId.length() == 16 || deviceId.length() == 32) && parts.length >= 3;
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException expected) {
            return false;
        }
    }

    public String getFilePrefix(File file) {

        // Treat the extension as a part
        String fileName = file.getName().replace(".", "_");

        // Must be at least key_timestamp_nanotime_extension
        String[] parts = fileName.split("_");

        return parts[0];
    }

    public String getFileSuffix(File file) {

        // Treat the extension as a part
        String fileName = file.getName().replace(".", "_");

        // Must be at least key_timestamp_nanotime_retry_count_extension
        String[] parts = fileName.split("_");

        // Without "retry" the extension is part 3; with it, the extension is part 5
        // (key_ts_nano_retry_N_ext). Returns null if the name is shorter.
        return fileName.contains("retry") ? (parts.length > 5 ? parts[5] : null) : (parts.length > 3 ? parts[3] : null);
    }

    public int getRetryCount(File file) {

        // Treat the extension as a part
        String fileName = file.getName().replace(".", "_");

        // Key_timestamp_nanotime_retry_count_extension
        String[] parts = fileName.split("_");

        // The retry count is part 4 and exists only in names containing "retry". A non-numeric
        // value there throws NumberFormatException.
        return fileName.contains("retry") && parts.length > 4 ? Integer.parseInt(parts[4]) : 0;
    }

    public long getFileTimestamp(File file) {

        // Treat the extension as a part
        String fileName = file.getName().replace(".", "_");

        // Must be at least key_timestamp_nanotime_extension
        String[] parts = fileName.split("_");

        return parts.length > 1 ? Long.parseLong(parts[1]) : 0;
    }

    public long parseTimestamp(@NonNull File file) {

        // Treat the extension as a part
        String fileName = file.getName().replace(".", SEPARATOR);

        String[] parts = fileName.split(SEPARATOR);

        try {
            // Counts from the end: the timestamp is third from last in key_timestamp_nanotime.ext.
            // Retry names shift this and give a different part.
            return Long.parseLong(parts[parts.length - 3]);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            LogHelper.warn(TAG, "Failed to parse file timestamp from : " + fileName + " for reason : " + e.getMessage());
        }

        // Invalid case

        return 0;
    }

    public String getFileKey(File file) {
        // Treat the extension as a part
        String fileName = file.getName().replace(".", SEPARATOR);

        // Must be at least key_timestamp
        String[] parts = fileName.split(SEPARATOR);

        return parts[0] + SEPARATOR + parts[1];
    }

    public String buildRetryName(@NonNull File file) {

        // The count goes from 0 to 1 on the first retry, giving key_ts_nano_retry_1.ext. Later
        // retries rewrite parts[3] ("retry") and increment N.
        int count = getRetryCount(file) + 1;

        // Treat the extension as a part
        String fileName = file.getName().replace(".", "_");

        // Must be at least key_timestamp_nanotime_extension
        String[] parts = fileName.split("_");

        StringBuilder name = new StringBuilder();
        name.append(parts[0]).append(SEPARATOR);
        name.append(parts[1]).append(SEPARATOR);
        name.append(parts[2]).append(SEPARATOR);

        if (fileName.contains("retry")) {

            if (parts.length > 3) {
                name.append(parts[3]).append(SEPARATOR);
            }

            name.append(count).append(".").append(parts[5]);

        } else {
            // Without retry
            name.append("retry").append(SEPARATOR);
            name.append(count).append(".").append(parts[3]);
        }

        return name.toString();
    }
}
