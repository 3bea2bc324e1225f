package com.orange.care.claim.manager;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orange.care.portfolio.model.PortfolioItemType;
import com.orange.care.claim.model.Claim;
import com.orange.care.claim.model.ClaimPutSuccess;
import com.orange.care.claim.model.ClaimUploadSuccess;
import com.orange.care.core.common.data.link.Link;
import com.orange.care.core.common.json.LinkTypeDeserializer;

import com.orange.care.portfolio.business.parser.PortfolioItemTypeDeserializer;
import app.support.ImageCompressor;
import care.common.modules.claim.data.api.ClaimApi;
import care.common.modules.core.manager.BaseManager;
import care.common.modules.core.manager.config.ContextConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import reactive.util.RxTransformers;

import x.c.k;

/**
 * Holds the state of one claim being edited: the current claim, the files queued for upload and
 * the last camera picture file.
 */
public class ClaimManager extends BaseManager {

    /**
     * One pending upload: the local copy to send, the name shown to the server and its MIME type.
     */
    public class Attachment {
        public File file;
        public String fileName;
        public String mimeType;

        public Attachment(File file, String fileName, String mimeType) {
            this.file = file;
            this.fileName = fileName;
            this.mimeType = mimeType;
        }
    }

    public class InvalidTypeException extends Exception {
    }

    public class InvalidSizeException extends Exception {
    }

    public k<Claim> claimObservable;

    /**
     * Filled by addFile and read by sendAttachments; reset replaces it with a new empty list.
     */
    public List<Attachment> attachments = new ArrayList<>(); // List of attachments (attachments are files)

    public Claim claim;

    public Uri pictureUri;

    /**
     * Empty until createPictureFile runs; addFile only renames an attachment when this is
     * non-empty.
     */
    public String pictureName = "";

    public String mimeType;

    /**
     * Reset the claim stack
     */
    public void reset() {
        // Drops cached responses as well, so a later claim does not reuse data from this one.
        clearCache(true);
        attachments = new ArrayList<>();
        claim = null;
    }

    /**
     * Set the current claim
     *
     * @param claim the claim to consider
     * @return the same claim
     */
    public Claim setClaim(Claim claim) throws Exception {
        this.claim = claim;
        return claim;
    }

    /**
     * Puts a claim on current claim
     *
     * @param claim the claim to put
     * @return an observable on the server response
     */
    public k<ClaimPutSuccess> updateClaim(Claim claim) {

        // Copies the claim with two fields left null so Gson leaves them out of the PUT body; the
        // id is kept because it goes into the request path.
        Claim tempFake = new Claim(claim.getId(),
                claim.getCid(),
                claim.getType(),
                claim.getChannel(),
                claim.getStatus(),
                claim.getCreationDate(),
                claim.getClosingDate(),
                claim.getContact(),
                null,
                claim.getContent(),
                claim.getAttachments(),
                null);
        // The manager's cid replaces the claim's own, so the body and the path always carry the
        // same cid.
        tempFake.setCid(cid);
        String json = new Gson().toJson(tempFake);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json);

        return ((ClaimApi) getService()).updateClaim(cid, tempFake.getId(), body)
                .compose(RxTransformers::applySchedulers)
                .compose(RxTransformers::applyErrorHandling);
    }

    /**
     * Create a new empty file and stores the uri of this file as pictureUri attribute
     *
     * @return the new file
     * @throws IOException if the file cannot be created
     */
    public File createPictureFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        pictureName = "IMG_" + timeStamp;
        // Tries the public DCIM/Camera folder first and falls back to the external storage root if
        // the file cannot be created there.
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File image = new File(storageDir, pictureName + ".jpg");
        boolean success = false;
        try {
            // createNewFile returns false if the file already exists, so a second picture taken
            // within the same second also falls through to the fallback path.
            success = image.createNewFile();
        } catch (IOException e) {
            // on rien à faire
        }
        if (!success) {
            File externalRootDirectory = Environment.getExternalStorageDirectory();
            image = new File(externalRootDirectory, pictureName + ".jpg");
            if (!image.createNewFile()) {
                throw new IOException("Unable to create file for picture storage");
            }
        }
        pictureUri = Uri.fromFile(image);
        return image;
    }

    public ClaimManager(Context appContext, String claimBaseUrl) {
        super(appContext, claimBaseUrl, new ContextConfig(appContext));
    }

    /**
     * Clear the modified flag corresponding to current entity in edit
     *
     * @param claim the entity in edit
     * @return the same claim
     * @throws Exception
     */
    public Claim clearModified(Claim claim) throws Exception {
        modified = false;
        return claim;
    }

    /**
     * Uploads the pending attachments of the current claim.
     *
     * @return an observable on the server response
     */
    public k<ClaimUploadSuccess> sendAttachments() {
        Map<String, RequestBody> attachmentsForServer = new HashMap<>();
        for (Attachment attachment : attachments) {
            // The key becomes the part name and then closes the quote to inject a filename, e.g.
            // "a.pdf" gives name="a.pdf"; filename="a.pdf". Entries with equal fileName overwrite
            // each other in the map.
            attachmentsForServer.put(String.format("%1$s\"; filename=\"%1$s", attachment.fileName),
                    RequestBody.create(MediaType.parse(attachment.mimeType), attachment.file));
        }

        // claim must be set before calling, since its id goes into the path.
        return ((ClaimApi) getService()).sendAttachments(cid, claim.getId(), attachmentsForServer)
                .compose(RxTransformers::applySchedulers)
                .compose(RxTransformers::applyErrorHandling);
    }


    /**
     * Add a file to send to the current attachment list
     *
     * @param uri the uri that points to the given file
     * @return true once the file is added
     * @throws Exception
     */
    public boolean addFile(Uri uri) throws Exception {
        // The random prefix keeps two picks of the same source name from overwriting each other in
        // the cache folder.
        String filename = UUID.randomUUID().toString(); //With UUID, we ensure the uniqueness of the filename hence avoiding to mix attachments
        String fileEnd = getFileName(uri);
        if (fileEnd != null) {
            // Keeps only the last path segment so a provider name cannot point outside the cache
            // directory. If no name is found, the literal "null" is appended.
            fileEnd = new File(fileEnd).getName();
        }
        OutputStream output = null;
        String fileDir;
        // openInputStream may return null for some providers, which would throw when read.
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {

            fileDir = context.getExternalCacheDir() + File.separator + filename + fileEnd;
            output = new FileOutputStream(fileDir);
            byte[] buf = new byte[2048];
            int len;
            while ((len = input.read(buf)) > 0) {
                output.write(buf, 0, len);
            }
            output.flush();
        } finally {
            if (output != null) {
                output.close();
            }
        }

        File file = new File(fileDir);

        // Takes the text after the last dot, e.g. "x.JPG" gives "jpg". With no dot the whole name
        // is used, which matches no type and is rejected.
        String finalMimeType = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase();

        // Any other mimeType value skips validation and keeps the caller's value as is.
        try {
        if ("image/*".equals(mimeType)) {
            if ("gif".equals(finalMimeType)) {
                if (!claim.getAttachmentsRequirements().isGif()) throw new InvalidTypeException();
                mimeType = "image/gif";
            } else if ("png".equals(finalMimeType)) {
                if (!claim.getAttachmentsRequirements().isPng()) throw new InvalidTypeException();
                mimeType = "image/png";
            } else if ("jpg".equals(finalMimeType) || "jpeg".equals(finalMimeType)) {
                if (!claim.getAttachmentsRequirements().isJpg()) throw new InvalidTypeException();
                mimeType = "image/jpeg";
            } else throw new InvalidTypeException();
        } else if ("application/pdf".equals(mimeType)) {
            if (!"pdf".equals(finalMimeType)) throw new InvalidTypeException();
            if (!claim.getAttachmentsRequirements().isPdf()) throw new InvalidTypeException();
            mimeType = "application/pdf";
        }
        } catch (InvalidTypeException e) {
            file.delete();
            throw e;
        }

        new StringBuilder("addFile: taille du fichier copié dans le cache = ").append(file.length()).toString();

        // Only JPEG and PNG are recompressed. If compression fails, including on OutOfMemoryError,
        // the uncompressed copy is kept and still checked for size below.
        try {
            if ("image/jpeg".equals(mimeType)) {
                ImageCompressor imageCompressor = new ImageCompressor(context);
                imageCompressor.setQuality(85);
                imageCompressor.setMaxWidth(4000);
                imageCompressor.setMaxHeight(4000);
                imageCompressor.setCompressFormat(Bitmap.CompressFormat.JPEG);
                imageCompressor.setDestinationDirectoryPath(context.getCacheDir().getAbsolutePath());
                file = imageCompressor.compressToFile(file);
                String s = "compressFile: taille du fichier compressé = " + file.length();
            } else if ("image/png".equals(mimeType)) {
                ImageCompressor imageCompressor = new ImageCompressor(context);
                imageCompressor.setQuality(85);
                imageCompressor.setMaxWidth(4000);
                imageCompressor.setMaxHeight(4000);
                imageCompressor.setCompressFormat(Bitmap.CompressFormat.PNG);
                imageCompressor.setDestinationDirectoryPath(context.getCacheDir().getAbsolutePath());
                file = imageCompressor.compressToFile(file);
                String s = "compressFile: taille du fichier compressé = " + file.length();
            }
        } catch (Exception | OutOfMemoryError e) {
            // le fichier ne sera pas compressé
        }
        // The check applies to this file plus the files already queued against the total limit.
        long totalSize = file.length();
        for (Attachment attachment : attachments) {
            totalSize += attachment.file.length();
        }
        if (totalSize > claim.getAttachmentsRequirements().getMaxTotalSize()) {
            file.delete();
            new File(fileDir).delete();
            throw new InvalidSizeException();
        }

        // on trouve le nom du fichier sur la caméra (ou autre) et de set dedans l'image actuelle sinon le nom généré
        String name = getFileName(uri);
        // Camera shots made by createPictureFile are listed under their "IMG_<timestamp>.jpg" name
        // instead of the provider's name.
        if (!TextUtils.isEmpty(pictureName) && name.startsWith(pictureName)) {
            name = pictureName + ".jpg";
        }
        attachments.add(new Attachment(file, name, mimeType));
        return true;
    }

    /**
     * Retrieve the file name from the provider from uri
     *
     * @param uri the uri that points on the file
     * @return the filename
     */
    public String getFileName(Uri uri) {
        String result = null;
        // getScheme may be null for a relative uri, which would throw here.
        if (uri.getScheme().equals("content")) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndex returns -1 when the provider has no DISPLAY_NAME column.
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            }
        }
        // Falls back to the last segment of the uri path, e.g. "/a/b/c.png" gives "c.png".
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Builds the retrofit service for the claim API.
     *
     * @param retrofitBuilder the retrofit builder to build
     * @return the claim API service
     */
    @Override
    public Object createService(Retrofit.Builder retrofitBuilder) {
        GsonBuilder builder = new GsonBuilder();

        builder.registerTypeAdapter(Link.class, new LinkTypeDeserializer());
        builder.registerTypeAdapter(PortfolioItemType.class, new PortfolioItemTypeDeserializer());

        Gson gson = builder.create();

        return (ClaimApi) retrofitBuilder
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(ClaimApi.class);
    }

    /**
     * Provides the interceptor to use inside the retrofit object.
     *
     * @return no interceptor is used here.
     */
    @Override
    public Interceptor getInterceptor() {
        // Returning null means no extra interceptor is added to this manager's client.
        return null;
    }
}
