package app.spooler;

import com.v3d.zalveren.internal.spooler.exceptions.SpoolerPostProcessingException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.log.LogHelper;
import app.spooler2.PostProcessor;
import app.util.result.Pair2;

/**
 * Class processing files using a chain of given processors
 * 
 */
public class SpoolerPostProcessingChain {

    /** List of processors handling the files, in order of execution */
    public final List<PostProcessor> processors;

    /** List of intermediate files, each handled by a given processor */
    public final ArrayList<Pair2<String, SpoolerFile>> results;

    /**
     * Default constructor
     * 
     * @param processors
     *            The chain of processors
     */
    public SpoolerPostProcessingChain(List<PostProcessor> processors) {

        // Keeps its own copy of the given list
        this.processors = new ArrayList<>(processors);
        // Records every step of every process call; it is never cleared, so later runs add to
        // earlier entries.
        this.results = new ArrayList<>();
    }

    /**
     * @brief Given a file, process it using the list of processors.
     *        The last processor creates the final output file.
     * @param inFile : the file to be processed
     * @param outFolder : the folder for the output encoded file
     * @return the encoded file
     * @throws SpoolerPostProcessingException
     */
    public SpoolerFile process(File inFile, File outFolder) throws SpoolerPostProcessingException {
        // The chain starts from a file descriptor that points at the output folder itself, with no
        // name, type or tags.
        SpoolerFile spoolerFile = SpoolerFile.builder(outFolder).build();

        // Loop over each processor, passing it the spooler file produced by the previous one
        for (PostProcessor p : processors) {
            // Each processor gets the original input plus the previous step's result; with no
            // processors the initial descriptor is returned.
            spoolerFile = p.process(inFile, spoolerFile);
            // The final result is recorded too, so cleanup also deletes the file that process
            // returns.
            results.add(new Pair2<>(p.getStepName(), spoolerFile));
        }
        return spoolerFile;
    }

    /** Delete processed files */
    public void cleanup() {

        // Iterate over files passed to the processors
        for (Pair2<String, SpoolerFile> result : results) {

            // Get reference on each one
            File file = result.second.file;

            // If deletion doesn't succeed, log it and delete the file on VM exit
            if (!file.delete()) {

                // A file that cannot be deleted now is queued for deletion when the VM exits.
                LogHelper.warn("SpoolerFilePostProcessorsChain", "Failed to delete " + file.getName());
                file.deleteOnExit();
            }
        }
    }

}
