package xyz.valsazo.gptx.http.network.convert;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.ToNumberPolicy;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.sql.SqlTypesSupport;

import ep.p_2;
import ep.q_2;
import ep.w0_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

import ne.a;

public class RGsonConvertFactory extends p_2 {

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
    Excluder excluder = Excluder.DEFAULT;
    LongSerializationPolicy longPolicy = LongSerializationPolicy.DEFAULT;
    FieldNamingPolicy namingPolicy = FieldNamingPolicy.IDENTITY;
    HashMap map = new HashMap<>();
    ArrayList factories = new ArrayList<>();
    ArrayList otherFactories = new ArrayList<>();
    ToNumberPolicy firstNumberPolicy = Gson.o;
    ToNumberPolicy secondNumberPolicy = Gson.p;
    LinkedList linked = new LinkedList<>();
    // The only custom factory; it declines every type, so Gson's built-in adapters decide.
    factories.add(new MyTypeAdapterFactory());
    ArrayList allFactories = new ArrayList<>(otherFactories.size() + factories.size() + 3);
    allFactories.addAll(factories);
    // Later-registered factories take precedence, hence the reversal; with one factory the order
    // is unchanged.
    Collections.reverse(allFactories);
    ArrayList reversedOther = new ArrayList<>(otherFactories);
    Collections.reverse(reversedOther);
    allFactories.addAll(reversedOther);
    boolean sqlSupported = SqlTypesSupport.SUPPORTS_SQL_TYPES;
    // Copies of the lists are passed, so later changes to these locals cannot reach the Gson
    // instance.
    return create(new Gson(excluder, namingPolicy, new HashMap<>(map), true, true, longPolicy,
        new ArrayList<>(factories), new ArrayList<>(otherFactories), allFactories, firstNumberPolicy,
        secondNumberPolicy, new ArrayList<>(linked)));
  }

  /**
   * Create an instance using {@code gson} for conversion.
   */
  public static RGsonConvertFactory create(Gson gson) {
    return new RGsonConvertFactory(gson);
  }

  @Override
  public q_2 requestBodyConverter(Type type, Annotation[] annotations,
      Annotation[] methodAnnotations, w0_2 retrofit) {
    // The adapter is resolved once, when the converter is built, and reused for every body it
    // converts.
    TypeAdapter<?> adapter = gson.d(new a<>(type));
    return new RGsonReqConvert<>(gson, adapter);
  }

  @Override
  public q_2 responseBodyConverter(Type type, Annotation[] annotations,
      w0_2 retrofit) {
    TypeAdapter<?> adapter = gson.d(new a<>(type));
    return new RGsonRespConvert<>(gson, adapter);
  }

}
