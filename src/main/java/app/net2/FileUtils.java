/*
 * Static file helpers that build a file of random bytes of a given size under the app's private
 * files directory, copy, append, zip, write an input stream to disk, sum a folder's size and empty
 * a folder. Each method opens and closes its own streams, usually in a finally block, and shares
 * no state with the others. Some report trouble only through the log (zipFiles) or a boolean
 * (writeStreamToFile) rather than an exception, so callers must check what they get back.
 */
package app.net2;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.log.LogHelper;

public class FileUtils {
	/** ******************************** STATIC METHODS ********************************* */
	public static File createRandomFile(Context pContext, int pMegaSize) throws IOException {
		// The name depends only on the size, so a second call with the same size deletes and
		// rewrites the same file.
		String fileName = "equal-" + pMegaSize + ".upload";

		File externalStorage;
		File tempDestinationFile;
		FileOutputStream outputStream = null;

		try {
			externalStorage = pContext.getFilesDir();
			if (!externalStorage.canWrite())
				throw new IOException("No SDCARD availabe");

			File rootDir = new File(externalStorage, "equalone");
            if (!rootDir.exists()) {
                rootDir.mkdir();
            } else if (!rootDir.isDirectory()) {
                // A plain file holds the folder name: replace it with a directory
                rootDir.delete();
                rootDir.mkdir();
            }
			// Everything is written into the fixed subdirectory prepared above.
			tempDestinationFile = new File(rootDir, fileName);

			LogHelper.info("ACME-EQ-FILE-UTILS", "SDCARD path: " + tempDestinationFile);
			if (tempDestinationFile.exists()) {
				LogHelper.info("ACME-EQ-FILE-UTILS", "file already exist");
				tempDestinationFile.delete();
			}

			LogHelper.info("ACME-EQ-FILE-UTILS", "Create a new file");
			// With append set to false, any file still present is truncated.
			outputStream = new FileOutputStream(tempDestinationFile, false);

			// 64 ko -> copy 64 Ko buffer
			final int bufferSize = 65536;
			int nbWriteBytes = 0;

			byte[] randomContent = new byte[bufferSize];
			Random randomGenerator = new Random();

			// The target length is pMegaSize times 1000 bytes, so 100 gives 100000.
			int desiredSize = pMegaSize * 1000;

			// Writes whole 64 KiB blocks while another full block still fits strictly below the
			// target. For 100000 bytes, one block brings the count to 65536 and the next would
			// reach 131072, so the loop stops and 34464 bytes remain for the tail write. Because
			// of the strict comparison, a target of exactly 131072 also ends with a full
			// 65536-byte tail rather than an empty one.
			while (nbWriteBytes + bufferSize < desiredSize) {
				randomGenerator.nextBytes(randomContent);
				outputStream.write(randomContent);
				nbWriteBytes += bufferSize;
			}
			// Never more than bufferSize, so the tail write can reuse the last random block.
			int missingBytes = desiredSize - nbWriteBytes;

			LogHelper.verbose("ACME-EQ-FILE-UTILS", "Want to write " + desiredSize + ". Written " + nbWriteBytes + ". Missing "
					+ missingBytes);
			// On termine on copiant les octets qui manquent
			outputStream.write(randomContent, 0, missingBytes);
			outputStream.flush();

			LogHelper.verbose("ACME-EQ-FILE-UTILS", "" + tempDestinationFile.length());

			// The finally block closes the stream after the return value is fixed, and a close
			// failure there is ignored.
			return tempDestinationFile;
		} finally {
			try {
				if (outputStream != null)
					outputStream.close();
			} catch (IOException t) {
			}

		}
	}

    public static String getNameWithoutExtension(File pFile) {
        if (pFile.getName().contains(".")) {
            // Cuts at the last dot only: "archive.tar.gz" gives "archive.tar", and ".profile"
            // gives an empty string.
            return pFile.getName().substring(0, pFile.getName().lastIndexOf("."));
        } else {
            return pFile.getName();
        }
    }

	public static void copyFile(final File pSrcFile, final File pDestFile, final boolean pOverwrite) throws IOException {
		// Makes sure the destination exists before copying. When it exists and pOverwrite is set,
		// it is deleted and recreated empty. A failure in any of those steps stops the copy with
		// an IOException.
		if (!pDestFile.exists()) {
			LogHelper.info("ACME-EQ-FILE-UTILS", "DestFile doesn't exist, create it");
			if (!pDestFile.createNewFile()) {
				throw new IOException("Can't create the file " + pDestFile);
			}
		} else {
			if (pOverwrite) {
				if (!pDestFile.delete()) {
					throw new IOException("Can't delete the file " + pDestFile);
				} else {
					if (!pDestFile.createNewFile()) {
						throw new IOException("Can't create the file " + pDestFile);
					}
				}
			}
		}

		FileChannel source = null;
		FileChannel destination = null;
		try {
			source = new FileInputStream(pSrcFile).getChannel();
			destination = new FileOutputStream(pDestFile).getChannel();
			// Copies source.size() bytes into the destination, starting at position 0, in a single
			// transferFrom call.
			destination.transferFrom(source, 0, source.size());
		} catch (IOException e) {
			// On a failed copy, the destination is closed and the partial file deleted before the
			// exception is rethrown. The finally block then closes both channels; closing an
			// already closed channel has no effect.
			if (destination != null) {
				destination.close();
			}
			pDestFile.delete();
			throw e;
		} finally {
			if (source != null) {
				source.close();
			}
			if (destination != null) {
				destination.close();
			}
		}
	}

	public static void appendBytes(File pDestFile, byte[] pBytes) throws IOException {
		FileOutputStream outStream = null;
		try {
			// Append mode adds pBytes after any existing content and creates the file if it is
			// absent.
			outStream = new FileOutputStream(pDestFile, true);
			outStream.write(pBytes);
			outStream.flush();
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException ignore) {
				}
			}
		}
	}

	public static void zipFiles(ArrayList<File> pListFiles, File pDestZipFile) throws IOException {
		// A null or empty list, or a null destination, is logged and the method returns without
		// creating a zip or throwing.
		if (pListFiles == null || pListFiles.isEmpty()) {
			LogHelper.info("ACME-EQ-FILE-UTILS", "Can't be zip files, Files list to zip is null or empty");
			return;
		}
		if (pDestZipFile == null) {
			LogHelper.info("ACME-EQ-FILE-UTILS", "Can't be zip files, destination folder is null");
			return;
		}

		LogHelper.verbose("ACME-EQ-FILE-UTILS", pListFiles.size() + " files to zip in " + pDestZipFile + " folder");
		FileOutputStream dest = null;
		ZipOutputStream out = null;
		try {
			dest = new FileOutputStream(pDestZipFile);
			out = new ZipOutputStream(dest);
			// Deflate level 8 on the 0 to 9 scale.
			out.setLevel(8);

			File currentFile = null;
			for (int i = 0; i < pListFiles.size(); i++) {
				currentFile = pListFiles.get(i);

				LogHelper.info("ACME-EQ-FILE-UTILS", "Add " + currentFile + " to the zip");

				FileInputStream origin = new FileInputStream(currentFile);
				try {
					byte data[] = new byte[2048];
					int count;

					// Entries use the bare file name, so two files with the same name in different
					// folders collide, and ZipOutputStream rejects the second one as a duplicate
					// entry.
					out.putNextEntry(new ZipEntry(currentFile.getName()));
					while ((count = origin.read(data, 0, 2048)) > 0) {
						out.write(data, 0, count);
					}
					out.closeEntry();
				} finally {
					// Each source stream is closed even if adding its entry fails.
					origin.close();
				}
			}
			// Closing here lets a failure while finishing the archive reach the caller. The
			// finally block closes again only to release the streams after an earlier failure, and
			// it logs instead of throwing.
			out.close();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					LogHelper.warn("ACME-EQ-FILE-UTILS", "Can't close zip stream (" + e + ")");
				}
			}
			if (dest != null) {
				try {
					dest.close();
				} catch (IOException e) {
					LogHelper.warn("ACME-EQ-FILE-UTILS", "Can't close dest stream (" + e + ")");
				}
			}

		}
	}

	public static boolean writeStreamToFile(InputStream pInputStream, File pDestinationFile) throws IOException {
		FileOutputStream outputStream = null;
		try {
			// An existing destination is deleted here and then recreated by the FileOutputStream
			// below. If the file can be neither created nor deleted, false is returned before any
			// stream is opened.
			if (!pDestinationFile.exists()) {
				if (!pDestinationFile.createNewFile()) {
					return false;
				}
			} else {
				if (!pDestinationFile.delete()) {
					return false;
				}
			}
			outputStream = new FileOutputStream(pDestinationFile);
			int chunkSize = 2 * 1024;
			byte[] buffer = new byte[chunkSize];

			int readBytes = 0;

			readBytes = pInputStream.read(buffer);
			// read returns -1 at end of stream; the input stream is left open for the caller to
			// close.
			while (readBytes > 0) {
				outputStream.write(buffer, 0, readBytes);
				readBytes = pInputStream.read(buffer);
			}
			outputStream.flush();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
				}
			}
		}

		return true;
	}

	public static long getFolderSize(File dir) {
		long size = 0;
		if (dir != null) {
			File[] children = dir.listFiles();
			if (children != null) {
				for (File file : children) {
					// A directory adds its recursive total plus its own length() value. A null dir
					// or an unreadable listing counts as 0.
					if (file.isDirectory()) {
						size += getFolderSize(file);
					}
					size += file.length();
				}
			}
		}
		return size;
	}

	/**
	 * Delete the content of a directory
	 * 
	 */
	public static void deleteContents(File pDir) {
		File[] files = pDir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					// Subdirectories are emptied first because File.delete fails on a non-empty
					// directory. pDir itself is kept, and failed deletions are ignored.
					deleteContents(file);
				}
				file.delete();
			}
		}
	}
}
