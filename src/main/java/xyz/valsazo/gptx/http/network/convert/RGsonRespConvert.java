package xyz.valsazo.gptx.http.network.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import ep.q_2;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import oe.a;

import vl.k0_2;

import xyz.valsazo.gptx.http.network.common.HttpStatus;
import xyz.valsazo.gptx.http.network.exception.BizException;

public class RGsonRespConvert<T> implements q_2 {

  private final Gson gson;
  private final TypeAdapter<T> adapter;

  public RGsonRespConvert(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override
  public Object convert(Object o) {
    return convert((k0_2) o);
  }

  public T convert(k0_2 value) {

    // The whole body is read into a string so it can be parsed twice: once for the status, once
    // for the data.
    String json = value.h();
    HttpStatus status = (HttpStatus) gson.b(HttpStatus.class, json);
    // Non-200 bodies are closed and turned into BizException, which BaseObserver routes to error
    // or token expiry.
    if (status.isCodeInvalid()) {
      value.close();
      throw new BizException(status.code, status.getErrorMsgByCode());
    }

    final ByteArrayInputStream bais = new ByteArrayInputStream(json.getBytes());
    final InputStreamReader reader = new InputStreamReader(bais);

    a jsonReader = new a(reader);
    jsonReader.b = gson.j;
    try {
      return adapter.b(jsonReader);
    } finally {
      value.close();
    }
  }
}
