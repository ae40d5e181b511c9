/*
 * Retrofit response converter that reads the body text once and checks its code through
 * HttpStatus. It throws BizException for any code other than 200, and otherwise parses the same
 * text with the target type's adapter. The body is closed on both paths.
 */
package xyz.valsazo.gptx.http.network.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import com.google.gson.stream.JsonReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import xyz.valsazo.gptx.http.network.common.HttpStatus;
import xyz.valsazo.gptx.http.network.exception.BizException;

public class RGsonRespConvert<T> implements Converter<ResponseBody, T> {

  private final Gson gson;
  private final TypeAdapter<T> adapter;

  public RGsonRespConvert(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override
  public T convert(ResponseBody value) throws IOException {

    // string() reads the whole body into memory, which lets the same text be parsed twice.
    String json = value.string();
    HttpStatus status = (HttpStatus) gson.fromJson(json, HttpStatus.class);
    if (status.isCodeInvalid()) {
      value.close();
      // For example, {"code":500} throws BizException(500, "internal server error"), which
      // BaseObserver.onError turns into error(500, ...).
      throw new BizException(status.code, status.getErrorMsgByCode());
    }

    // getBytes() and the reader both use the platform default charset, so the bytes decode back
    // with the same charset that encoded them.
    final ByteArrayInputStream bais = new ByteArrayInputStream(json.getBytes());
    final InputStreamReader reader = new InputStreamReader(bais);

    // Made by the Gson instance so the reader takes its leniency setting.
    JsonReader jsonReader = gson.newJsonReader(reader);
    try {
      return adapter.read(jsonReader);
    } finally {
      // Runs even if the adapter throws, so the body is always closed.
      value.close();
    }
  }
}
