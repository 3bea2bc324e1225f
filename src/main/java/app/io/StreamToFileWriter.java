/*
 * Copies an input stream into the file held in the file field, replacing its contents, in
 * 1024-byte chunks until end of stream. The output stream is closed by try-with-resources even
 * when a read or write fails; the input stream is left for the caller to close.
 */
package app.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.common3.AppLogger;

public class StreamToFileWriter {

    /**
     * Must be set before writeStream, which creates the file or truncates it.
     */
    public File file;

    public void writeStream(InputStream inputStream) throws IOException {
        try (
                final OutputStream outputStream = new FileOutputStream(file);
        ) {

            // set modification date
            if (!file.setLastModified(System.currentTimeMillis())) {
                // A failed timestamp update is only logged and the copy goes on.
                AppLogger.verbose("GenericPdfConverter", String.format("Modification time of file %s could not be changed normally ", file.getAbsolutePath()));
            }

            final byte[] buffer = new byte[1024];
            int read;

            // we read the inputStream content and we inject it in the outputStream
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }

        }
    }
}
