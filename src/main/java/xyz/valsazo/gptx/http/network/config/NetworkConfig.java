/*
 * Mutable settings for the network layer: hosts, auth token, app identifiers, a debug flag, and
 * the callback BaseObserver runs on a 401.
 */
package xyz.valsazo.gptx.http.network.config;

import xyz.valsazo.gptx.http.network.callback.TokenExpireCallback;

public class NetworkConfig {

  public String host;
  public String uploadHost;
  public String appId;
  public String token;
  public String appsflyer;
  public String versionName;
  public boolean debug = false;
  public TokenExpireCallback callback;

  /**
   * The parameter order differs from the field order: token is third and appId is fifth, so
   * positional callers must follow the signature.
   */
  public NetworkConfig(String host, String uploadHost, String token, String versionName,
      String appId, String appsflyer, boolean debug, TokenExpireCallback callback) {
    this.host = host;
    this.uploadHost = uploadHost;
    this.token = token;
    this.versionName = versionName;
    this.appId = appId;
    this.appsflyer = appsflyer;
    this.debug = debug;
    this.callback = callback;
  }

  /**
   * Leaves every field null and debug false. The callback must be set before a 401 arrives, or
   * BaseObserver throws NullPointerException.
   */
  public NetworkConfig() {
  }
}
