/*
 * One spooler pipeline step: it writes a transformed file into outputDir and returns its
 * SpoolerFile.
 */
package app.spooler2;

import com.v3d.zalveren.internal.spooler.exceptions.SpoolerPostProcessingException;

import java.io.File;

import app.spooler.SpoolerFile;

public interface PostProcessor {

    SpoolerFile process(File outputDir, SpoolerFile spoolerFile) throws SpoolerPostProcessingException;

    String getStepName();
}
