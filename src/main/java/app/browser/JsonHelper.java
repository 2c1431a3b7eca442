/*
 * Holds one shared Gson instance, built once in the static initializer, and wraps its string
 * conversions. The instance uses lower-case, underscore-separated field names and the custom
 * adapter factory. The exclusion strategy is registered for both flag combinations.
 */
package app.browser;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import adapters.JsonAdapterFactory;

public abstract class JsonHelper {
    public static final Gson gson;

    static {
        JsonExclusionStrategy jsonExclusionStrategy = new JsonExclusionStrategy();
        GsonBuilder gsonBuilder = new GsonBuilder();
        JsonAdapterFactory adapterFactory = new JsonAdapterFactory();
        gsonBuilder.e.add(adapterFactory);
        gsonBuilder.c = FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES;
        gsonBuilder.a = (gsonBuilder.a = gsonBuilder.a.withExclusionStrategy(jsonExclusionStrategy, true, false)).withExclusionStrategy(jsonExclusionStrategy, false, true);
        gson = gsonBuilder.create();
        // A second instance is built with the flag set, but it is not kept.
        gsonBuilder.j = true;
        gsonBuilder.create();
    }

    public static <T> T fromJson(String str, Class<T> cls) {
        // A null input fails here with Kotlin's null-parameter exception before Gson is reached.
        Intrinsics.checkNotNullParameter(str, "string");
        return (T) gson.fromJson(str, cls);
    }

    public static String toJson(Object model) {
        String strH = gson.toJson(model);
        // Guards the non-null return type; Gson gives the string "null" for a null model rather
        // than null.
        Intrinsics.checkNotNullExpressionValue(strH, "base.toJson(model)");
        return strH;
    }
}
