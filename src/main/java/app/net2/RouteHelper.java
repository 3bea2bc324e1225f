package app.net2;

import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.log.LogHelper;

/**
 * Base64 encoding of spool files.
 */
public final class RouteHelper {

    private RouteHelper() {
    }

    /**
     * Writes the Base64 form of the source file (no line breaks) to the destination file.
     *
     * @return true when the whole file was encoded
     */
    public static boolean encodeToFile(File source, File destination) {
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new Base64OutputStream(new FileOutputStream(destination), Base64.NO_WRAP)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            LogHelper.error("V3D-EQ-SPOOLER", "Base64 encoding failed (" + e + ")");
            return false;
        }
    }
}
