/*
 * Collects static helpers for the logging package: switch tables that turn small int codes into
 * names or suffixes, arithmetic and string-building shortcuts, a fixed service list, and the
 * field-descriptor steps that the encoders chain together. The lookups differ on unlisted codes:
 * some return the text "null", others throw a NullPointerException through throw null. The
 * encoders call addNestedField once per field and then encodeTerminal, and each call tags and
 * builds the builder that the previous call returned.
 */
package app.logging;

import kotlin.jvm.internal.Intrinsics;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import camera.internal.FieldBuilder;
import config.BooleanProvider;
import encoding.FieldDescriptor;
import marker.Marker;
import provider.ServiceImpl;
import proto.FieldTag;
import source.Source;
import spi.ServiceInterface;
import target.Target;
import validation.Validation;

/**
 * Enum names and small shared helpers
 */
public abstract class EnumNames {
    public static final int[] sequence = {2, 1, 4, 3};

    /**
     * Codes 1 to 8 map to names; any other code returns the four-letter string "null", not a null
     * reference.
     */
    public static String getTypeName(int seq) {
    switch (seq) {
        case 1: return "UNKNOWN";
        case 2: return "HORIZONTAL_DIMENSION";
        case 3: return "VERTICAL_DIMENSION";
        case 4: return "LEFT";
        case 5: return "RIGHT";
        case 6: return "TOP";
        case 7: return "BOTTOM";
        case 8: return "BASELINE";
    }
    return "null";
}

    /**
     * True only for 4 and 6, which getTypeName names LEFT and TOP; 1 and every other code give
     * false.
     */
    public static final boolean isTopOrLeft(int type) {
        switch (type) {
            case 1:
                return false;
            case 4:
            case 6:
                return true;
        }
        return false;
    }

    /**
     * Only indexes 1 to 6 have a suffix; any other index throws a NullPointerException.
     */
    public static String getFrameMetricName(int idx) {
    switch (idx) {
        case 1: return "_fstec";
        case 2: return "_fsntc";
        case 3: return "_tsns";
        case 4: return "_fr_tot";
        case 5: return "_fr_slo";
        case 6: return "_fr_fzn";
    }
    throw null;
}

    /**
     * Same shape as getFrameMetricName: 1 to 6 map to suffixes, and anything else throws a
     * NullPointerException.
     */
    public static String getTraceSuffix(int selectedTraceType) {
        switch (selectedTraceType) {
            case 1: return "_as";
            case 2: return "_astui";
            case 3: return "_astfd";
            case 4: return "_asti";
            case 5: return "_fs";
            case 6: return "_bs";
        }
        throw null;
    }

    /**
     * Returns i minus one as a long for 1 to 5, so 3 gives 2L; other values throw a
     * NullPointerException.
     */
    public static long toLongCode(int i) {
    switch(i) {
        case 1:
            return 0L;
        case 2:
            return 1L;
        case 3:
            return 2L;
        case 4:
            return 3L;
        case 5:
            return 4L;
    }
    throw null;
}

    /**
     * Subtracts factor, scales the difference, then adds translation: (5 - 1) * 2 + 3 gives 11.
     */
    public static float scaleAndOffset(float delta, float factor, float scale, float translation) {
        return (delta - factor) * scale + translation;
    }

    /**
     * The int arithmetic wraps on overflow, and a null s throws a NullPointerException from
     * hashCode.
     */
    public static int hashCombine(String s, int start, int multiplier) {
        return (s.hashCode() + start) * multiplier;
    }

    /**
     * num only sets the builder's starting capacity and is not part of the text, so (16, "x=", 7)
     * returns "x=7".
     */
    public static String concatWithNumber(int num, String sep, int value) {
        return new StringBuilder(num).append(sep).append(value).toString();
    }

    /**
     * Appends rv.z() to the caller's builder, so sb itself changes, and returns the whole buffer,
     * including any text it held before.
     */
    public static String appendRecyclerState(RecyclerView rv, StringBuilder sb) {
        sb.append(rv.z());
        return sb.toString();
    }

    public static String concatLong(String s, long num) {
        return new StringBuilder(s).append(num).toString();
    }

    /**
     * initialCapacity is only a size hint; the result holds the four strings in order and stays
     * open for more appends.
     */
    public static StringBuilder newStringBuilder(int initialCapacity, String str1, String str2, String str3, String str4) {
        return new StringBuilder(initialCapacity).append(str1).append(str2).append(str3).append(str4);
    }

    public static StringBuilder startBuilder(String s) {
    return new StringBuilder().append(s);
}

    public static StringBuilder concatPair(String a, String b) {
    return new StringBuilder().append(a).append(b);
}

    /**
     * Returns an iterator over a fixed one-element list holding a new ServiceImpl; anything thrown
     * while creating it is wrapped in a ServiceConfigurationError with the same message.
     */
    public static Iterator loadServices() {
    try {
        return Arrays.asList(new ServiceInterface[] {
                new ServiceImpl()
        }).iterator();
    } catch (Throwable e) {
        throw new ServiceConfigurationError(e.getMessage(), e);
    }
}

    /**
     * Tags and builds the given builder without returning the built descriptor, then returns a
     * fresh builder for name so the caller can chain the next field.
     */
    public static FieldBuilder addNestedField(FieldTag fieldTag, FieldBuilder builder, String name) {
        builder.withTag(fieldTag.build());
        builder.build();
        return FieldDescriptor.builder(name);
    }

    /**
     * Takes the same steps as addNestedField but returns the built descriptor instead of opening
     * another builder.
     */
    public static FieldDescriptor encodeAndBuild(FieldTag fieldTag, FieldBuilder builder) {
        builder.withTag(fieldTag.build());
        return builder.build();
    }

    /**
     * length is only the builder capacity; the message is s followed by value, so ("code ", 5)
     * logs "code 5" at warning level under tag.
     */
    public static void logWarningWithCode(int length, String s, int value, String tag) {
        String message = new StringBuilder(length).append(s).append(value).toString();
        Log.w(tag, message);
    }

    /**
     * Throws a ClassCastException whatever obj is, including null.
     */
    public static void failCast(Object obj) {
    throw new ClassCastException();
}

    public static void appendAll(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    /**
     * Writes the delegate's current value to ctx first, then passes objectWriter to
     * Validation.check.
     */
    public static void encodeWithFallback(Source delegate, Target ctx, Target objectWriter) {
    ctx.write(delegate.get());
    Validation.check(objectWriter);
}

    public static void encodeTerminal(FieldTag fieldTag, FieldBuilder builder) {
        builder.withTag(fieldTag.build());
        builder.build();
    }

    /**
     * Null passes quietly; any non-null marker throws a ClassCastException.
     */
    public static void failIfPresent(Marker marker) {
        if (marker != null) {
            throw new ClassCastException();
        }
    }

    /**
     * A null result makes the Kotlin intrinsic throw a NullPointerException that includes
     * errorMessage; otherwise the Boolean is unboxed on return.
     */
    public static boolean checkBoolean(BooleanProvider bp, int key, String errorMessage) {
    Boolean result = bp.getBoolean(key);
    Intrinsics.checkNotNullExpressionValue(result, errorMessage);
    return result;
}

    /**
     * Levels 1 to 4 map to one letter each; any other level throws a NullPointerException.
     */
    public static String getEccLevelName(int level) {
    switch (level) {
        case 1: return "L";
        case 2: return "M";
        case 3: return "Q";
        case 4: return "H";
    }
    throw null;
}

    /**
     * Formats other than 1 to 4 return the text "null" instead of throwing.
     */
    public static String getImageFormatName(int format) {
        switch (format) {
            case 1: return "PRIV";
            case 2: return "YUV";
            case 3: return "JPEG";
            case 4: return "RAW";
        }
        return "null";
    }

    /**
     * Codes 1 to 10 are named; 0, 11 and any other code return the text "null".
     */
    public static String getHttpMethodName(int method) {
        switch (method) {
            case 1: return "HTTP_METHOD_UNKNOWN";
            case 2: return "GET";
            case 3: return "PUT";
            case 4: return "POST";
            case 5: return "DELETE";
            case 6: return "HEAD";
            case 7: return "PATCH";
            case 8: return "OPTIONS";
            case 9: return "TRACE";
            case 10: return "CONNECT";
        }
        return "null";
    }

    /**
     * Types 1 to 6 are named; any other type returns the text "null".
     */
    public static String getValueTypeName(int type) {
        switch (type) {
            case 1: return "STRING";
            case 2: return "STRING_SET";
            case 3: return "INT";
            case 4: return "LONG";
            case 5: return "FLOAT";
            case 6: return "BOOLEAN";
        }
        return "null";
    }
}
