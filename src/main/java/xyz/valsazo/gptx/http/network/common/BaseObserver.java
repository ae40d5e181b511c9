/*
 * Rx observer that unpacks BaseResponse envelopes and reports every outcome through either
 * success(data) or error(code, message). onNext passes data on when the code is 200. onError
 * checks connectivity first, then maps a BizException, an IOException or any other throwable to a
 * code. A 401 goes to the configured token-expiry callback instead of error.
 */
package xyz.valsazo.gptx.http.network.common;

import java.io.IOException;

import xyz.valsazo.gptx.AppGlobals;

import io.reactivex.Observer;

import app.util.NetworkUtils;

import io.reactivex.disposables.Disposable;

import xyz.valsazo.gptx.http.network.config.NetworkConfig;
import xyz.valsazo.gptx.http.network.exception.BizException;

public abstract class BaseObserver<T> implements Observer<Object> {

  public abstract void success(T data);

  public abstract void error(int code, String errorMsg);

  @Override
  public void onSubscribe(Disposable disposable) {
  }

  @Override
  public void onComplete() {
  }

  @Override
  public void onNext(Object o) {
    // This cast is unchecked, so an item that is not a BaseResponse throws ClassCastException
    // here.
    onNext((BaseResponse<T>) o);
  }

  public void onNext(BaseResponse<T> response) {

    if (response.code == BaseResponse.CODE_SUCCESS) {
      success(response.data);

    } else {
      // Any code other than exactly 200, including other 2xx values, lands here with the server's
      // message.
      error(response.code, response.errorMsg);
    }
  }

  @Override
  public void onError(Throwable e) {
    e.printStackTrace();
    // Connectivity is checked first, so every failure while offline reports NO_NET whatever the
    // exception type.
    final boolean netConnected = NetworkUtils.isNetworkConnected();
    if (!netConnected) {
      error(HttpStatus.NO_NET, getIOErrorString());
      return;
    }

    if (e instanceof BizException) {
      final BizException bizException = (BizException) e;

      if (bizException.errorCode == 401) {
        // A 401 never reaches error(), so subclasses get no callback for it.
        onTokenExpired();
      } else {
        error(bizException.errorCode, bizException.errorMsg);
      }

    } else if (e instanceof IOException) {
      error(HttpStatus.NO_NET, getIOErrorString());

    } else {
      // Throwables of any other type get code -1, and their message may be null.
      error(-1, e.getMessage());

    }
  }

  private void onTokenExpired() {

    final NetworkConfig config = AppGlobals.config;
    if (config != null) {
      // When config is set, its callback must also be set, or this line throws
      // NullPointerException.
      config.callback.onTokenExpired();
    }
  }

  private String getIOErrorString() {
    return "Connection Error";
  }
}
