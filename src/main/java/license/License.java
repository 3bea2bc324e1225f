package license;

import app.log.LogHelper;

import java.net.URL;

/**
 * This model class holds information about a client license.<br>
 * It is consequently used to associate a Cluster ID and a DQA ID to a customer.<br>
 * It also indicates on which server the agreement is.
 */
public class License {

  public final String dqaId;

  public final String clusterId;

  public final URL server;

  public final int eulaVersion;

  public final String folder;

  public final boolean anonymous;

  public final String dqaVersion;

  /**
   * Constructs a {@link License}.
   *
   * @param dqaId The DQA ID
   * @param clusterId The cluster ID
   * @param server The agreement URL as {@link URL}
   * @param folder The agreement folder
   * @param eulaVersion The eula version
   * @param anonymous is anonymous or not
   * @param dqaVersion The dqa version
   */
  public License(String dqaId, String clusterId, URL server, String folder, int eulaVersion,
      boolean anonymous, String dqaVersion) {
    super();
    this.dqaId = dqaId;
    this.clusterId = clusterId;
    this.server = server;
    this.eulaVersion = eulaVersion;
    this.anonymous = anonymous;
    this.dqaVersion = dqaVersion;
    this.folder = folder;
  }

  /**
   * A valid dqaId has 32 or 16 characters.
   * 
   * @return true if the dqaId is valid, false otherwise
   */
  public boolean isValid() {
    // Only length is checked, 32 or 16 characters; the content is not inspected. A null id is
    // invalid.
    if (this.dqaId != null && (this.dqaId.length() == 32
        || this.dqaId.length() == 16)) {
      return true;
    }
    // Logs the rejected id; a null one prints as "null".
    LogHelper.warn("ACME-EQ-AGREEMENT", "DQA ID is not valid: " + this.dqaId);
    return false;
  }

  /**
   * @return the clusterId
   */
  public String getClusterId() {
    return clusterId;
  }

  /**
   * @return the dqaId
   */
  public String getDqaId() {
    return dqaId;
  }

  /**
   * @return the dqaVersion
   */
  public String getDqaVersion() {
    return dqaVersion;
  }

  /**
   * @return the eulaVersion
   */
  public int getEulaVersion() {
    return eulaVersion;
  }

  /**
   * @return the agreementfolder
   */
  public String getFolder() {
    return folder;
  }

  /**
   * @return the server's URL
   */
  public URL getServer() {
    return server;
  }

  /**
   * @return if the DQA is anonymous
   */
  public boolean isAnonymous() {
    return anonymous;
  }

  @Override
  public String toString() {
    // Includes the DQA id but not the EULA version.
    return "License [DQA ID=" + dqaId //$NON-NLS-1$
        + ", Cluster ID=" + clusterId + ", Server=" + server //$NON-NLS-1$ //$NON-NLS-2$
        + ", IsAnonymous=" + anonymous + ", DQA Version : " + dqaVersion + ", Folder = " + folder //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        + "]"; //$NON-NLS-1$
  }

}
