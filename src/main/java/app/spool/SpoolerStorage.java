package app.spool;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.KpiBundle;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import license.agreement.LicenseManager;
import agent.ClusterIdManager;
import anonymous.AnonymousConfig;
import app.util.result.Pair2;
import app.net2.FileUtils;
import app.log.LogHelper;

/**
 * Owns the spool, App Care and outbox folder layout, and bundles .kpi files into .proto bundles in
 * the outbox.
 */
public class SpoolerStorage extends ContextWrapper {

  private static final String TAG = "V3D-EQ-SPOOLER";

  // File spool
  public static final long MAX_SPOOL_SIZE = 5 * 1024 * 1024; // Max size 5 MB

  private final ClusterIdManager configuration;
  private final LicenseManager kpiConfig;
  private final PendingKpiStore journal;
  private final AnonymousConfig anonymousConfig;

  public SpoolerStorage(Context context, ClusterIdManager configuration, LicenseManager kpiConfig, PendingKpiStore journal, AnonymousConfig anonymousConfig) {
    super(context);
    this.configuration = configuration;
    this.kpiConfig = kpiConfig;
    this.journal = journal;
    this.anonymousConfig = anonymousConfig;
  }

  // Get total spool size
  public long getTotalSize() {
    long totalSize = getDirectorySize(getSpoolFolder()) + getDirectorySize(getAppCareFolder());
    LogHelper.verbose(TAG, "Get spools folders size (" + totalSize + " bytes)");
    return totalSize;
  }

  // Get the size of the folder
  private long getDirectorySize(File directory) {
    // Initialize
    long directorySize = 0;

    // Loop over each file
    final File[] files = directory.listFiles();
    if (files != null) {
      // Loop over each file
      for (File file : files) {
        // Add the file size
        directorySize += file.length();
      }
    }

    LogHelper.verbose(TAG, "Get " + directory.getName() + " size (" + directorySize + " bytes)");
    return directorySize;
  }

  // Get the first files once sorted
  public List<File> selectOldestFiles(@Nullable File[] files, int numberOfFilesToSelect) {

    // Check if initialized
    if (files != null) {

      final List<File> filesList = new FileSorter().sortByValue(files);

      // Returns at most numberOfFilesToSelect files in FileSorter order. The subList is copied so
      // the result does not depend on the sorted list.
      return (filesList.size() >= numberOfFilesToSelect)
              ? new ArrayList<>(filesList.subList(0, numberOfFilesToSelect))
              : filesList;
    }

    // Use empty list
    return new ArrayList<>();
  }

  // Delete all kpi files
  private void deleteFiles(@NonNull List<File> files) {
    LogHelper.verbose(TAG, "Delete : " + files.size() + " Kpis files");
    // Loop over each file
    for (File file : files) {

      // Delete file
      if ((file != null) && file.exists() && !file.delete()) {
        LogHelper.error(TAG, "Failed to delete kpi file " + file.getName());

        LogHelper.warn(
                TAG,
                "More Info [can execute =  "
                        + file.canExecute()
                        + ", can read = "
                        + file.canRead()
                        + ", can write = "
                        + file.canWrite()
                        + ", can read = "
                        + file.canRead()
                        + ", get free space = "
                        + file.getFreeSpace()
                        + ", get total space = "
                        + file.getTotalSpace()
                        + ", length = "
                        + file.length()
                        + ", absolute file = "
                        + file.getAbsoluteFile()
        );

        file.deleteOnExit();
      }
    }
  }

  // Check if any outbox file is at least the given number of days old
  public boolean hasOutdatedFiles(int sat) {

    // Get the outbox directory
    File spoolOutBox = getOutboxFolder();

    // Get the interval delay

    long availabilityTimestamp = System.currentTimeMillis() - (sat * 24L * 60L * 60L * 1000L);

    LogHelper.verbose(TAG, "availabilityTimestamp : " + availabilityTimestamp);

    // Check if there're files that where modified before the availabilityTimestamp timestamp
    if (spoolOutBox.exists()) {

      // Check if there're files
      File[] array = spoolOutBox.listFiles();

      // Check if the folder is not empty
      if (array != null) {
        // Loop over all the files
        for (File file : array) {
          // A file counts as outdated when its modification time is at least sat days old. For
          // example, sat=3 means 259,200,000 ms before now.
          if (!file.isDirectory() && (file.lastModified() <= availabilityTimestamp)) {

            LogHelper.verbose(TAG, "file.lastModified() : " + file.lastModified());
            return true;
          }
        }

      } else {
        LogHelper.debug(TAG, "spoolOutBox is empty");
      }

    } else {
      LogHelper.debug(TAG, "SpoolBox folder not found");
    }

    // No file is ready
    return false;
  }

  // fetch KPIs from directory
  private List<File> listKpiFiles(File directory) {

    // Only accept *.kpi files
    File[] array =
            directory.listFiles(
                    new FilenameFilter() {
                      @Override
                      public boolean accept(File dir, String name) {
                        return name.endsWith(".kpi");
                      }
                    });

    // Select the first 100 files
    return selectOldestFiles(array, 100);
  }

  // Bundle the KPI files of the given folder into the spooler Outbox and update the
  // journal
  private void moveToOutbox(File directory) {

    LogHelper.verbose(TAG, "moveSpoolFileToOutbox(" + directory + ")");

    // Get all the KPI files inside the spool file
    List<File> files = listKpiFiles(directory);

    String prefix = this.kpiConfig.getDqaSettings().getDqaId();

    // Enricher used to load the KPI files
    KpiSpooler2 kpiEnricher =
            new KpiSpooler2(this, prefix, this.configuration.fetchClusterId(), null, anonymousConfig);

    // Loop over the KPI files by batches
    while (files.size() > 0) {

      LogHelper.verbose(TAG, "Got the : " + files.size() + " first kpi to move to outbox");

      // Get a pair of list
      Pair2<List<Kpi>, List<File>> accounting = kpiEnricher.loadKpis(files);

      // Check if resolved
      if ((accounting.first != null) && (accounting.second != null) && accounting.second.size() > 0) {

        // Create target file name
        String fileKey =
                prefix + SpoolFileUtils.SEPARATOR + System.currentTimeMillis() + SpoolFileUtils.SEPARATOR + System.nanoTime();

        // Target file in the outbox
        File newFile = new File(getOutboxFolder(), fileKey + ".proto");

        KpiBundle protoBundle = new KpiBundle(accounting.first);
        // The counter records how many KPI files went into the bundle. It is set before the write,
        // so it exists even if the write fails.
        journal.setCounter(newFile.getName(), accounting.second.size());

        try {
          // Write to file
          FileUtils.appendBytes(newFile, protoBundle.encode());

          // Delete used files
          deleteFiles(accounting.second);

        } catch (IOException e) {
          LogHelper.error(TAG, "Failed writing Kpi file (" + e + ")");
          // Keep the remaining files for a later pass
          return;
        }
      } else {
        // If the enricher resolves nothing from the batch, all of its files are deleted, which
        // guarantees the loop makes progress.
        deleteFiles(files);
      }

      // Next batch
      files = listKpiFiles(directory);
    }
  }

  public static File resolveSpoolFolder(@NonNull final Context context) {
    // This must match getSpoolFolder(). It is static so the journal can be created before this
    // instance exists.
    return new File(context.getFilesDir() + "/spooler");
  }

  @NonNull
  public File getSpoolFolder() {
    return new File(getFilesDir() + "/spooler");
  }

  @NonNull
  public File getAppCareFolder() {
    return new File(getFilesDir() + "/spoolerOnAppCare");
  }

  @NonNull
  public File getOutboxFolder() {
    return new File(getSpoolFolder() + "/outbox");
  }

  @NonNull
  public PendingKpiStore getJournal() {
    return journal;
  }

  public void moveSpoolToOutbox() {
    moveToOutbox(this.getSpoolFolder());
  }

  public void moveAppCareToOutbox() {
    moveToOutbox(this.getAppCareFolder());
  }

}
