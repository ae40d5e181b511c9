package xyz.valsazo.gptx.http.network.common;

import java.io.Serializable;

import ke.b_2;

public class BaseResponse<T> implements Serializable {

  public static final int CODE_SUCCESS = 200;
  @b_2(value = "code")
  public int code;

  @b_2(value = "data")
  public T data;

  /**
   * Accepts either err_msg or error_msg from the JSON.
   */
  @b_2(value = "err_msg", alternate = "error_msg")
  public String errorMsg;

  @Override
  public String toString() {
    return "BaseResponse{" + "code=" + code + ", data=" + data + ", error=" + errorMsg + '}';
  }
}
