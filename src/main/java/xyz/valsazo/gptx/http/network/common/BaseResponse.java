/*
 * Gson-mapped response envelope with a status code, a typed payload and an error message.
 * BaseObserver treats code 200 as success.
 */
package xyz.valsazo.gptx.http.network.common;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> implements Serializable {

  public static final int CODE_SUCCESS = 200;
  @SerializedName(value = "code")
  public int code;

  @SerializedName(value = "data")
  public T data;

  /**
   * Reads either err_msg or error_msg from the JSON, and writes it as err_msg.
   */
  @SerializedName(value = "err_msg", alternate = "error_msg")
  public String errorMsg;

  @Override
  public String toString() {
    return "BaseResponse{" + "code=" + code + ", data=" + data + ", error=" + errorMsg + '}';
  }
}
