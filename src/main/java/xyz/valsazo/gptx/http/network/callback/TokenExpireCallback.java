/*
 * Hook that BaseObserver calls when a request fails with error code 401.
 */
package xyz.valsazo.gptx.http.network.callback;

public interface TokenExpireCallback {

  void onTokenExpired();
}
