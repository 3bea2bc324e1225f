package linkpreview;

import android.app.Activity;
import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.evdedex.infra.Infra;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.logging.Logger2;

/**
 * Files of the chat: clearing its directory, saving a shared file where the user chose, and the
 * photos taken or picked for a conversation.
 */
public final class FileUtils {

    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /** Deletes everything under the directory, keeping the directory itself. */
    public static void clearDirectory(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clearDirectory(child);
            }
            if (!child.delete()) {
                Logger2.INSTANCE.debug(TAG, "clearDirectory: could not delete " + child.getName());
            }
        }
    }

    /** Copies the file into the document the uri names; false when either side fails. */
    public static boolean copyFileToUri(Context context, File file, Uri destination) {
        try (InputStream in = new FileInputStream(file);
             OutputStream out = context.getContentResolver().openOutputStream(destination)) {
            if (out == null) {
                return false;
            }
            copy(in, out);
            return true;
        } catch (IOException | SecurityException e) {
            Logger2.INSTANCE.warningWithThrowable(TAG, "copyFileToUri: failed", e);
            return false;
        }
    }

    /**
     * A new, empty photo file of the brand, shared through the app's file provider so the camera
     * can write it.
     */
    public static Uri createImageUri(Context context, String brandId) throws IOException {
        File dir = new File(context.getFilesDir(), "images/" + brandId);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        return FileProvider.getUriForFile(context, Infra.getFileProviderAuthorityPrefix() + context.getPackageName(), file);
    }

    /**
     * The path of the image: the file itself for a file uri, else a copy in the cache; null when
     * it cannot be read.
     */
    public static String getImageFile(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            copy(in, out);
            return copy.getPath();
        } catch (IOException | SecurityException e) {
            Logger2.INSTANCE.warningWithThrowable(TAG, "getImageFile: failed", e);
            return null;
        }
    }

    /**
     * The clockwise rotation in degrees that the image's EXIF orientation asks for; 0 when it has
     * none or cannot be read. A camera photo is read the same way.
     */
    public static int getImageRotation(String path, boolean fromCamera) {
        if (path == null) {
            return 0;
        }
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Logger2.INSTANCE.warningWithThrowable(TAG, "getImageRotation: failed, camera = " + fromCamera, e);
            return 0;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
