/*
 * Opens, checks and locates files inside the app's private files directory, which comes from
 * Context.getFilesDir. Every path is resolved relative to that directory. A failed open returns
 * null instead of throwing, and lastModified returns -1 when the context is null or the file does
 * not exist, so callers must check for these values.
 */
package app.storage.files;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileAccess
{
    public static InputStream openInput(final Context context, final String path) {
        FileInputStream fileInputStream;
        File file;

        final File privateDir = getPrivateDir(context);

        file = new File(privateDir, path);

        new StringBuilder().append("Reading local file : ").append(file.getAbsolutePath());

        try {
            fileInputStream = new FileInputStream(file);
        }
        catch (FileNotFoundException e) {
            new StringBuilder().append("Exception ").append(e);
            fileInputStream = null;
        }
        return fileInputStream;
    }

    public static OutputStream openOutput(final Context context, final String s) {
        FileOutputStream out;
        final File fileOutput = getPrivateDir(context);
        final File f = new File(fileOutput, s);
        try {
            // FileOutputStream truncates an existing file, so its earlier content is replaced.
            out = new FileOutputStream(f);
        }
        catch (FileNotFoundException ex) {
            new StringBuilder().append("Exception ").append(ex);
            out = null;
        }
        return out;
    }


    public static long lastModified(final Context context, final String s) {
        long lastModified = -1L;
        if (context == null) {
            return -1L;
        }
        final File privateDir = getPrivateDir(context);
        final File f = new File(privateDir, s);
        // The -1 for a missing file sets it apart from a real timestamp; File.lastModified itself
        // returns 0 when the time cannot be read.
        return f.exists() ? f.lastModified() : lastModified;
    }

    /**
     * A null context gives null here instead of an exception.
     */
    public static File getPrivateDir(final Context o) {
        if (o == null) {
            return null;
        }
        return o.getFilesDir();
    }

}
