/*
 * Gson target for only the code and error message of a response, so the status can be checked
 * before the full body is parsed. getErrorMsgByCode prefers the server's own message and otherwise
 * maps known HTTP codes to fixed English text. isCodeInvalid flags every code except 200.
 */
package xyz.valsazo.gptx.http.network.common;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class HttpStatus {

  /**
   * Client-side code for lost connectivity. It lies far outside the HTTP range, so it cannot match
   * a server code.
   */
  public static final int NO_NET = -10000001;
  public static final int STATUS_SUCCESS = 200;
  public static final int STATUS_PARAMETER_ERROR = 400;
  public static final int STATUS_AUTH_ERROR = 401;
  public static final int STATUS_PEERMISSION_DENIED = 403;
  public static final int STATUS_NOT_FOUND = 404;
  public static final int STATUS_FILE_TOO_LARGE = 413;
  public static final int STATUS_SERVICE_UNAVAILABLE = 503;
  public static final int STATUS_SERVER_ERROR = 500;
  public static final int STATUS_GATEWAY_ERROR = 502;
  public static final int STATUS_GATEWAY_TIMEOUT = 504;

  @SerializedName(value = "code")
  public int code;

  @SerializedName(value = "err_msg", alternate = "error_msg")
  public String errorMsg;

  public String getErrorMsgByCode() {

    // A non-empty server message always wins. For example, code 404 with err_msg "gone" returns
    // "gone", while a null or empty message falls through to the table.
    if (!TextUtils.isEmpty(errorMsg)) {
      return errorMsg;
    }

    // Codes not listed below, such as 418 or NO_NET, keep this generic text.
    String msg = "Something went wrong.";
    switch (code) {
      case STATUS_PARAMETER_ERROR:
        msg = "parameter error";
        break;
      case STATUS_AUTH_ERROR:
        msg = "unauthorizied";
        break;
      case STATUS_PEERMISSION_DENIED:
        msg = "permission denied";
        break;
      case STATUS_NOT_FOUND:
        msg = "resource not found";
        break;
      case STATUS_FILE_TOO_LARGE:
        msg = "file too large";
        break;
      case STATUS_SERVICE_UNAVAILABLE:
        msg = "service unavailable";
        break;
      case STATUS_SERVER_ERROR:
        msg = "internal server error";
        break;
      case STATUS_GATEWAY_ERROR:
        msg = "remote gateway error";
        break;
      case STATUS_GATEWAY_TIMEOUT:
        msg = "remote gateway timeout";
        break;
    }
    return msg;
  }

  @Override
  public String toString() {
    return "HttpStatus{" + "code=" + code + ", errorMsg='" + errorMsg + '\'' + '}';
  }

  public boolean isCodeInvalid() {
    // Only exactly 200 is valid. If the JSON has no code field, the int stays 0 and counts as
    // invalid.
    return code != STATUS_SUCCESS;
  }
}
