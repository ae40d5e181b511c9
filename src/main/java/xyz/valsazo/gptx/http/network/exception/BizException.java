/*
 * Unchecked exception that carries a numeric error code and a message.
 */
package xyz.valsazo.gptx.http.network.exception;

public class BizException extends RuntimeException {
    public int errorCode;
    public String errorMsg;

    public BizException(int errCode, String errMsg) {
        // getMessage() falls back to "UNKNOWN ERROR" when errMsg is null, but errorMsg below keeps
        // the raw null.
        super(errMsg == null ? "UNKNOWN ERROR" : errMsg);
        errorCode = errCode;
        errorMsg = errMsg;
    }
}
