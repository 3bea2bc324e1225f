package app.spool;

import android.os.Looper;

import com.v3d.zalveren.internal.exception.EQTechnicalException;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

import api.HttpResult;
import app.log.LogHelper;
import app.spooler.SpoolerFile;
import app.spooler.SpoolerPostProcessingChain;
import app.upload.KpiWebService;
import export.FormatNamer;

/**
 * Task used to send the spooled files
 */

public class SpoolerLoader
        implements Runnable {

    public final String extension;
    public final KpiWebService uploader;
    public final FileSorter fileOrderer;
    public final FormatNamer kpiEncoder;
    public final SpoolFileHandler resultFactory;
    public final SpoolerHandler handler;

    public final File spoolFolder;
    public final SpoolerPostProcessingChain spoolStore;

    /**
     * Convenience constructor that builds the default handler, sorter and result handler.
     */
    public SpoolerLoader(SpoolerCallback spoolerCallback,
                  KpiWebService uploader,
                  File spoolFolder,
                  SpoolerPostProcessingChain spoolStore,
                  FormatNamer kpiEncoder,
                  String extension,
                  Looper looper,
                  SpoolerStorage spoolerStorage) {

        this(new SpoolerHandler(spoolerCallback, looper),
                uploader,
                spoolFolder,
                spoolStore,
                kpiEncoder,
                extension,
                new FileSorter(),
                new SpoolFileHandler(spoolerStorage));
    }

    public SpoolerLoader(SpoolerHandler handler,
                  KpiWebService uploader,
                  File spoolFolder,
                  SpoolerPostProcessingChain spoolStore,
                  FormatNamer kpiEncoder,
                  String extension,
                  FileSorter fileOrderer,
                  SpoolFileHandler resultFactory) {

        this.handler = handler;
        this.uploader = uploader;
        this.spoolFolder = spoolFolder;
        this.spoolStore = spoolStore;
        this.kpiEncoder = kpiEncoder;
        this.extension = extension;
        this.fileOrderer = fileOrderer;
        this.resultFactory = resultFactory;
    }

    @Override
    public void run() {
        // The timestamp in the thread name tells concurrent or repeated runs apart in logs.
        Thread.currentThread().setName("ASYNCTASK_SpoolerLoader_" + System.currentTimeMillis());
        LogHelper.measureTime("EQSpoolerLoader::run()", this::processSpool);
    }

    /**
     * Retrieve main spool folder + extension variant to work on and send/spool each file
     */
    private Object processSpool() {
        // Retrieve list of all file matching extension spooled at this moment and send them
        SpoolFileUtils fileUtils = new SpoolFileUtils();
        File[] filesToSend = listFilesWithExtension(fileUtils, extension);

        sendAndReport(spoolFolder, handler, uploader, filesToSend);
        return null;
    }

    /**
     * Send list of files one by one and return the total size sent
     */
    public long sendFiles(File spoolFolder, KpiWebService uploader, File[] sourceFiles) throws EQTechnicalException {
        // Counts bytes, not files: each processed file adds its post-processed length.
        long fileSent = 0; // total size of the files sent
        boolean error = false; // trigger in case of error

        // be sure to have files to send, else throw directly an exception
        if (sourceFiles == null) {
            // A null array means the folder listing failed, which is different from an empty
            // folder.
            throw new EQTechnicalException(6001, "Failed to access data folder");
        }

        // files are ordered before being sent
        for (File srcFile : fileOrderer.sortWithRetryFirst(sourceFiles)) {
            try {
                // retrieve record file after post-processing
                SpoolerFile spoolerFile = spoolStore.process(spoolFolder, srcFile);

                // send record file and get a response to check status
                KpiWebService.KpiRequestBuilder requestBuilder = buildUploadRequest(spoolerFile);
                HttpResult httpResult = uploader.sendKpi(requestBuilder);
                SpoolResult result = resultFactory.handleResponse(httpResult, srcFile);

                // once result received, add size and check if processing is finished
                fileSent += spoolerFile.file.length();

                // A result that does not keep the file stops the loop; the remaining files stay
                // for a later run.
                if (!result.getKeepFile()) {
                    // stop here unless the result allows going on
                    break;
                }

            } catch (Exception e) {
                // an error occurred, so report it immediately
                LogHelper.debug("V3D-EQ-SPOOLER", e.toString());
                SpoolResult result = resultFactory.handleError(e, srcFile);
                error = true;

                if (!result.getKeepFile()) {
                    // stop here unless the result allows going on
                    break;
                }

            } finally {
                // clean up temporary files created in each steps
                spoolStore.cleanup();
            }
        }

        // processed files are removed from the spool folder
        deleteFilesEndingWith(this.spoolFolder, "base64", "kpi", "lz4");

        // check if there was an issue
        if (error && fileSent == 0) {
            throw new EQTechnicalException(5000, "Failed to send data");
        }

        return fileSent;
    }

    /**
     * Build up an upload request from a record
     */
    public KpiWebService.KpiRequestBuilder buildUploadRequest(SpoolerFile spoolerFile) {

        KpiWebService.KpiRequestBuilder requestBuilder = new KpiWebService.KpiRequestBuilder();
        requestBuilder.data(spoolerFile.file)
                .kpiName(new SpoolFileUtils().getFileKey(spoolerFile.file))
                .format(kpiEncoder.getFormatName(spoolerFile));

        // be sure metadata for an uploaded container are complete
        if (isValidRecord(spoolerFile)) {
            requestBuilder.hash(spoolerFile.name);
            requestBuilder.iv(spoolerFile.type);
            requestBuilder.size(spoolerFile.length);
        }
        return requestBuilder;
    }

    /**
     * Send list of files and send notification to handler
     */
    public void sendAndReport(File spoolFolder, SpoolerHandler handler, KpiWebService uploader, File[] filesToSend) {
        try {
            if (filesToSend != null && filesToSend.length > 0) {
                // send files one by one, and send notification with files size
                long fileSent = sendFiles(spoolFolder, uploader, filesToSend);
                handler.sendSentCount(fileSent);
            } else {
                // nothing to do, so send 0 file size to notify end of processing
                handler.sendSentCount(0);
            }
        } catch (EQTechnicalException e) {
            // send technical error caught to notify we cannot continue spooling consistently
            handler.sendTechnicalError(e);
        }
    }

    /**
     * Retrieve list of files matching an extension
     *
     * @param fileUtils the spool utility class to check for file validity
     * @param extension the extension to check
     * @return a list of {@link File} matching extension
     */
    public final File[] listFilesWithExtension(SpoolFileUtils fileUtils, String extension) {

        return spoolFolder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return matchesExtension(fileUtils, extension, name);
            }
        });
    }

    /**
     * Check if a file matching an extension
     *
     * @param fileUtils the spool utility class to check for file validity
     * @param extension the extension to check
     * @return true if file is consistent and its name matches the extension, otherwise false
     */
    public boolean matchesExtension(SpoolFileUtils fileUtils, String extension, String name) {
        // The name is lowercased with the default locale, so the extension argument is expected in
        // lowercase.
        return fileUtils.isValidFileName(name) && name.toLowerCase(Locale.getDefault()).endsWith("." + extension);
    }

    /**
     * Delete all files within a folder matching the list of extension passed in arguments
     *
     * @param folder     the folder to clean up
     * @param extensions the list of extensions to clean
     */
    public final void deleteFilesEndingWith(File folder, String... extensions) {
        // listFiles returns null on I/O failure, which is checked below.
        File[] filesWithExtensions = folder.listFiles(new SuffixFilter(extensions));

        if (filesWithExtensions != null) {
            for (File file : filesWithExtensions) {
                if (!file.delete()) {
                    LogHelper.debug("V3D-EQ-SPOOLER", "File " + file.getName() + " can't be deleted");
                }
            }
        }
    }

    /**
     * A record is valid only with a non-empty name and type and a positive length.
     */
    public final boolean isValidRecord(SpoolerFile spoolerFile) {
        return  spoolerFile.name != null &&
                spoolerFile.name.length() > 0 &&
                spoolerFile.type != null &&
                spoolerFile.type.length() > 0 &&
                spoolerFile.length > 0;
    }

    /**
     * Custom file filter used to match file with extensions list
     */
    public class SuffixFilter
            implements FilenameFilter {

        public String[] suffixes;

        public SuffixFilter(String... extensions) {
            this.suffixes = extensions;
        }

        @Override
        public boolean accept(File dir, String filename) {
            for (String suffix : suffixes) {
                // This is a plain suffix match with no dot, so "kpi" also matches a name such as
                // "xkpi".
                if (filename.endsWith(suffix)) {
                    return true;
                }
            }
            return false;
        }
    }

}
