/*
 * Serialises an object to UTF-8 JSON with a Gson TypeAdapter and returns it as a request body
 * tagged application/json; charset=UTF-8. The media type is parsed once at class load and shared
 * by every conversion.
 */
package converter.gson;

import buffer.Buffer;
import buffer.ByteString;

import app.coroutine.BufferOutputStream;

import app.util.MediaTypeParser;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import network.Converter;

import json.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

import http.MediaType;
import http.RequestBody;

public final class GsonRequestBodyConverter implements Converter {
   public static final MediaType MEDIA_TYPE;
   public static final Charset UTF_8 = Charset.forName("UTF-8");
   public final TypeAdapter adapter;
   public final Gson gson;

   static {
      Pattern typeSubtype = MediaType.TYPE_SUBTYPE;
      MEDIA_TYPE = MediaTypeParser.parse("application/json; charset=UTF-8");
   }

   public GsonRequestBodyConverter(Gson gson, TypeAdapter adapter) {
      this.gson = gson;
      this.adapter = adapter;
   }

   @Override
   public final Object convert(Object value) throws IOException {
      Buffer buffer = new Buffer();
      OutputStreamWriter writer = new OutputStreamWriter(new BufferOutputStream(buffer), UTF_8);
      JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
      this.adapter.write(jsonWriter, value);
      // Closing the JsonWriter flushes the OutputStreamWriter, so all encoded bytes reach the
      // buffer before it is read. Reading the buffer first would give an empty or truncated body.
      jsonWriter.close();
      ByteString content = buffer.readByteString();
      MediaType mediaType = MEDIA_TYPE;
      // Throws if the content is null, before any body is built.
      Intrinsics.checkNotNullParameter(content, "content");
      return new RequestBody(mediaType, content);
   }
}
