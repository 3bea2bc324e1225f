/*
 * Fluent upload task that extends UrlModel. It adds full-size and thumbnail flags and overrides
 * setters so they return this type for chaining. prepare must run after setImageUri, because it
 * reads imageUri. prepare records the consumer id and the image path from ImageUtils.k. It then
 * derives a content type and an uppercase extension from the URI and normalizes them to JPG or
 * PNG.
 */
package app.upload2;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.evdedex.infra.utils.ImageUtils;

import model.UrlModel;

import linkpreview.CsatHelper;

import messaging.requests.RouteHelper;

public class ImageUploadTask extends UrlModel {
    
    public boolean fullSize;
    public boolean thumbnail;

    @Override
    public ImageUploadTask prepare(int consumerId, Context context) {
        setConsumerId(consumerId);
        // imageUri must already be set through setImageUri, since both this call and the scheme
        // check below read it.
        imagePath = ImageUtils.k(context, imageUri);

        // Content URIs: the MIME type comes from the content resolver
        if (ContentResolver.SCHEME_CONTENT.equals(imageUri.getScheme())) {
            ContentResolver cR = context.getContentResolver();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // The resolver can return null, and then the extension is not touched and keeps any
            // earlier value.
            imageContentType = cR.getType(imageUri);

            if(imageContentType != null) {
                String fileExtensionFromMimeType = mime.getExtensionFromMimeType(imageContentType);
                if (fileExtensionFromMimeType != null) {
                    // For example, "image/png" maps to "png", which is stored as "PNG".
                    imageTypeExtension = fileExtensionFromMimeType.toUpperCase();
                }
            }
        } else {
            // Any other URI: the extension is taken from the URI itself
            String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(imageUri.toString());
            if(fileExtensionFromUrl != null) {
                imageTypeExtension = fileExtensionFromUrl.toUpperCase();
            }
            if(imageTypeExtension != null) {
                imageContentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(imageTypeExtension.toLowerCase());
            }
        }

        // Anything other than JPG or PNG is treated as JPG
        if (!"jpg".equalsIgnoreCase(imageTypeExtension) && !"png".equalsIgnoreCase(imageTypeExtension)) {
            imageTypeExtension = "jpg".toUpperCase();
        }

        // Pairs with the extension fallback above: a GIF leaves prepare with extension "JPG" and
        // content type "image/jpeg".
        if ("image/gif".equals(imageContentType)) {
            imageContentType = "image/jpeg";
        }

        return this;
    }
    
    
    /**
     * These overrides only narrow the return type, so a chain such as
     * setImageUri(u).setFullSize(true).prepare(id, ctx) keeps its ImageUploadTask methods.
     */
    @Override
    public ImageUploadTask setCsatHelper(CsatHelper challengeCode) {
        super.setCsatHelper(challengeCode);
        return this;
    }
    
    @Override
    public ImageUploadTask setRouteHelper(RouteHelper routeHelper) {
        super.setRouteHelper(routeHelper);
        return this;
    }
    
    @Override
    public ImageUploadTask setMessageId(String messageId) {
        super.setMessageId(messageId);
        return this;
    }
    
    @Override
    public ImageUploadTask setUploadId(String uploadId) {
        super.setUploadId(uploadId);
        return this;
    }
    
    public boolean isFullSize() {
        return fullSize;
    }
    
    public boolean isThumbnail() {
        return thumbnail;
    }
 
    public ImageUploadTask setThumbnail(boolean thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    @Override
    public ImageUploadTask setFilePath(String path) {
        super.setFilePath(path);
        return this;
    }

    @Override
    public ImageUploadTask setImageUri(Uri uri) {
        super.setImageUri(uri);
        return this;
    }
  
    public ImageUploadTask setFullSize(boolean fullSize) {
        this.fullSize = fullSize;
        return this;
    }
    
}
