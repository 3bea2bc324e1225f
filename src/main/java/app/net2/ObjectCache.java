/*
 * Persists objects with Java serialization in files named by a key, in either the app's cache
 * directory or its files directory. saveObject picks the directory from isCache. loadObject tries
 * the cache directory first and falls back to the files directory, so a key saved in both places
 * is read from the cache copy. Writes and reads of file contents go through the shared lock, while
 * deleteFile and fileExists look only at the files directory.
 */
package app.net2;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.log.LogHelper;

public final class ObjectCache {

	public static String logTag = "ACME-EQ-SAVEDATA";
	/**
	 * Shared lock that serializes writes and reads.
	 */
	public static final Object lock = new Object();

	public static void saveObject(Context context, String key, Object obj, boolean isCache) {
		// A null object is ignored, and no file is written or deleted.
		if (obj != null) {

			synchronized (lock) {
				LogHelper.info(logTag, "Enregistre l'objet dans le cache.");

				File file;
				if (isCache) {
					file = getCacheFile(context, key);
				} else {
					file = getFilesFile(context, key);
				}
				// Called inside the lock here; code that calls writeObjectToFile directly gets no
				// locking.
				writeObjectToFile(file, obj);
			}
		}
	}

	/**
	 * Method to write an object to file and handle Exception
	 * 
	 */
	public static void writeObjectToFile(File pFile, Object pObject) {
		FileOutputStream fos = null;
		ObjectOutputStream os = null;
		// The object graph must be serializable. A NotSerializableException is an IOException and,
		// like any other write failure, is only logged.
		try {
			fos = new FileOutputStream(pFile);
			os = new ObjectOutputStream(fos);
			os.writeObject(pObject);
			LogHelper.info(logTag, "Cache enregistr : " + pFile.getAbsolutePath());
		} catch (IOException e) {
			LogHelper.info(logTag, "" + e);
		} finally {
			try {
				if (os != null)
					os.close();
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				LogHelper.error(logTag, LogHelper.INSTANCE.formatException("", e));
			}
		}
	}

	public static boolean deleteFile(Context context, String key) {
		return new File(context.getFilesDir().getAbsolutePath() + "/" + key).delete();
	}

	public static boolean fileExists(Context context, String key) {
		return new File(context.getFilesDir().getAbsolutePath() + "/" + key).exists();
	}

	public static Object loadObject(Context context, String key) {
		LogHelper.info(logTag, "Chargement du cache de la cl : " + key);

		Object object;

		File file;

		file = getCacheFile(context, key);

		LogHelper.info(logTag, "Cache read : " + file.getAbsolutePath());
		// These existence checks run outside the lock; only the read itself is serialized.
		if (!file.exists()) {
			file = getFilesFile(context, key);
			LogHelper.info(logTag, "Cache read : " + file.getAbsolutePath());
			if (!file.exists()) {
				return null;
			}
		}

		synchronized (lock) {
			FileInputStream fis = null;
			ObjectInputStream is = null;
			try {
				fis = new FileInputStream(file);
				is = new ObjectInputStream(fis);
				object = is.readObject();
				LogHelper.info(logTag, "Fichier cache charg");
			} catch (Exception e) {
				LogHelper.info(logTag, "ERREUR lors du chargement du cache : " + e.getMessage());
				// The copy that failed to read is deleted.
				file.delete();
				object = null;
			} finally {
				try {
					if (is != null)
						is.close();
					if (fis != null)
						fis.close();
				} catch (IOException e) {
					// A close failure removes the files-directory copy for the key, whichever
					// directory the data was read from.
					deleteFile(context, key);
				}
			}
		}
		return object;
	}

	/**
	 * Method to get the file in the cache associate to this key
	 * 
	 */
	public static File getCacheFile(Context pContext, String pKey) {
		// Plain concatenation, so the key becomes a path under the cache directory.
		return new File(pContext.getCacheDir().getAbsolutePath() + "/" + pKey);
	}

	/**
	 * Method to get the file in the file directory associate to this key
	 * 
	 */
	public static File getFilesFile(Context pContext, String pKey) {
		return new File(pContext.getFilesDir().getAbsolutePath() + "/" + pKey);
	}

}
