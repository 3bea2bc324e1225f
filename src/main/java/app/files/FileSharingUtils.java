/*
 * Classifies a shared file from its URI string: the content resolver gives its MIME type,
 * MimeTypeMap turns that into an extension, and FileSharingType maps the extension to a type. A
 * null extension or any exception along the way, which is logged, yields UNKNOWN; isDocument
 * treats null as false.
 */
package app.files;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.messaging.background.filesharing.FileSharingType;

import app.logging.Logger2;

public class FileSharingUtils {

    public static FileSharingType getFileSharingType(String fileUri, Context context) {
        try {
            Uri fileUriParse = Uri.parse(fileUri);
            String type = context.getContentResolver().getType(fileUriParse);
            String fileTypeByUri = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            if (fileTypeByUri != null) {
                return FileSharingType.getFileTypeFromExtension(fileTypeByUri);
            } else {
                return FileSharingType.UNKNOWN;
            }
        } catch (Exception e) {
            Logger2.INSTANCE.e("FileSharingUtils", ErrorCode.ERR_000000B8, "Failed to get file sharing type.", e);
            return FileSharingType.UNKNOWN;
        }
    }

    public static boolean isDocument(FileSharingType fileSharingType) {
        return fileSharingType != null && fileSharingType.getCommonFileType() == FileSharingType.CommonFileType.DOCUMENT;
    }
}
