/*
 * Decides what happens to a spool file after an upload attempt. The HTTP result or exception is
 * mapped to an action code, and handleFile applies it by deleting, keeping or renaming the file.
 * It keeps the pending-KPI journal counter, keyed by file name, in step with the file. Each path
 * returns the keepFile flag for the caller.
 */
package app.spool;

import androidx.annotation.NonNull;

import com.v3d.zalveren.internal.spooler.exceptions.SpoolerPostProcessingException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import api.HttpResult;
import app.log.LogHelper;

public class SpoolFileHandler {

    private static final String TAG = "V3D-EQ-SPOOLER";

    @NonNull
    private final SpoolFileUtils fileUtils;
    @NonNull
    private final SpoolerStorage spooler;

    public SpoolFileHandler(@NonNull SpoolerStorage kpiSpooler) {

        this(new SpoolFileUtils(), kpiSpooler);
    }

    public SpoolFileHandler(@NonNull SpoolFileUtils fileUtils, @NonNull SpoolerStorage spooler) {

        this.fileUtils = fileUtils;
        this.spooler = spooler;
    }

    /**
     * Action codes: 0 drops the counter and deletes the file, 1 and 2 drop the counter but leave
     * the file, and 3 renames it for another try; any other code changes nothing and returns
     * false.
     */
    public SpoolResult handleFile(int action, File file) {

        PendingKpiStore journalPendingItemKpi = spooler.getJournal();

        switch (action) {
            case 0:
                journalPendingItemKpi.removeCounter(file.getName());
                fileUtils.deleteFile(file);
                return new SpoolResult(true);
            case 1:
            case 2:
                journalPendingItemKpi.removeCounter(file.getName());
                return new SpoolResult(true);
            case 3:

                // While the file can still be retried it gets a retry name with its count raised
                // by one, e.g. key_ts_nano.kpi becomes key_ts_nano_retry_1.kpi; the counter is
                // renamed before the move so it follows the new name.
                if (isStale(file, 30, 7, System.currentTimeMillis())) {
                    try {
                        File newFile = new File(file.getParent(), fileUtils.buildRetryName(file));
                        journalPendingItemKpi.renameCounter(file.getName(), newFile.getName());
                        fileUtils.moveFile(file, newFile);
                        return new SpoolResult(false);
                    } catch (IOException e) {
                        return new SpoolResult(false);
                    } catch (Exception e) {
                        // A non-IO failure deletes the file instead of retrying it.
                        LogHelper.debug(TAG, "Unknown error while renaming file : " + e.getLocalizedMessage());
                        fileUtils.deleteFile(file);
                        return new SpoolResult(false);
                    }

                } else {
                    // Otherwise the file is renamed to prefix, current time and nano time, which
                    // resets its retry count to zero and its timestamp to now.
                    try {
                        File newFile = new File(file.getParent(), fileUtils.getFilePrefix(file)
                                + "_"
                                + System.currentTimeMillis()
                                + "_"
                                + System.nanoTime()
                                + "."
                                + fileUtils.getFileSuffix(file));
                        journalPendingItemKpi.renameCounter(file.getName(), newFile.getName());
                        fileUtils.moveFile(file, newFile);
                        return new SpoolResult(true);
                    } catch (IOException e) {
                        return new SpoolResult(true);
                    }
                }
        }

        return new SpoolResult(false);
    }

    public SpoolResult handleResponse(HttpResult result, File file) throws Exception {
        LogHelper.verbose(TAG, "response code: " + result.getStatusCode());

        if (result.isError()) {

            LogHelper.warn(TAG, "Failed to send KPIs (" + file + ")");

            // A transport or HTTP error keeps the file but releases its journal counter.
            return handleFile(2, file);
        }

        // A readable body without status ok leaves both file and journal untouched.
        if (isOkResponse(result.openBodyStream())) {
            return handleFile(0, file);
        } else {
            return new SpoolResult(false);
        }
    }

    public SpoolResult handleError(Exception e, File file) {

        if (e instanceof SpoolerPostProcessingException) {

            return handleFile(1, file);

        } else {

            return handleFile(3, file);
        }
    }

    /**
     * True while fewer than maxAttempts retries are recorded or the file is not yet expired; false
     * only when both limits are hit, e.g. 30 retries on a file 8 days old with maxDays 7.
     */
    public boolean isStale(File file, int maxAttempts, int maxDays, long currentTimeMillis) {
        return fileUtils.getRetryCount(file) < maxAttempts
                || !(isExpired(file, maxDays, currentTimeMillis));
    }

    public boolean isExpired(File file, int maxDays, long currentTimeMillis) {
        // 7 days gives 604,800,000 ms; a timestamp at or before now minus that counts as expired,
        // so a file exactly 7 days old already does.
        long tooOldTimestamp = currentTimeMillis - (maxDays * 24L * 60L * 60L * 1000L);
        return (tooOldTimestamp - fileUtils.getFileTimestamp(file)) >= 0;
    }

    public boolean isOkResponse(InputStream inputStream)
            throws IOException, ParserConfigurationException, SAXException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Refuse DTDs so that no external entity gets resolved
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // Not supported by every parser
        }
        factory.setExpandEntityReferences(false);
        // Parse and IO errors from the body propagate to handleResponse's caller.
        Element rootElement = factory
                .newDocumentBuilder()
                .parse(inputStream)
                .getDocumentElement();
        // Only a root status attribute exactly equal to ok counts as success.
        return rootElement != null && rootElement.hasAttribute("status") && "ok".equals(rootElement.getAttribute("status"));
    }
}
