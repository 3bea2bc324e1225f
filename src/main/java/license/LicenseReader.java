package license;

import android.content.Context;

import app.config5.SdkConfig;
import app.log.LogHelper;
import app.prefs.xml.XmlSharedPreferences;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * This reader class is used to retrieve information about current license<br>
 * This license includes the agreement's cluster ID, the DQA ID and the server to use. <br>
 * <br>
 */
public class LicenseReader extends LicenseStorage {

  public final SdkConfig defaults;

  public final LicenseWriter writer;

  /**
   * Construct the LicenseReader
   * 
   * @param context context
   * @param defaults third party default
   */
  public LicenseReader(Context context, SdkConfig defaults) {
    // The reader builds its own writer without an internal reader, so that writer's saveClusterId
    // always returns false.
    super(context);
    this.defaults = defaults;
    this.writer = new LicenseWriter(context);

    // Migration: values from the older "licence" XML file are copied into preferences only when a
    // stored id exists and preferences have none, so an id already in preferences is never
    // overwritten.
    final License oldLicense = readStoredLicense(context);
    final License newLicense = getLicense();

    if (oldLicense != null && oldLicense.getDqaId() != null && newLicense.getDqaId() == null) {
      writer.saveLicense2(oldLicense);
    }
  }

  /**
   * Gets the {@link License} object storing all data. <br>
   * 
   * @return The {@link License} object storing all data
   */
  public License getLicense() {
    return new License(getDqaId(), getClusterId(), getServerUrl(), getFolder(), getEulaVersion(),
        isAnonymous(), getDqaVersion());
  }

  /**
   * This method read the license data from a license dedicated preference<br>
   *
   * 
   * @param context context
   * @return A {@link License} object or null if the file does not exists
   */
  public final License readStoredLicense(Context context) {
    // Reads the older XML license file; absence means there is nothing to migrate.
    XmlSharedPreferences xmlFile = new XmlSharedPreferences(context, "licence", "lic");
    if (!xmlFile.fileExists()) {
      return null;
    }

    String serverUrlString = xmlFile.getString("server", null);

    // Falls back to the configured base URL when no server is stored or the stored one is
    // malformed.
    URL server = defaults.getBaseUrl();
    if (serverUrlString != null) {
      try {
        server = new URL(serverUrlString);
      } catch (MalformedURLException e) {
        // ignored, the default server is kept
      }
    }

    String dqaId = xmlFile.getString("v3d_id", null);

    // The older file carries no cluster id, so a migrated license always has a null one.
    String clusterId = null;

    return new License(dqaId, clusterId, server, xmlFile.getString("folder", defaults.getFolder()),
        xmlFile.getInt("eula_version", -1), xmlFile.getBoolean("isAnonymous", true),
        xmlFile.getString("dqa_version", null));
  }

  /**
   * Reads the server from the SDK preference and builds the <br>
   * URL object for it. An invalid stored value is replaced by the default server.
   * 
   * @return The server {@link URL}
   */
  public final URL getServerUrl() {
    URL server = defaults.getBaseUrl();
    // A missing key defaults to the base URL, so null here only comes from a stored null value.
    String serverString = preferences.getString("server", server.toString());

    if (serverString != null) {
      try {
        server = new URL(serverString);
      } catch (MalformedURLException e) {
        // A malformed stored value is overwritten with the default, so the warning appears only
        // once.
        writer.saveServer(server);
        LogHelper.warn("ACME-AGENT-INFO",
            serverString + " is not a valid URL. Replacing with " + server + "(" + e + ")");
      }
    } else {
      // A stored null yields a null server rather than the default.
      server = null;
    }
    return server;
  }

  /**
   * @return the cluster ID or null if not present
   */
  public String getClusterId() {
    return preferences.getString("cluster_id", null);
  }

  /**
   * @return the card unique ID or null if not present
   */
  public final String getDqaId() {
    return preferences.getString("v3d_id", null);
  }

  /**
   * @return the DQA version or null if not present
   */
  public final String getDqaVersion() {
    return preferences.getString("dqa_version", null);
  }

  /**
   * @return the eula version or -1 if not present
   */
  public final int getEulaVersion() {
    return preferences.getInt("eula_version", -1);
  }

  /**
   * @return the folder or the default one if not present
   */
  public final String getFolder() {
    return preferences.getString("folder", defaults.getFolder());
  }

  /**
   * @return true if the agreement is anonymous, false if it's not. Default is true
   */
  public final boolean isAnonymous() {
    return preferences.getBoolean("isAnonymous", true);
  }

}
