package logupload;

import android.os.Looper;

import app.log.LogHelper;
import app.net2.FileUtils;
import app.upload.TraceUpload;
import api.HttpResult;

import com.v3d.zalveren.internal.exception.EQTechnicalException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import task.CancelableRunnable;

/**
 * Asynchronous task which will try to load the logFolder.
 * Zips the log files in batches and sends them to the server.
 */
public class LogUploader extends CancelableRunnable {

    private static final  String LOG_ALL_TAG        = "V3D-EQ-LOG";

    public final TraceUpload traceEndPoint;
    public final LogLoaderHandler handler;
    public final File logFolder;

    /**
     * Constructor : contains the information to send the logs.
     */
    public LogUploader(LogLoaderListener listener, TraceUpload traceEndPoint, File folder, Looper mainLooper) {
        this.handler = new LogLoaderHandler(listener, mainLooper);
        this.traceEndPoint = traceEndPoint;
        this.logFolder = folder;
    }

    public long zipLogs(File inbox, File outbox) throws EQTechnicalException {
        LogHelper.debug(LOG_ALL_TAG,"zipLogsFiles");
        return zipInBatches(inbox, outbox);
    }

    public long compressFiles(ArrayList<File> listFile, File outbox) throws EQTechnicalException {
        LogHelper.verbose(LOG_ALL_TAG,"Compress " + listFile.size() + " file(s) in " + outbox);
        if (listFile.size() > 0) {
            File compressFile;
            do {
                // The name is based on the current time, so it loops until it finds one not
                // already in the outbox. Two batches in the same millisecond would otherwise
                // overwrite each other.
                compressFile = new File(outbox, System.currentTimeMillis() + "-logs.zip");
            } while (compressFile.exists());
            try {
                FileUtils.zipFiles(listFile, compressFile);
            } catch (Exception e) {
                LogHelper.debug(LOG_ALL_TAG,e.getMessage());
                throw new EQTechnicalException(6001, "Error during the zip process", e);
            }
            // Sources are deleted only after a successful zip. If the zip throws, they stay in the
            // inbox for a later run.
            deleteFiles(listFile);
            LogHelper.info(LOG_ALL_TAG,"All logs are zipped");
            return compressFile.length();
        }
        // An empty list creates no archive and counts as zero bytes.
        return 0;
    }

    public final void deleteFiles(final ArrayList<File> listFile){
        for(File f:listFile) {
            if (!f.delete())
                LogHelper.warn(LOG_ALL_TAG,"Can't delete file " + f);
        }
    }

    /**
     * Zips the log files into the outbox folder, then sends the outbox content.
     */
    public void uploadLogs(LogLoaderHandler handler, File inbox)  {
        long totalSize;
        File outbox = new File(inbox, "outbox");
        if (!ensureDirectory(outbox)) {
            handler.notifyFailure(new EQTechnicalException(6001, "Failed to create outbox folder"));
            return;
        }

        try {
            // A zip failure is swallowed so that zips already in the outbox from earlier runs
            // still get sent.
            zipLogs(inbox, outbox);
        } catch (EQTechnicalException e) {
            //we can continue to send the log files already zipped
        }
        try {
            totalSize = sendFolder(outbox);
            handler.notifySent(totalSize);
        } catch (EQTechnicalException e) {
            LogHelper.debug(LOG_ALL_TAG,e.getMessage());
            handler.notifyFailure(e);
        }
    }

    /**
     * Send the file to the trace server.
     *
     * @param file
     *            The file to send
     * @throws IOException
     */
    public long sendFile(File file) throws IOException {

        long fileSize = 0;

        LogHelper.info(LOG_ALL_TAG, "Send the file " + file);

        TraceUpload.Builder data = new TraceUpload.Builder();
        data.setApplication("com.v3d.zalveren");
        data.setVersion("9.7.2.0");
        data.setFile(file);

        TraceUpload endPoint = traceEndPoint;
        if (endPoint == null) {
            throw new IOException("TraceEndPoint is null");
        }

        HttpResult uploadResult = endPoint.withDeviceInfo(data);

        // A file counts as sent only when the request has no error and the body starts with "OK".
        // Otherwise it is kept for a retry and counts as zero bytes.
        if (!uploadResult.isError() && uploadResult.readBody().startsWith("OK")) {
            fileSize = file.length();
            if (!file.delete()) {
                LogHelper.info(LOG_ALL_TAG, "Can't delete " + file);
            }
        }
        return fileSize;

    }

    /**
     * Compresses the unzipped files of the inbox into zip files in the outbox.
     */
    public final long zipInBatches(File inbox, File outbox) throws EQTechnicalException {
        long total = 0;

        ArrayList<File> compressList = new ArrayList<>();

        File files[] = listLogFiles(inbox);
        if(files != null) {
            for (int i = 0; i < files.length; i++) {
                compressList.add(files[i]);

                // Compress every time we have 5 files, or at the end of the list
                final int BATCH_SIZE = 5;
                // After cancellation, files are still added to the list but never zipped, so they
                // stay in the inbox.
                if (!isCancelled()) {
                    // Flushes at 5 files or on the last file. For example, 12 files give batches
                    // of 5, 5 and 2.
                    if (compressList.size() >= BATCH_SIZE || i == files.length - 1) {
                        total += compressFiles(compressList, outbox);
                        compressList.clear();
                    }
                }
            }
        }

        return total;
    }

    /**
     * Sends every file of the folder to the trace server.
     *
     * @param file folder to send
     * @return total of bytes sent
     */
    public long sendFolder(File file) throws EQTechnicalException {
        long sentBytes = 0;
        //We send the trace file to the server
        File[] sendList = file.listFiles();
        if (sendList != null && sendList.length != 0) {
            for (File sendFile : sendList) {
                try {
                    // A cancelled run skips the rest of the files. If nothing was sent before
                    // that, the zero total still raises error 5000.
                    if (!isCancelled()) {
                        sentBytes += sendFile(sendFile);
                    }
                } catch (IOException e) {
                    LogHelper.debug(LOG_ALL_TAG,"Failed to send file " + sendFile + "(" + e + ")");
                }
            }
            // Reaching this point means at least one file was present, so a zero total means every
            // send failed or was rejected.
            if(sentBytes == 0 ){
                throw new EQTechnicalException(5000, "Failed to send log files");
            }
        } else {
            LogHelper.verbose(LOG_ALL_TAG,"Can't be send logs, files is null or empty");
        }
        return sentBytes;
    }

    public static boolean isUnzipped(File dir){
        // Directories and existing .zip archives are excluded, so the outbox and earlier archives
        // are never zipped again.
        return (dir.isFile() && !dir.getName().endsWith(".zip") );
    }

    public final File[] listLogFiles(File inbox) {
        File[] list_dirs = inbox.listFiles();

        // Returns null for a missing or empty folder. The caller treats null as nothing to zip.
        return (list_dirs == null || list_dirs.length <= 0)?null: inbox.listFiles(x -> isUnzipped(x));
    }

    public boolean ensureDirectory(File inbox) {
        return inbox.exists() || inbox.mkdir();
    }

    @Override
    public void run() {
        // The timestamp suffix keeps thread names distinct between runs.
        Thread.currentThread().setName("ASYNCTASK_LogLoader_" + System.currentTimeMillis());
        uploadLogs(handler, logFolder);

    }
}
