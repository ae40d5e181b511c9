/*
 * Gson factory that returns null for every type, so Gson always falls back to its other adapters.
 */
package xyz.valsazo.gptx.http.network.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import com.google.gson.reflect.TypeToken;

public class MyTypeAdapterFactory<T> implements TypeAdapterFactory {

  @Override
  public <T> TypeAdapter create(Gson gson, TypeToken<T> type) {
    return null;
  }
}
