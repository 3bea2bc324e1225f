/*
 * Builds the export post-processor list in a fixed order: compression if enabled, then encryption
 * if enabled, then Base64 in every case. With both flags true the list is compression, encryption,
 * Base64; with both false it holds Base64 alone.
 */
package export;

import app.spooler2.Base64PostProcessor;
import app.spooler2.CompressionPostProcessor;
import app.spooler2.EncryptionPostProcessor;
import app.spooler2.PostProcessor;

import java.util.ArrayList;
import java.util.List;

public class ExtendedExporters {

    public List<PostProcessor> createExporters(boolean encryptionEnabled, boolean compressionEnabled) {
        List<PostProcessor> processors = new ArrayList<PostProcessor>();

        if (compressionEnabled) {
            CompressionPostProcessor compressionPostProcessor = new CompressionPostProcessor();
            processors.add(compressionPostProcessor);
        }

        if (encryptionEnabled) {
            EncryptionPostProcessor encryptionPostProcessor = new EncryptionPostProcessor();
            processors.add(encryptionPostProcessor);
        }

        Base64PostProcessor base64PostProcessor = new Base64PostProcessor();
        processors.add(base64PostProcessor);

        return processors;

    }
}
