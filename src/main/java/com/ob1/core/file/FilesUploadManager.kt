/*
 * Copies a picked document into the app cache, checks its type against the caller's requirements,
 * compresses JPEG and PNG images, enforces a size limit and records the result as an attachment.
 * addFile drives the flow: copyFileToCache names the copy from a fresh UUID plus the display name
 * from getFileName. The broad type already held in currentMime is narrowed by extension, and
 * compressImage then picks its format from that narrowed value. createImageFile prepares a
 * timestamped camera file and remembers its base name, so a later addFile can store a matching
 * pick under that name plus ".jpg".
 */
package com.ob1.core.file

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.Log
import app.support.ImageCompressor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

class FilesUploadManager : Serializable {

    private val MIME_TYPE_JPG = "image/jpeg"
    private val MIME_TYPE_PNG = "image/png"
    private val MIME_TYPE_GIF = "image/gif"

    var currentMime: String? = null
    var currentPhotoUri: Uri? = null
    /**
     * Empty until createImageFile sets it to "IMG_" plus the timestamp, without extension.
     */
    private var imageFileName: String = ""
    val attachments = mutableListOf<FileAttachment>()

    @Throws(Exception::class)
    fun addFile(
            picked: Uri,
            requirements: AttachmentsRequirements?,
            context: Context
    ): Boolean {

        // The random prefix keeps two picks with the same display name from overwriting each other
        // in the cache.
        val uploadId = UUID.randomUUID().toString()
        val f = File(copyFileToCache(picked, uploadId, context))

        // Text after the last dot, lowercased, so "Photo.JPG" gives "jpg"; a name without a dot
        // yields the whole name, which no image case accepts.
        val ext = f.name.substring(f.name.lastIndexOf('.') + 1).lowercase()

        // Vérification type et détection MIME
        // A rejected file is removed from the cache before the exception goes up.
        try {
            // requirements must be non-null for images and PDFs; a null throws
            // NullPointerException, which this catch does not handle.
            if ("image/*" == currentMime) {
                when (ext) {
                    "jpg", "jpeg" -> {
                        if (!requirements!!.isJpg()) throw InvalidTypeException()
                        currentMime = MIME_TYPE_JPG
                    }
                    "gif" -> {
                        if (!requirements!!.isGif()) throw InvalidTypeException()
                        currentMime = MIME_TYPE_GIF
                    }
                    "png" -> {
                        if (!requirements!!.isPng()) throw InvalidTypeException()
                        currentMime = MIME_TYPE_PNG
                    }
                    else -> throw InvalidTypeException()
                }
            } else if ("application/pdf" == currentMime) {
                if ("pdf" != ext) throw InvalidTypeException()
                if (!requirements!!.isPdf()) throw InvalidTypeException()
                currentMime = "application/pdf"
            }
        } catch (e: InvalidTypeException) {
            f.delete()
            throw e
        }

        Log.d(this.javaClass.simpleName, "addFile: taille du fichier copié dans le cache = ${f.length()}")
        // Only JPEG and PNG are recompressed, so for GIF or PDF fCompressed is the same file as f.
        val fCompressed = compressImage(f, context)

        // Vérification de la taille
        if (fCompressed.length() > requirements!!.getSize()) {
            f.delete()
            fCompressed.delete()
            throw InvalidSizeException()
        }
        // The name comes from the original Uri, not from the UUID-prefixed cache copy.
        val filename = getFileName(picked, context)
        // When a camera base name exists and the display name starts with it, the attachment is
        // stored as that base name plus ".jpg"; otherwise the display name is kept.
        attachments.add(if (TextUtils.isEmpty(imageFileName).not() && filename.startsWith(imageFileName)) FileAttachment(fCompressed, imageFileName + ".jpg", currentMime) else FileAttachment(fCompressed, filename, currentMime))
        return true
    }

    /**
     * Copie un fichier du shared dans le cache local
     *
     * @param fileUri  uri du fichier à copier dans le cache
     * @param uploadId id à utiliser pour identifier le fichier dans le cache
     *
     * @return chemin absolu complet vers le fichier copié dans le cache
     */
    @Throws(IOException::class)
    fun copyFileToCache(
            fileUri: Uri,
            uploadId: String,
            context: Context
    ): String? {
        // Taking only the name part keeps any path segments in the display name out of the cache
        // path.
        val filename: String = File(getFileName(fileUri, context)).name
        context.contentResolver.openInputStream(fileUri)!!.use { inputStream ->
            val absoluteFilePath = context.cacheDir?.path + File.separator + uploadId + filename
            FileOutputStream(absoluteFilePath).use { fileOutputStream ->
                val buffer = ByteArray(2048)
                var read = inputStream.read(buffer)
                // Copies until read returns -1 at end of stream; a read of 0 also stops the loop.
                while (read > 0) {
                    fileOutputStream.write(buffer, 0, read)
                    read = inputStream.read(buffer)
                }
                fileOutputStream.flush()
            }
            // Returning inside use still closes the input stream.
            return absoluteFilePath
        }
    }

    @Throws(IOException::class)
    fun createImageFile(context: Context): File {
        // The timestamp has one-second resolution, so two calls in the same second give the same
        // file name.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        imageFileName = "IMG_$timeStamp"
        val storageDir: File? = context.externalCacheDir
        val image = File(storageDir, "$imageFileName.jpg")
        try {
            // A failed creation is ignored; the File and its Uri are returned whether or not it
            // exists.
            image.createNewFile()
        } catch (e: IOException) {
            // ignored
        }
        currentPhotoUri = Uri.fromFile(image)
        return image
    }

    /**
     * Retrieve the actual file name from file picker
     *
     * @param uri uri du fichier
     *
     * @return nom du fichier
     */
    fun getFileName(
            uri: Uri,
            context: Context
    ): String {
        var result: String? = null
        // Only content Uris are queried for DISPLAY_NAME; a null cursor throws.
        if (uri.scheme == "content") {
            context.contentResolver.query(uri, null, null, null, null)!!.use { cursor ->
                if (cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            }
        }
        // Falls back to the last path segment, e.g. "/docs/a.pdf" gives "a.pdf".
        if (result == null) {
            result = uri.path!!
            val cut = result!!.lastIndexOf('/')
            if (cut != -1) {
                result = result!!.substring(cut + 1)
            }
        }
        return result!!
    }

    /**
     * Writes a quality-85 copy bounded to 4000x4000 into cacheDir; on any Exception or
     * OutOfMemoryError the original file is returned instead.
     */
    fun compressImage(file: File, context: Context): File {
        var compressedImageFile = file
        try {
            if (MIME_TYPE_JPG == currentMime) {
                compressedImageFile = ImageCompressor(context)
                        .setQuality(85)
                        .setMaxHeight(4000)
                        .setMaxWidth(4000)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDestinationDirectory(context.cacheDir.absolutePath)
                        .compress(file)
                Log.d(javaClass.simpleName, "compressFile: taille du fichier compressé = " + compressedImageFile.length())
            } else if (MIME_TYPE_PNG == currentMime) {
                compressedImageFile = ImageCompressor(context)
                        .setQuality(85)
                        .setMaxHeight(4000)
                        .setMaxWidth(4000)
                        .setCompressFormat(Bitmap.CompressFormat.PNG)
                        .setDestinationDirectory(context.cacheDir.absolutePath)
                        .compress(file)
                Log.d(javaClass.simpleName, "compressFile: taille du fichier compressé = " + compressedImageFile.length())
            }
        } catch (e: Exception) {
            //Si la compression a echouée on envoie le fichier d'origine
        } catch (e: OutOfMemoryError) { // Si le fichier est trop gros
        }
        return compressedImageFile
    }

    /**
     * Sums each attachment's length cast to Int, so very large files overflow the total.
     */
    fun getTotalSize(): Int {
        var size = 0
        for (a in attachments) {
            size += a.file.length().toInt()
        }
        return size
    }

    fun getNumFiles(): Int = attachments.size

    companion object
}
