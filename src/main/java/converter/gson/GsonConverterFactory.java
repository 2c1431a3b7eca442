/*
 * Creates Gson-backed converters. Each call resolves a TypeAdapter for the requested type from the
 * shared Gson instance. It wraps that adapter in GsonRequestBodyConverter for request bodies, or
 * in EvalContext for responses.
 */
package converter.gson;

import com.google.gson.Gson;

import network.Converter;
import network.ConverterFactory;
import network.Retrofit;

import app.analytics.EvalContext;

import reflection.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonConverterFactory extends ConverterFactory {
   public final Gson gson;

   public GsonConverterFactory(Gson gson) {
      this.gson = gson;
   }

   /**
    * The annotations and the Retrofit instance are ignored; only the type chooses the adapter.
    */
   @Override
   public final Converter requestBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
      TypeToken typeToken = new TypeToken(type);
      Gson gson = this.gson;
      return new GsonRequestBodyConverter(gson, gson.getAdapter(typeToken));
   }

   @Override
   public final Converter responseBodyConverter(Type type) {
      TypeToken typeToken = new TypeToken(type);
      Gson gson = this.gson;
      return new EvalContext(gson, 25, gson.getAdapter(typeToken));
   }
}
