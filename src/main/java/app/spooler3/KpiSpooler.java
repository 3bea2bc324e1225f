/*
 * Moves spooled KPI files into an outbox, uploads them once as CSV and once as protobuf through
 * SpoolerLoader, and deletes stored files when limits from the settings object are hit. submit
 * runs on the executor. It moves the spool folder, and the app-care folder when the license is
 * active, into the outbox, then deletes expired files, then sends CSV and then proto unless
 * cancelled. After each proto result, onAttemptReturned checks the absolute kilobyte cap from
 * getNetworkCode and the device-storage percentage from getTechnology. If either is reached, the
 * oldest app-care and outbox files are deleted. File age in days comes from getLocationCode, and a
 * value of zero or less disables each of the three limits.
 */
package app.spooler3;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import app.agent2.ManagerRegistry;
import app.log.LogHelper;
import app.net2.TrafficStats2;
import app.spool.SpoolerCallback;
import app.spool.SpoolerListener;
import app.spool.SpoolerLoader;
import app.spool.SpoolerStorage;
import app.spooler.SpoolerPostProcessingChain;
import app.upload.KpiWebService;

import com.v3d.zalveren.internal.exception.EQTechnicalException;

import vallelix.config.state.NetworkCellKey;

import export.BasicExporters;
import export.CsvNamer;
import export.ExtendedExporters;
import export.ProtobufNamer;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Future;

import task.CancelableRunnable;
import task.TaskExecutor;

public class KpiSpooler extends ContextWrapper {
    private static final String SPOOLER_LOG_TAG = "APP-EQ-SPOOLER";
    public final TaskExecutor executor;
    /**
     * May be null; both send methods then log a warning and skip the upload.
     */
    public final KpiWebService endpoint;
    public final boolean useEncryption;
    /**
     * Only the proto exporter chain receives this flag; the CSV chain takes encryption alone.
     */
    public final boolean useCompression;
    public final Looper looper;
    public final NetworkCellKey settings;
    public final SpoolerStorage spoolStorage;
    public final ManagerRegistry licenseManager;

    public KpiSpooler(Context base, TaskExecutor executor, KpiWebService service, NetworkCellKey settings,
                      SpoolerStorage spoolStorage, ManagerRegistry licenseManager, boolean encrypt, boolean compress, Looper looper) {
        super(base);

        this.executor = executor;
        this.endpoint = service;
        this.settings = settings;
        this.spoolStorage = spoolStorage;
        this.licenseManager = licenseManager;
        this.useEncryption = encrypt;
        this.useCompression = compress;
        this.looper = looper;
    }

    /**
     * Orders files oldest first by modification time, so trimFolder's sorted list can be deleted
     * from index 0; equal times give 0.
     */
    public static int compareByLastModified(File f1, File f2) {
        if (f1.lastModified() < f2.lastModified()) {
            return -1;
        } else if (f1.lastModified() > f2.lastModified()) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns null only so the method can serve as the body of the timed lambda in
     * flushOldestSpoolFiles. Only the app-care and outbox folders are trimmed, not the spool
     * folder.
     */
    private Object logAndTrimFolders() {
        LogHelper.verbose(SPOOLER_LOG_TAG, "Size of all files in all spooler folders: " + spoolStorage.getTotalSize() + " bytes");
        LogHelper.verbose(SPOOLER_LOG_TAG, "Size of all files in outbox folder: " + spoolStorage.getOutboxFolder().length() + " bytes");
        LogHelper.verbose(SPOOLER_LOG_TAG, "Size of all files in spooler folder: " + spoolStorage.getSpoolFolder().length() + " bytes");
        LogHelper.verbose(SPOOLER_LOG_TAG, "Size of all files in spoolerOnAppCare folder: " + spoolStorage.getAppCareFolder().length() + " bytes");
        // App-care is trimmed before outbox, so its files go first; the outbox pass then rechecks
        // the limits against the already reduced total.
        trimFolder(spoolStorage.getAppCareFolder());
        trimFolder(spoolStorage.getOutboxFolder());
        return null;
    }

    /**
     * Deletes from the head of the list until the total spool size drops below the cap or the list
     * runs out, and returns the same list minus the visited entries. Example: a cap of 500 and a
     * total of 620000 bytes gives 620 ≥ 500, so the oldest file is deleted and the total is read
     * again.
     */
    public ArrayList<File> deleteOldestFilesBySize(final ArrayList<File> files){
        File tempFile;

        // Read once before the loop; zero or less skips deletion and returns the list untouched.
        final int maxSizeAbsolute = settings.getNetworkCode();

        if(maxSizeAbsolute > 0){
            // getTotalSize is re-read on every pass so each deletion counts; integer division
            // means 499999 bytes reads as 499 kbytes.
            while(!files.isEmpty() && (spoolStorage.getTotalSize() /1000) >= maxSizeAbsolute){

                tempFile = files.get(0);

                // A file that fails to delete is dropped from the list too, so the loop moves on.
                if(tempFile.delete()){
                    LogHelper.verbose(SPOOLER_LOG_TAG, "Delete file : "+tempFile.getName()+" on folder "+tempFile.getParent());
                }
                files.remove(0);

            }
        }
        return files;
    }

    /**
     * Remove spooler files older than the configured number of days
     */
    public final void checkDateLimit() {
        LogHelper.debug(SPOOLER_LOG_TAG, "checkDeleteKpiByDate()");

        // hasOutdatedFiles gets the same day count that isFileExpired reads; the deletion itself
        // goes through code 101.
        if (spoolStorage.hasOutdatedFiles(settings.getLocationCode())) {
            LogHelper.debug(SPOOLER_LOG_TAG, "Spooler Date Limit Reached()");
            deleteOldestFiles(101);
        }
    }

    /**
     * The argument is a reason code, not a count: 100 comes from onAttemptReturned and trims by
     * size, and 101 comes from checkDateLimit and deletes expired files. Any other value does
     * nothing.
     */
    public final void deleteOldestFiles(int limit) {
        LogHelper.debug(SPOOLER_LOG_TAG, "deleteOldestSpoolerFiles()");

        switch (limit){
            case 100 :
                LogHelper.debug(SPOOLER_LOG_TAG, "Spooler Size threshold is reached");
                flushOldestSpoolFiles();
                break;
            case 101 :
                LogHelper.debug(SPOOLER_LOG_TAG, "Spooler Date threshold is reached");
                // Only app-care and outbox are scanned; in submit the spool folder has already
                // been moved to the outbox before this runs.
                removeExpiredFiles(spoolStorage.getAppCareFolder());
                removeExpiredFiles(spoolStorage.getOutboxFolder());
                break;
            default :

        }
    }

    /**
     * Remove all expired files in the given folder
     */
    public void removeExpiredFiles(File appCare){

        LogHelper.debug(SPOOLER_LOG_TAG, "removeOldestDaySpoolFile()");

        if(appCare.exists()) {
            File[] files = appCare.listFiles();

            if (files != null && files.length > 0) {
                // The first listing only decides which log line to write; this filtered listing
                // picks the expired files, each compared against a fresh current time.
                files = appCare.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return isFileExpired(file, System.currentTimeMillis());
                    }
                });

                if (files != null && files.length > 0) {

                    for (File tempFile : files) {
                        // The delete result is only logged, so a file that fails to delete remains
                        // until a later pass.
                        LogHelper.verbose(SPOOLER_LOG_TAG, "Delete file : " + tempFile.getName() + " : " + tempFile.delete());
                    }
                }

            } else {
                LogHelper.debug(SPOOLER_LOG_TAG, "No files found in " + appCare.getName());
            }
        }else{
            LogHelper.debug(SPOOLER_LOG_TAG, appCare.getName()+" not found");
        }
    }

    /**
     * Checks if a file is expired = older than the configured number of days
     * @param currentTimeStamp current timeStamp
     * @param file to check
     * @return true if expired else false
     */
    public boolean isFileExpired(File file, long currentTimeStamp) {

        // Zero or less means files never expire.
        int timeExpirationDay = settings.getLocationCode();

        if(timeExpirationDay > 0){
            // The 24L forces long arithmetic: 30 days gives 2592000000 ms, which is beyond int
            // range.
            long oneDayMilliseconds = timeExpirationDay * 24L * 60L * 60L * 1000L;
            // Inclusive: a file modified exactly at the cut-off time counts as expired.
            return file.lastModified() <= (currentTimeStamp - oneDayMilliseconds);
        }else{

            LogHelper.debug(SPOOLER_LOG_TAG, "No expiration Time");
            return false;
        }

    }

    /**
     * Same oldest-first loop as deleteOldestFilesBySize, but it stops once spool usage is below
     * the configured percentage of device storage. A limit of zero or less disables it.
     */
    public ArrayList<File> deleteOldestFilesByPercent(final ArrayList<File> files){
        File tempFile;
        final int maxSizeRelative = settings.getTechnology();

        if(maxSizeRelative > 0){
            // The percentage is recomputed on every pass and truncated to a whole number. With a
            // limit of 5 and real usage of 5.9%, it reads 5 and deletion continues.
            while(!files.isEmpty() && getSpoolUsagePercent() >= maxSizeRelative){

                tempFile = files.get(0);

                if(tempFile.delete()){
                    LogHelper.verbose(SPOOLER_LOG_TAG, "Delete file : "+tempFile.getName()+" on folder "+tempFile.getParent());
                }
                files.remove(0);
            }
        }
        return files;
    }

    /**
     * Sorts a copy of the listing oldest first, then deletes by the absolute cap if that cap is
     * reached, otherwise by the percentage. At most one of the two runs per call, and the returned
     * list is discarded.
     */
    public final void trimFolder(File file){

        if(file.exists()) {
            File[] files = file.listFiles();

            if (files != null && files.length > 0) {

                File[] tempFiles = files.clone();
                Arrays.sort(tempFiles, (f1, f2) -> compareByLastModified(f1, f2));

                ArrayList<File> tempList = new ArrayList<File>(Arrays.asList(tempFiles));

                // When the cap is reached, the percentage limit is not consulted in this call,
                // even if it is still exceeded afterwards.
                if (isSizeLimitReached()){
                    deleteOldestFilesBySize(tempList);

                }else if(isRelativeLimitReached()){
                    deleteOldestFilesByPercent(tempList);
                }

            } else {
                LogHelper.debug(SPOOLER_LOG_TAG, "No files found in " + file.getName());
            }
        }else{
            LogHelper.debug(SPOOLER_LOG_TAG, file.getName()+" not found");
        }
    }

    /**
     * Runs synchronously on the calling thread through run(), uploading outbox files named by
     * ProtobufNamer with the "proto" tag.
     */
    public final void sendProtoKpis(final SpoolerListener listener){
        if (endpoint != null) {
            SpoolerPostProcessingChain chain = new SpoolerPostProcessingChain(new ExtendedExporters().createExporters(useEncryption, useCompression));
            new SpoolerLoader(new SpoolerCallback() {
                @Override
                public void onSent(long sentBytes) {
                    LogHelper.warn(SPOOLER_LOG_TAG, "PROTO receiveKpiSent : " + sentBytes);
                    if (listener != null) {
                        // A result of zero bytes or fewer reports onStarted rather than onSuccess.
                        if (sentBytes > 0) {
                            // success
                            listener.onSuccess();
                        }else{
                            listener.onStarted();
                        }
                    }

                    // Both outcomes call onAttemptReturned, so limit trimming follows every proto
                    // attempt, whether it succeeded or not.
                    onAttemptReturned();
                }
                @Override
                public void onTechnicalError(EQTechnicalException e) {
                    LogHelper.warn(SPOOLER_LOG_TAG, "PROTO receiveError : " + e);
                    if (listener != null) {
                        listener.onTechnicalError(e);
                    }

                    onAttemptReturned();
                }
            }, endpoint, spoolStorage.getOutboxFolder(), chain, new ProtobufNamer(), "proto", looper, spoolStorage).run();
        } else {
            LogHelper.warn(SPOOLER_LOG_TAG, "Can't be send Proto KPIs, endpoint of spooler webservice is null");
        }
    }

    public final int getSpoolUsagePercent() {
        // Example: 2000000 bytes gives 2000 kbytes; against 16000000 kbytes of storage,
        // 2000*100/16000000 is 0 after integer division.
        long spoolFolderSize = spoolStorage.getTotalSize() / 1000; // kbytes
        LogHelper.verbose(SPOOLER_LOG_TAG, "Spool size = " + spoolFolderSize + " kbytes");

        int percent = 0;

        long fileSystemTotalSize = (long) TrafficStats2.getTotalStorage(); // kbytes
        // If total storage is not positive, usage stays 0%, so a positive percentage limit can
        // never be reached.
        if (fileSystemTotalSize > 0) {
            percent = (int) (spoolFolderSize * 100 / fileSystemTotalSize);
        }
        LogHelper.verbose(SPOOLER_LOG_TAG, "totalDeviceStorage = " + fileSystemTotalSize + " kbytes");
        LogHelper.verbose(SPOOLER_LOG_TAG, "percent = " + percent + "%");

        return percent;
    }

    /**
     * Test if absolute limit is reached
     *
     * @return True if reached
     */
    public final boolean isSizeLimitReached() {
        long spoolFolderSize = spoolStorage.getTotalSize() / 1000; // kbytes
        final long maxSizeAbsolute = settings.getNetworkCode();
        LogHelper.verbose(SPOOLER_LOG_TAG, "Spool size = " + spoolFolderSize + " kbytes | maxSizeAbsolute = " + maxSizeAbsolute + " kbytes");

        // Inclusive, matching the >= loop condition in deleteOldestFilesBySize: a total exactly at
        // the cap counts as reached.
        return (maxSizeAbsolute > 0 && maxSizeAbsolute <= spoolFolderSize);
    }

    /**
     * Test if relative limit is reached
     *
     * @return True if reached
     */
    public final boolean isRelativeLimitReached() {
        final long maxSizeRelative = settings.getTechnology(); // Percent
        LogHelper.verbose(SPOOLER_LOG_TAG, "maxSizeRelative = " + maxSizeRelative + "%");

        return (maxSizeRelative > 0 && maxSizeRelative <= getSpoolUsagePercent());
    }

    /**
     * Call back to delete spooler size if Attempts are successful or not
     */
    public final void onAttemptReturned() {
        LogHelper.debug(SPOOLER_LOG_TAG, "spoolerAttemptReturned()");
        if (isSpoolLimitReached()) {
            LogHelper.debug(SPOOLER_LOG_TAG, "Spooler Size Limit Reached()");
            // Code 100 leads to flushOldestSpoolFiles, which trims app-care and outbox.
            deleteOldestFiles(100);
        }
    }

    public final void sendCsvKpis() {
        if (endpoint != null) {
            // Exporters get only the encryption flag. The callbacks below are empty, so CSV
            // results neither reach the listener nor trigger trimming.
            SpoolerPostProcessingChain chain = new SpoolerPostProcessingChain(new BasicExporters().createExporters(useEncryption));
            new SpoolerLoader(new SpoolerCallback() {
                @Override
                public void onSent(long sentBytes) {
                }

                @Override
                public void onTechnicalError(EQTechnicalException e) {
                }
            }, endpoint, spoolStorage.getOutboxFolder(), chain, new CsvNamer(), "csv", looper, spoolStorage).run();
        } else {
            LogHelper.warn(SPOOLER_LOG_TAG, "Can't be send CSV KPIs, endpoint of spooler webservice is null");
        }
    }

    /**
     * Order matters: the folders are moved into the outbox before the date cleanup and before both
     * uploads, which read from the outbox.
     */
    public Future<?> submit(final SpoolerListener listener) {
        return executor.execute(new CancelableRunnable() {
            @Override
            public void run() {
                spoolStorage.moveSpoolToOutbox();

                if (licenseManager.getAgentInfo().isLicenseActive()) {
                    spoolStorage.moveAppCareToOutbox();
                }

                checkDateLimit();

                // Cancellation is polled only before each upload; the moves and the date cleanup
                // always run once the task starts.
                if (!isCancelled()) {
                    sendCsvKpis();
                }
                if (!isCancelled()) {
                    sendProtoKpis(listener);
                }
            }
        }, new TaskExecutor.ErrorCallback() {
            @Override
            public void onError(final Exception e) {
                LogHelper.warn(SPOOLER_LOG_TAG, " task execution failed for reason : " + e);
                if (listener != null) {
                    // Any exception from the task reaches the listener as a technical error with
                    // code 0 and the exception's message.
                    listener.onTechnicalError(new EQTechnicalException(0, e.getMessage()));
                }
            }
        });
    }

    /**
     * Logs the spooler folder sizes and trims the folders, measuring the time taken
     */
    public final void flushOldestSpoolFiles() {
        LogHelper.measureTime("flushOldestSpoolFiles()", () -> logAndTrimFolders());
    }

    /**
     * True if either limit is reached; the absolute check comes first and skips the percentage
     * computation when it already holds.
     */
    public final boolean isSpoolLimitReached() {
        if (isSizeLimitReached()) {
            return true;
        }

        if (isRelativeLimitReached()) {
            return true;
        }

        return false;
    }
}
