/*
 * Variant of the upload task for a file whose path is already known. It also carries a file name,
 * last-modified time, size and label. prepare derives extension and content type from imagePath,
 * which setPath sets. It skips the parent's content-resolver lookup and its JPG fallback, and logs
 * the results.
 */
package app.upload2;

import android.content.Context;
import android.webkit.MimeTypeMap;

import app.logging.Logger2;

public class ReUploadImageTaskBundle extends ImageUploadTask {
    public String fileName;
    public long lastModified;
    public long fileSize;
    public String label;

    @Override
    public ReUploadImageTaskBundle prepare(int consumerId, Context context) {
        setConsumerId(consumerId);
        // imagePath must be set through setPath first. "/x/y.png" gives "PNG" here and "image/png"
        // on the next line.
        imageTypeExtension = MimeTypeMap.getFileExtensionFromUrl(imagePath).toUpperCase();
        // Unlike the parent's prepare, no JPG fallback or GIF rewrite follows, so a ".gif" path
        // keeps "GIF" and "image/gif".
        imageContentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(imageTypeExtension.toLowerCase());
        Logger2.INSTANCE.debug("ReUploadImageTaskBundle", "build: mImageUri: " + imageUri
                + " mImageTypeExtension = " + imageTypeExtension + " mImageContentType = " + imageContentType);
        return this;
    }

    public ReUploadImageTaskBundle setFileName(String name) {
        fileName = name;
        return this;
    }

    public ReUploadImageTaskBundle setLastModified(long lastModified) {
        this.lastModified = lastModified;
        return this;
    }

    /**
     * Writes the same imagePath field that the parent's prepare fills from ImageUtils.k; this
     * class's prepare reads it without overwriting it.
     */
    public ReUploadImageTaskBundle setPath(String path) {
        imagePath = path;
        return this;
    }

    public ReUploadImageTaskBundle setSize(long size) {
        this.fileSize = size;
        return this;
    }

    public ReUploadImageTaskBundle setLabel(String label) {
        this.label = label;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getLabel() {
        return label;
    }
}
