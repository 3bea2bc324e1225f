/*
 * Keeps PDFs in an encrypted on-device cache and restores readable copies. saveToCache encrypts
 * the plaintext file named by decryptedPdfPath into the cache folder under the prefix plus the
 * Base64 key; readCachedPdf finds that same name, decrypts it into filesDir/folderName and returns
 * a CorePDF holding both paths. One shared instance lives in the companion: initialize must run
 * before getInstance returns non-null. clearCache deletes only files carrying the prefix.
 */
package pdf.cache

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.security.crypto.EncryptedFile
import app.common3.AppLogger
import app.common3.IoUtils
import com.orange.care.billpdf.model.CorePDF
import com.orange.care.core.business.SessionManager
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.security.GeneralSecurityException

/**
 * Construction throws if the default cache folder cannot be created; initialize catches that and
 * leaves the instance null.
 */
class PdfPersister @Throws(Exception::class) constructor(private val application: Application){
    /**
     * Set only by setCacheFolder, which the init block calls, so it is non-null after
     * construction.
     */
    private var cacheFolder: File? = null
    private val keySanitizer = KeySanitizer()
    init {
        setCacheFolder(null)
    }
    
    companion object PdfPersisterCompanion {
        private var instance: PdfPersister? = null

        fun getInstance(): PdfPersister? {
            return instance
        }

        private fun setInstance(persister: PdfPersister?) {
            instance = persister
        }

        /**
         * A failed construction is logged, not rethrown, so callers must handle a null
         * getInstance.
         */
        fun initialize(app: Application) {
            try {
                setInstance(PdfPersister(app))
            } catch (e: Exception) {
                AppLogger.error(
                    "PdfPersister",
                    "Unable to initialize PdfPersister",
                    e
                )
            }
        }

    }

    /**
     * Decrypts encryptedFile into filesDir/folderName/fileName, creating missing folders and
     * overwriting an existing target; with a null name or file it does nothing.
     */
    @SuppressLint("WorldReadableFiles", "WorldWriteableFiles")
    @Throws(IOException::class)
    fun copyFileToFolder(applicationContext: Context, fileName: String?, encryptedFile: File?, folderName: String) {
        var fi: FileInputStream? = null
        if (encryptedFile != null && fileName != null) {
            try {
                fi = getEncryptedFile(encryptedFile).openFileInput()
                val parent = File(applicationContext.filesDir, folderName)
                val file = File(parent, fileName)
                if (file.parentFile != null) {
                    file.parentFile!!.mkdirs()
                }
                val os: OutputStream = FileOutputStream(file)
                if (fi != null) {
                    copyStream(os, fi)
                }
            } finally {
                IoUtils.closeQuietly(fi)
            }
        }
    }

    @Throws(IOException::class)
    fun writeToStream(fOut: OutputStream, inputStream: FileInputStream) {
        copyStream(fOut, inputStream)
    }

    /**
     * Reading and writing must both go through this builder, with the same master key alias and
     * AES256-GCM streaming scheme, for the data to decrypt.
     */
    @Throws(IOException::class, GeneralSecurityException::class)
    fun getEncryptedFile(file: File): EncryptedFile {
        return EncryptedFile.Builder(
            file,
            application.applicationContext,
            "MASTER_KEY_ALIAS_PLACEHOLDER",
            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        ).build()
    }

    /**
     * Returns null when no cache file exists for cacheKey or an I/O error occurs. getPdfName
     * receives the selected contract id and the last ten characters of the cache file name, and
     * chooses the plaintext file's name.
     */
    fun readCachedPdf(cacheKey: String, folderName: String, getPdfName:(String, String) -> String): CorePDF? {
        var result: CorePDF? = null
        AppLogger.warning("PdfPersister", "readCacheDataFromFile")
        val file = getCacheFile(cacheKey)
        try {
            if (file.exists()) {
                val corePDF = CorePDF()
                val contractId =
                    SessionManager.getContractsManager().getSelectedCid()
                val filename = getPdfName(contractId!!,file.name.substring(file.name.length - 10))
                AppLogger.warning("PdfPersister", String.format("date filename = %s", filename))
                // Matches where copyFileToFolder writes, since application.filesDir is the same
                // directory.
                val path = String.format("%s/" + folderName + "/%s", application.filesDir, filename)
                copyFileToFolder(application, filename, file, folderName)
                corePDF.encryptedPdfPath = file.absolutePath
                corePDF.decryptedPdfPath = path
                result = corePDF
            }
        } catch (fnf: FileNotFoundException) {
            AppLogger.error(
                "PdfPersister",
                "file " + file.absolutePath + " does not exists",
                fnf
            )
        } catch (e: IOException) {
            AppLogger.error(
                "PdfPersister",
                "IOException on " + file.absolutePath,
                e
            )
        }
        return result
    }

    /**
     * Matching by prefix leaves other files in the folder untouched; a null listing (folder
     * missing or unreadable) is only logged.
     */
    fun clearCache() {
        val caches = cacheFolder!!.listFiles { f: File -> f.name.startsWith(getFilePrefix()) }
        var allCleared = true
        if (caches != null) {
            for (file in caches) {
                allCleared = allCleared and file.delete()
            }
        } else {
            AppLogger.verbose(
                "PdfPersister",
                "No files to remove"
            )
        }
    }

    /**
     * Always returns data itself; on success its encryptedPdfPath points at the new cache file,
     * and after a logged IOException it is left as before.
     */
    fun saveToCache(data: CorePDF?, cacheKey: String): CorePDF? {
        AppLogger.warning("PdfPersister", "saveDataToCacheAndReturnData")
        if (data != null && !TextUtils.isEmpty(data.decryptedPdfPath)) {
            try {
                val destinationFile = File(cacheFolder, buildFileName(cacheKey))
                val fileEncoded = getEncryptedFile(destinationFile)
                val fis = FileInputStream(data.decryptedPdfPath)
                // If opening the encrypted output fails, the input is closed here because
                // copyStream, which would close it, is never reached. EncryptedFile throws
                // IOException when the output file already exists.
                val os: OutputStream = try {
                    fileEncoded.openFileOutput()
                } catch (e: Exception) {
                    IoUtils.closeQuietly(fis)
                    throw e
                }
                writeToStream(os, fis)
                data.encryptedPdfPath = destinationFile.absolutePath
            } catch (e: IOException) {
                AppLogger.error(
                    "PdfPersister",
                    "An error occured on saving request " + cacheKey + " data asynchronously",
                    e
                )
            }
        }
        return data
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, then closes both streams even on failure,
     * so callers must not reuse them.
     */
    @Throws(IOException::class)
    fun copyStream(fOut: OutputStream, cis: FileInputStream) {
        val buffer = ByteArray(1024)
        try {
            var read = cis.read(buffer)
            while (read != -1) {
                fOut.write(buffer, 0, read)
                read = cis.read(buffer)
            }
        } finally {
            IoUtils.closeQuietly(fOut)
            IoUtils.closeQuietly(cis)
        }
    }


    /**
     * A null argument selects cacheDir/apps-cache. Locking on the interned path string makes
     * concurrent calls for one folder share a monitor; an existing folder is accepted, and the
     * field changes only once the folder exists.
     */
    @Throws(Exception::class)
    fun setCacheFolder(persistentCacheFolder: File?) {
        val cacheFolder = persistentCacheFolder
            ?: File(application.cacheDir, "apps-cache")
        synchronized(
            cacheFolder.absolutePath
                .intern()
        ) {
            val mkdirs: Boolean
            if (!cacheFolder.exists()) {
                mkdirs = cacheFolder.mkdirs()
                if (!mkdirs) {
                    throw Exception(
                        "The cache folder " + cacheFolder.absolutePath + " could not be created."
                    )
                }
            }
        }
        this.cacheFolder = cacheFolder
    }

    /**
     * Falls back to the raw key when encoding throws, so each key still maps to one file name.
     */
    fun sanitizeKey(cacheKey: String): String {
        var sanitizedKey = cacheKey
        try {
            sanitizedKey = keySanitizer.encodeKey(sanitizedKey) as String
        } catch (e: Exception) {
            AppLogger.error("PdfPersister", "Key could not be sanitized, falling back on original key.", e)
        }
        return sanitizedKey
    }

    fun getCacheFile(cacheKey: String): File {
        return File(cacheFolder, buildFileName(cacheKey))
    }

    /**
     * Key "a" gives "V2PdfPersister_CorePDF_YQ"; save, read and clear all rely on this naming.
     */
    fun buildFileName(cacheKey: String): String {
        return this.getFilePrefix() + sanitizeKey(cacheKey)
    }

    fun getFilePrefix(): String {
        return "V2" + PdfPersister::class.java.simpleName + "_" + CorePDF::class.java.simpleName + "_"
    }
}
