/*
 * Loads the configuration from the fixed local file named by ConfigLoader.getConfigFile and parses
 * it with a new ConfigServerParser.
 */
package app.config7;

import android.content.Context;

import com.v3d.zalveren.internal.configuration.server.ConfigServerParser;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.exception.EQTechnicalException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import app.log.LogHelper;

/*
 * Config strategy loading the configuration from the local config file
 */
public class FileConfigLoader extends ConfigLoader {
    @Override
    public ServerConfiguration fetchConfiguration() throws EQTechnicalException {
        try {
            return loadFromFile(getConfigFile(getContext()));
        } catch (FileNotFoundException e) {
            throw new EQTechnicalException(6004, "Failed to load configuration");
        }
    }
    public final ServerConfiguration loadFromFile(File file) throws FileNotFoundException, EQTechnicalException {
        LogHelper.debug(TAG, "load from file");
        // parseStream closes this FileInputStream after parsing, whether parsing succeeds or
        // fails.
        return parseStream(new FileInputStream(file));
    }

    public FileConfigLoader(Context ctx) {
        super(ctx, new ConfigServerParser());
    }

    public boolean deleteConfigFile() {
        // Returns false when the file is absent or cannot be deleted.
        return getConfigFile(getContext()).delete();
    }
}
