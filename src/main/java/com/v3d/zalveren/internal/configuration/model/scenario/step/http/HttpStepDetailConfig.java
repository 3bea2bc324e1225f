package com.v3d.zalveren.internal.configuration.model.scenario.step.http;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.internal.configuration.server.model.steps.Throughputtesturl;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import java.io.Serializable;

/**
 * Container for HTTP test parameters.
 */
public class HttpStepDetailConfig implements Serializable {

  /*
   * Network norms in use for HTTP test.
   */
  private final EQNetworkDetailedGeneration mNetworkNorms;

  //target url
  private final String mUrl;

  //size
  private final int mSize;

  //timeout
  private final int mTimeout;

  //test type
  private final int mType;

  //number of sockets
  private final int mSocket;

  //test direction
  private final EQDirection mDirection;

  /**
   * Copies every field from the server model once; a null argument throws NullPointerException.
   */
  public HttpStepDetailConfig(Throughputtesturl throughputtesturl){
    this.mNetworkNorms = throughputtesturl.getBearer();
    this.mSize = throughputtesturl.getSize();
    this.mTimeout = throughputtesturl.getTimeout();
    this.mType = throughputtesturl.getType();
    this.mSocket = throughputtesturl.getSocket();
    this.mDirection = throughputtesturl.getDirection();
    this.mUrl = throughputtesturl.getUrl();
  }

  /**
   * Argument order matters: size, timeout, type and socket are all ints, so swapping them compiles
   * silently.
   */
  public HttpStepDetailConfig(
      EQNetworkDetailedGeneration pNetworkNorms,
      int pSize,
      int pTimeOut,
      int pType,
      int pSocket,
      EQDirection pDirection,
      String pUrl) {
    mNetworkNorms = pNetworkNorms;
    mSize = pSize;
    mTimeout = pTimeOut;
    mType = pType;
    mSocket = pSocket;
    mDirection = pDirection;
    mUrl = pUrl;

  }

  public EQDirection getDirection() {
    return mDirection;
  }

  /**
   * @return the number of sockets use for the test.
   */
  public int getNbSockets() {
    return mSocket;
  }

  /**
   * @return radio access technology chosen for the test (3G, 4G...)
   */
  public EQNetworkDetailedGeneration getNetworkNorms() {
    return mNetworkNorms;
  }

  public int getSize() {
    return mSize;
  }

  /**
   * Returns the same value as getNbSockets.
   */
  public int getSocket() {
    return mSocket;
  }

  /**
   * Return the test's target URL.
   */
  public String getStepUrl() {
    return getUrl();
  }

  public int getTimeOut() {
    return mTimeout;
  }

  public int getType() {
    return mType;
  }

  public String getUrl() {
    return mUrl;
  }
}
