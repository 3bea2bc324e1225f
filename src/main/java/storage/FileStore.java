package storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Text files kept in the application's private files directory, read by name.
 */
public final class FileStore {

    private static FileStore instance;

    private final File dir;

    private FileStore(Context context) {
        this.dir = context.getFilesDir();
    }

    public static synchronized FileStore getInstance(Context context) {
        if (instance == null) {
            instance = new FileStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public boolean exists(String name) {
        return new File(dir, name).isFile();
    }

    /**
     * Content of the file as UTF-8 text, or null when it cannot be read.
     */
    public String read(String name) {
        try (InputStream in = new FileInputStream(new File(dir, name))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
