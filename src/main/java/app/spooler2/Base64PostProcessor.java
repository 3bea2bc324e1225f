/*
 * Post-processing step that writes a base64-encoded copy of a spooler file into the output
 * directory. It returns a new SpoolerFile pointing at that copy, tagged base64.
 */
package app.spooler2;

import com.v3d.zalveren.internal.spooler.exceptions.SpoolerPostProcessingException;

import java.io.File;

import app.log.LogHelper;
import app.net2.FileUtils;
import app.net2.RouteHelper;
import app.spooler.SpoolerFile;

/**
 * Encodes the spooler file in base64
 */
public class Base64PostProcessor implements PostProcessor {

    private static final String TAG = "SpoolerFilePostProcessor";

    @Override
    public SpoolerFile process(File outputDir, SpoolerFile spoolerFile) throws SpoolerPostProcessingException {
        LogHelper.verbose(TAG, "process base64 encoding : source file size : " + spoolerFile.file.length());

        // Keeps the base name and swaps the extension, e.g. kpi_7.xml becomes kpi_7.base64 inside
        // outputDir.
        String filenameBase64 = (FileUtils.getNameWithoutExtension(spoolerFile.file)) + ".base64";
        File destFile = encodeFile(outputDir, spoolerFile, filenameBase64);

        LogHelper.verbose(TAG, "process base64 encoding dest file size : " + destFile.length());
        // Carries over the other SpoolerFile properties. The source file is not touched by this
        // step.
        return SpoolerFile.toBuilder(spoolerFile)
                .withFile(destFile)
                .addTag(getStepName())
                .build();
    }

    /**
     * Builds the target path and leaves the encoding itself to RouteHelper.encodeToFile. No
     * checked exception is declared here.
     */
    public File encodeFile(File outputDir, SpoolerFile spoolerFile, String filenameBase64) {

        // Create dest file
        File destFile = new File(outputDir, filenameBase64);

        // Write encoded file to dest file
        RouteHelper.encodeToFile(spoolerFile.file, destFile);

        return destFile;
    }


    @Override
    public String getStepName() {
        return "base64";
    }
}
