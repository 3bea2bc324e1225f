/*
 * Single enum instance holding request settings shared across the app: timeouts, app version, an
 * invalidation listener and ERB values. initialize must run before getAppVersion returns a value.
 * It initializes NetworkUtils, reads the version, and pushes the base URL, client id and ERB name
 * into RequestConfig. The appErbBaseUrl and appErbName fields are not set by initialize, only by
 * their setters.
 */
package com.orange.care.core.common;

import android.content.Context;

import com.orange.care.core.common.utils.NetworkUtils;

import shared.mobile.base.core.network.config.RequestConfig;

public enum AppRequestContext {
  INSTANCE;
  /**
   * Both timeouts default to 30000 until their setters change them.
   */
  public int httpTimeOut = 30000;
  public int httpReadTimeout = 30000;

  public transient AuthentInvalidateListener authentInvalidate;
  public String appVersion;

  public String appErbBaseUrl;
  public String appErbName;

  public String getAppErbBaseUrl() {
    return appErbBaseUrl;
  }

  public String getAppErbName() {
    return appErbName;
  }

  public void initialize(final Context context, final String baseUrl, final String erbName, final String clientId, final boolean isPreProd) {
    // Runs first, before the RequestConfig values are set.
    NetworkUtils.INSTANCE.initialize(context);
    appVersion = RequestConfig.getAppVersion(context);
    RequestConfig.setBaseUrl(baseUrl);
    RequestConfig.setClientId(clientId);
    RequestConfig.setErbName(erbName);
  }

  public String getAppVersion() {
    return appVersion;
  }

  public String getOs() {
    // Constant OS identifier, independent of the device.
    return "google_android";
  }

  public int getHttpTimeOut() {
    return httpTimeOut;
  }

  public int getHttpReadTimeout() {
    return httpReadTimeout;
  }

  public AuthentInvalidateListener getAuthentInvalidate() {
    return authentInvalidate;
  }

  public void setHttpTimeOut(int httpTimeOut) {
    this.httpTimeOut = httpTimeOut;
  }

  public void setHttpReadTimeout(int httpReadTimeout) {
    this.httpReadTimeout = httpReadTimeout;
  }

  public void setAuthentInvalidate(AuthentInvalidateListener authentInvalidate) {
    this.authentInvalidate = authentInvalidate;
  }

  public void setAppErbBaseUrl(String appErbBaseUrl) {
    this.appErbBaseUrl = appErbBaseUrl;
  }

  public void setAppErbName(String appErbName) {
    this.appErbName = appErbName;
  }

  public interface AuthentInvalidateListener {
    void onInvalidate(Context context);
  }
}
