package license;

import android.content.Context;
import android.content.SharedPreferences;

import app.log.LogHelper;

import java.net.URL;

/**
 * This writer class is used to customize or save agreement parameters. <br>
 * It stores them in the shared preferences.
 */
public class LicenseWriter extends LicenseStorage {

  public final LicenseReader reader;

  /**
   * Construct a LicenseWriter without internal reader
   * 
   * @param context context
   */
  public LicenseWriter(Context context) {
    // The cast picks the two-argument constructor, so this writer has no reader.
    this(context, (LicenseReader) null);
  }

  /**
   * Construct a LicenseWriter with internal reader
   * 
   * @param context context
   * @param reader internal reader
   */
  public LicenseWriter(Context context, LicenseReader reader) {
    super(context);
    this.reader = reader;
  }

  /**
   * Saves a Server URL entry to the preferences.
   *
   * @param server the server URL
   */
  public void saveServer(URL server) {
    final SharedPreferences.Editor editor = preferences.edit();
    // Throws on a null server.
    editor.putString("server", server.toString());
    editor.apply();
  }

  /**
   * Saves all values of the given license to the preferences.
   * 
   * @param license The {@link License} to write
   */
  public void saveLicense2(License license) {
    LogHelper.verbose("ACME-EQ-AGREEMENT", "saveLicense(" + license + ")"); //$NON-NLS-1$ //$NON-NLS-2$

    // Creates editor instance for this session's settings
    final SharedPreferences.Editor editor = preferences.edit();

    // update values - including old backend value for backend
    editor.putString("v3d_id", license.getDqaId());

    // Stores null when the license has none, as for a migrated license.
    editor.putString("cluster_id", license.getClusterId());

    // String.valueOf turns a null server into the text "null" instead of throwing.
    editor.putString("server", String.valueOf(license.getServer()));

    editor.putInt("eula_version", license.getEulaVersion());

    editor.putBoolean("isAnonymous", license.isAnonymous());

    editor.putString("folder", license.getFolder());

    // The server is written under both "server" and "base_url".
    editor.putString("base_url", String.valueOf(license.getServer()));

    editor.putString("dqa_version", license.getDqaVersion());

    // Saves the new values
    editor.apply();

  }

  /**
   * Changes the value of the cluster id in the license <br>
   * This is only done when this writer has an internal reader.
   * 
   * @param clusterId the new cluster id
   * @return true if the cluster id was successfully saved, false otherwise.
   */
  public boolean saveClusterId(String clusterId) {
    // The reader is not used for writing; it only enables this method.
    if (reader != null) {
      // Creates editor instance for this session's settings
      final SharedPreferences.Editor editor = preferences.edit();

      // Changes the cluster ID
      editor.putString("cluster_id", clusterId);

      // Saves the new values
      editor.apply();

      return true;
    }

    return false;
  }

  /**
   * For internal use only
   * @param version agreement version to save
   */
  public void saveDqaVersion(final String version) {
    // Creates editor instance for this session's settings
    final SharedPreferences.Editor editor = preferences.edit();
    // Unlike saveServer, no null check is needed; a null version is stored as is.
    editor.putString("dqa_version", version);
    editor.apply();
  }


}
