/*
 * Base for configuration sources. Subclasses implement fetchConfiguration, and this class logs the
 * outcome, parses streams with its ConfigServerParser and locates the app files directory. A null
 * result from fetchConfiguration means the current configuration is still valid. As a Callable, a
 * loader can be submitted to an executor, where call simply runs loadIfUpdated.
 */
package app.config7;

import android.content.Context;

import com.v3d.zalveren.internal.configuration.server.ConfigServerParser;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.exception.EQTechnicalException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import app.log.LogHelper;

/*
 * Abstract class to retrieve the config from a source
 */
public abstract class ConfigLoader implements Callable<ServerConfiguration> {
    protected static final String TAG = "V3D-EQ-CONFIG";
    
    public final Context context;
    public final ConfigServerParser parser;

    public ConfigLoader(Context ctx, ConfigServerParser parser) {
        this.context = ctx;
        this.parser = parser;
    }

    /**
     * Fetch a new configuration if server configuration is different from local configuration
     */
    public ServerConfiguration loadIfUpdated() throws EQTechnicalException {
        // Passes through whatever fetchConfiguration returns. Null is not an error; it means
        // nothing new was received.
        ServerConfiguration cfg = fetchConfiguration();
        if(cfg != null) {
            LogHelper.info(TAG , "New config");
            return cfg;
        }
        LogHelper.info(TAG , "Config is uptodate");
        return null;
    }

    /**
     * Parse the configuration
     */
    public ServerConfiguration parseStream(InputStream stream) throws EQTechnicalException {
        LogHelper.debug(TAG, "loadFromStream()");

        // Any parser exception, checked or not, becomes an EQTechnicalException with code 6000 and
        // the original as cause.
        try {
            return parser.parseConfiguration(stream);
        } catch(Exception e) {
            LogHelper.error(TAG, "Failed to parse configuration (" + e + ")");
            throw new EQTechnicalException(6000, "Failed to parse XML to JSON", e);
        } finally{
            // The stream is closed here in every case, so callers hand over ownership and must not
            // reuse it. Close failures are ignored.
            if(stream != null) {
                try { stream.close(); } catch (IOException ignored) { }
            }
        }
    }

    // First configuration file
    public static File getConfigFile(Context ctx) {
        // Static fixed path inside the app files directory. It is resolved without checking or
        // creating the file.
        return new File(ctx.getFilesDir() + "/com.v3d.vallelix.config.xml");
    }

    // Directory where server configuration files are stored
    public File getFilesDirectory(Context ctx) {
        return ctx.getFilesDir();
    }

    public Context getContext() {
        return this.context;
    }

    public abstract ServerConfiguration fetchConfiguration() throws EQTechnicalException;

    /**
     * Load configuration asynchronously
     */
    @Override
    public ServerConfiguration call() throws Exception {
        return loadIfUpdated();
    }
}
