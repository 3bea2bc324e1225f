/*
 * Builds the post-processor list for export: empty when encryption is off, otherwise an encryption
 * processor followed by a Base64 processor, in that list order. Each call returns a new list
 * holding new processor instances.
 */
package export;

import app.spooler2.Base64PostProcessor;
import app.spooler2.EncryptionPostProcessor;
import app.spooler2.PostProcessor;

import java.util.ArrayList;
import java.util.List;

public class BasicExporters {

    public List<PostProcessor> createExporters(boolean encryptionEnabled) {
        List<PostProcessor> processors = new ArrayList<PostProcessor>();

        if (encryptionEnabled) {
            EncryptionPostProcessor encryptionPostProcessor = new EncryptionPostProcessor();
            processors.add(encryptionPostProcessor);

            Base64PostProcessor base64PostProcessor = new Base64PostProcessor();
            processors.add(base64PostProcessor);
        }

        return processors;
    }
}
