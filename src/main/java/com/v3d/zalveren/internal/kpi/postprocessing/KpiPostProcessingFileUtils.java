package com.v3d.zalveren.internal.kpi.postprocessing;

import android.content.Context;

import com.v3d.postprocessingkpi.proto.model.PostProcessingTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.log.LogHelper;

/**
 * Gets the list of KPI that needs to be post-processed <br>
 * These KPI are stored in files with the ".ppk" extension in the processing folder
 * inside the app private folder.
 */
public class KpiPostProcessingFileUtils {

  /** Debug */
  private static final String TAG = "ACME-KPI-POSTPROCESSING";

  /** Folder containing files containing kpi that need to be postprocessed */
  private static final String POST_PROCESSING_DIR = "/processing";

  /** Extension of files containing kpi that need to be postprocessed */
  private static final String FILE_EXTENSION = ".ppk";

  /** Application context */
  private final Context mContext;

  /* Constructor */
  public KpiPostProcessingFileUtils(Context aContext) {
    mContext = aContext;
  }

  /**
   * Get folder containing files containing kpi that need to be postprocessed If folder does not
   * exist, create it
   *
   * @return a File : folder containing files containing kpi that need to be postprocessed
   */
  private File getPostProcessingFolder() {
    // The folder is resolved on every call, so a folder deleted at runtime is recreated; the
    // result of mkdirs is not checked, so a failed creation surfaces later as a null listing.
    File lPostProcessingFolder = new File(mContext.getFilesDir() + POST_PROCESSING_DIR);
    if (!lPostProcessingFolder.exists()) {
      lPostProcessingFolder.mkdirs();
    }
    return lPostProcessingFolder;
  }

  /**
   * Get a File corresponding to a KPI file by its name
   *
   * @param aFileName : the name of the KPI file
   * @return a File corresponding to the KPI file in the post-processing folder
   */
  public File getPostProcessingFileForName(String aFileName) {
    // The extension is appended here, so callers pass the bare name; "abc" maps to
    // processing/abc.ppk.
    return new File(getPostProcessingFolder(), aFileName + FILE_EXTENSION);
  }

  /**
   * Get files inside folder dedicated to KPI that are waiting for post-processing
   *
   * @param aPostProcessingFolder The folder containing files containing kpi to post-process
   * @return the list of decoded kpi waiting for post-processing whith their corresponding file.
   */
  private List<KpiPostProcessingTrackerFile> getWaitingForPostProcessingFiles(
      File aPostProcessingFolder) {
    List<KpiPostProcessingTrackerFile> lKpisWaitingFornPostProcessing = new ArrayList<>();
    // Get post-processing files inside folder
    File[] lLogFiles =
        aPostProcessingFolder.listFiles(
            new FilenameFilter() {
              public boolean accept(File dir, String name) {
                // Only the suffix is matched, so a directory whose name ends in ".ppk" would also
                // be listed and then fail to decode.
                return name.endsWith(FILE_EXTENSION);
              }
            });

    // listFiles returns null when the folder is missing or unreadable, which is treated the same
    // as an empty folder.
    if (lLogFiles != null) {
      // Get corresponding kpi and corresponding file
      for (File fileEntry : lLogFiles) {
        LogHelper.verbose(
            TAG,
            "Found "
                + fileEntry.getName()
                + " files waiting for post-processing");
        KpiPostProcessingTrackerFile kpiWaitingForPostProcessingFile =
            getPostProcessingTrackerFile(fileEntry);
        // Files that vanish or fail to decode are skipped rather than aborting the whole scan;
        // they stay on disk.
        if (kpiWaitingForPostProcessingFile != null) {
          // add kpi to list
          lKpisWaitingFornPostProcessing.add(kpiWaitingForPostProcessingFile);
        }
      }
    } else {
      LogHelper.verbose(TAG, "Found no files waiting for post-processing");
    }

    // Never null; an empty list means nothing is waiting.
    return lKpisWaitingFornPostProcessing;
  }

  /**
   * Get list of kpi post processor tracker file waiting for postprocessing Used to retrieve list of
   * kpi that need to be postprocessed
   *
   * @return the list of kpi waiting for post-processing
   */
  public List<KpiPostProcessingTrackerFile> getPostProcessingTrackerFile() {
    return getWaitingForPostProcessingFiles(getPostProcessingFolder());
  }

  /**
   * Get kpi waiting for postprocessing contained in file Used to retrieve one kpi that needs to be
   * postprocessed
   *
   * @param aPostProcessingFile the file containing the kpi waiting for postprocessing
   * @return the Kpi model waiting for postprocessing. null if file doesn't exist or could not be
   *     decoded
   */
  private KpiPostProcessingTrackerFile getPostProcessingTrackerFile(File aPostProcessingFile) {
    if (aPostProcessingFile.exists()) {
      // The stream is closed by try-with-resources whether decoding succeeds or throws.
      try (FileInputStream fis = new FileInputStream(aPostProcessingFile)) {
        PostProcessingTracker lPostProcessingTracker =
            PostProcessingTracker.ADAPTER.decode(fis);
        LogHelper.verbose(
            TAG,
            "Decoded file with kpi : " + lPostProcessingTracker.kpi);
        return new KpiPostProcessingTrackerFile(aPostProcessingFile, lPostProcessingTracker);
      } catch (IOException e) {
        // Only IOException is caught; a decode failure from a malformed file is reported this way,
        // while other runtime exceptions propagate to the caller.
        LogHelper.warn("KpiPostProcessingFileUtils", e.getMessage());
        return null;
      }
    }
    return null;
  }
}
