package com.v3d.zalveren.internal.configuration.model.scenario.step.ftp;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.internal.configuration.server.model.steps.Ftptesturl;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import java.io.Serializable;

/**
 * Serializable holder of one FTP transfer test; fields are final, so a built instance never
 * changes after construction.
 */
public class FtpStepDetailConfig implements Serializable {

  /* url of the server */
  private final String mUrl;

  /* login associated with this test */
  private final String mLogin;

  /* password associated with this test */
  private final String mPassword;

  /* Size of file to transfer */
  private final int mSize;

  /*
   * Timeout
   */
  private final int mTimeout;

  /* direction (UL or DWL) */
  private final EQDirection mDirection;

  private final EQNetworkDetailedGeneration mNetworkTechnology;

  /**
   * Copies every field from the server model once; later changes to that model do not affect this
   * object. A null argument throws NullPointerException.
   */
  public FtpStepDetailConfig(Ftptesturl network){
    this.mNetworkTechnology = network.getBearer();
    this.mLogin = network.getLogin();
    this.mPassword = network.getPassword();
    this.mSize = network.getSize();
    this.mTimeout = network.getTimeout();
    this.mDirection = network.getDirection();
    this.mUrl = network.getUrl();
  }

  /**
   * Note the argument order differs from the field order: size and timeout come before login and
   * password.
   */
  public FtpStepDetailConfig(
      EQNetworkDetailedGeneration pNetworkTechnology,
      int pSize,
      int pTimeOut,
      String pLogin,
      String pPassword,
      EQDirection pDirection,
      String pUrl) {
    mNetworkTechnology = pNetworkTechnology;
    mLogin = pLogin;
    mPassword = pPassword;
    mSize = pSize;
    mTimeout = pTimeOut;
    mDirection = pDirection;
    mUrl = pUrl;
  }

  public EQDirection getDirection() {
    return mDirection;
  }

  /**
   * Get the ftp login
   *
   * @return the ftp login
   */
  public String getLogin() {
    return mLogin;
  }

  /**
   * @return the current network technology (BEARER)
   */
  public EQNetworkDetailedGeneration getNetworkTechnology() {
    return mNetworkTechnology;
  }

  /**
   * Get the ftp password
   *
   * @return the ftp password
   */
  public String getPassword() {
    return mPassword;
  }

  /**
   * Get the ftp file size
   *
   * @return the size of the file to transfer
   */
  public int getSize() {
    return mSize;
  }

  public int getTimeOut() {
    return mTimeout;
  }

  public String getUrl() {
    return mUrl;
  }
}
