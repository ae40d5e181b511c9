package xyz.valsazo.gptx.http.network.convert;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class RGsonConvertFactory extends Converter.Factory {

  private final Gson gson;

  private RGsonConvertFactory(Gson gson) {
    // Fails at construction rather than on the first conversion.
    if (gson == null) {
      throw new NullPointerException("gson == null");
    }
    this.gson = gson;
  }

  /**
   * Create an instance using a {@link Gson} built here with {@link MyTypeAdapterFactory} registered.
   */
  public static RGsonConvertFactory create() {
    GsonBuilder builder = new GsonBuilder();
    // The only custom factory; it declines every type, so Gson's built-in adapters decide.
    builder.registerTypeAdapterFactory(new MyTypeAdapterFactory());
    // Every other setting keeps GsonBuilder's default (identity field names, HTML escaping, no
    // null serialization).
    return create(builder.create());
  }

  /**
   * Create an instance using {@code gson} for conversion.
   */
  public static RGsonConvertFactory create(Gson gson) {
    return new RGsonConvertFactory(gson);
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations,
      Annotation[] methodAnnotations, Retrofit retrofit) {
    // The adapter is resolved once, when the converter is built, and reused for every body it
    // converts.
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new RGsonReqConvert<>(gson, adapter);
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
      Retrofit retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new RGsonRespConvert<>(gson, adapter);
  }

}
