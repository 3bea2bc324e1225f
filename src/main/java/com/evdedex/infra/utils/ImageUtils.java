package com.evdedex.infra.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.logging.Logger2;
import files.FileTypes;

/**
 * Images of the conversation stored on the device.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Stores the preview of a shared file (base64, optionally as a "data:" URI) in the brand's
     * thumbnails folder.
     *
     * @return the stored file's path, or null when there is no usable preview
     */
    public static String savePreviewImage(Context context, String preview, String brandId) {
        if (context == null || TextUtils.isEmpty(preview)) {
            return null;
        }
        String data = preview;
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma > 0) {
            data = data.substring(comma + 1);
        }
        byte[] bytes;
        try {
            bytes = Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Logger2.instance.warning("ImageUtils", "Preview is not base64: " + e.getMessage());
            return null;
        }
        File file = new File(FileTypes.folder(context.getFilesDir(), FileTypes.forThumbnails(), brandId),
                System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            Logger2.instance.warning("ImageUtils", "Could not store the preview: " + e.getMessage());
            return null;
        }
        return file.getAbsolutePath();
    }
}
