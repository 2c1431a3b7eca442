/*
 * Collects static helpers: leveled logging, typed Bundle reads and writes, log tag building, a
 * 16-byte block shift, resource attribute lookups with compat fallbacks, lenient %s formatting,
 * and reading key=value pairs from a bundled asset. The only shared state is logLevel, which every
 * log method compares with its message's android.util.Log priority before writing.
 * getApplicationId reads its value through readAssetProperties.
 */
package app.util

// The part of AppUtils2 that the app calls (logging, bundle values, asset properties). AppUtils2.kt,
// where R8 merged it with kotlin-reflect and coroutine internals, stays out of the build.

import android.content.Context
import android.content.res.AssetManager
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import java.io.BufferedReader
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.HashMap
import java.util.StringTokenizer
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.experimental.or

object AppUtils2 {
    /**
     * Messages are written only when their android.util.Log priority is at least logLevel. The
     * default INFO suppresses debug and verbose output.
     */
    @JvmStatic var logLevel = 4 // Log.INFO



    fun getBundleValue(bundle: Bundle, key: String, type: Class<*>, defaultValue: Any?): Any? {
        // A missing key or a null value returns defaultValue. A value of another type throws,
        // while subclasses of type are accepted.
        val `object` = bundle[key] ?: return defaultValue
        // Asking for Number with a stored Long passes, because Long is a subclass. Asking for Long
        // with a stored String throws IllegalStateException naming the key and both types.
        if (!type.isAssignableFrom(`object`.javaClass)) {
            throw IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", key, type.canonicalName, `object`.javaClass.canonicalName))
        }
        return `object`
    }

    /**
     * Everything is stored under "value". Only Double and Long keep their type, so an Int 5 is
     * stored as the string "5".
     */
    fun putBundleValue(bundle: Bundle, valueObject: Any) {
        if (valueObject is Double) {
            bundle.putDouble("value", valueObject)
        } else if (valueObject is Long) {
            bundle.putLong("value", valueObject)
        } else {
            bundle.putString("value", valueObject.toString())
        }
    }

    @JvmStatic fun buildLogTag(c: Class<*>): String {
        // Strips the package prefix, so a class named a.b.Foo$1 gives "Foo$1".
        val anonClassname = c.name.replace(c.getPackage().name + ".", "")
        return if (anonClassname.length <= 72) "Zalvitra-$anonClassname" else "Zalvitra-" + anonClassname.substring(72)
    }

    /**
     * The priorities run from VERBOSE 2 to ERROR 6. Debug output appears only once logLevel is
     * lowered to 3 or less, since the default check 4 <= 3 fails.
     */
    @JvmStatic fun logDebug(tag: String, message: String) {
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, message)
        }
    }

    @JvmStatic fun logErrorWithThrowable(tag: String, message: String, error: Throwable) {
        // Errors are written for any logLevel up to 6; only a higher value, such as Log.ASSERT
        // (7), silences them.
        if (logLevel <= Log.ERROR) {
            Log.e(tag, message, error)
        }
    }

    @JvmStatic fun logError(tag: String, message: String) {
        if (logLevel <= Log.ERROR) {
            Log.e(tag, message)
        }
    }

    @JvmStatic fun logWarningWithException(tag: String, message: String, e: Exception) {
        // Warnings are written while logLevel is 5 or lower, so the default 4 lets them through.
        if (logLevel <= Log.WARN) {
            Log.w(tag, message, e)
        }
    }


    @JvmStatic fun logInfo(tag: String, message: String) {
        if (logLevel <= Log.INFO) Log.i(tag, message)
    }



    /**
     * Verbose output needs logLevel 2 or lower.
     */
    @JvmStatic fun logVerbose(tag: String, message: String) {
        if (logLevel <= Log.VERBOSE) Log.v(tag, message)
    }

    // Shifts the 16-byte block left by one bit, folding the carry of the first byte back in with 0x87.
    fun doubleBlock(value: ByteArray?): ByteArray {
        // A null argument fails with NullPointerException here, before the size check.
        if (value!!.size != 16) {
            throw IllegalArgumentException("value must be a block.")
        }
        // A fresh array is filled, so the caller's block is left unchanged.
        val newValue = ByteArray(value.size)
        // For example, 0x01, 0x80 and then fourteen zeros: byte 0 becomes 0x02 plus the carry 1
        // from 0x80, giving 0x03. Byte 1 becomes 0x00, and byte 15 gets no 0x87 because 0x01's top
        // bit is clear.
        for (i in 0..15) {
            // The mask drops the bits that sign extension spreads above bit 7, so only the shifted
            // byte remains.
            newValue[i] = (value[i].toInt() shl 1 and 0xfe).toByte()
            if (i < 15) {
                // Sign extension makes shr 7 yield -1 or 0, so and 1 is needed to get a single
                // carry bit from the next byte.
                newValue[i] = newValue[i] or (value[i + 1].toInt() shr 7 and 1).toByte()
            }
        }
        // value[0] is sign-extended by toInt(), so shr 7 gives -1 when its top bit is set and 0
        // otherwise; the mask then leaves exactly 0x87 or 0. For example, 0x80 followed by fifteen
        // zero bytes gives fifteen zero bytes followed by 0x87.
        newValue[15] = (newValue[15].toInt() xor (value[0].toInt() shr 7 and 0x87)).toByte()
        return newValue
    }

    @JvmStatic fun logWarning(tag: String, message: String) {
        if (logLevel <= Log.WARN) Log.w(tag, message)
    }

    /**
     * If the asset can't be read, the package name is returned. If it is read but has no
     * application_id entry, the result is null.
     */
    @JvmStatic fun getApplicationId(context: Context): String? {
        var appId: String? = context.getPackageName()
        try {
            val prop = readAssetProperties(context)
            appId = prop.get("application_id")
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return appId
    }

    fun loadColorStateList(context: Context, a: TypedArray, index: Int): ColorStateList? {
        if (a.hasValue(index)) {
            val resourceId = a.getResourceId(index, 0)
            // A resource reference is resolved through ContextCompat.getColorStateList first. If there is none, or it
            // yields null, the value is read straight from the array.
            if (resourceId != 0) {
                val value = androidx.core.content.ContextCompat.getColorStateList(context, resourceId)
                if (value != null) {
                    return value
                }
            }
        }
        return a.getColorStateList(index)
    }

    /**
     * This is the same lookup as loadColorStateList, done over appcompat's TintTypedArray.
     */
    fun loadColorStateListCompat(context: Context, a: androidx.appcompat.widget.TintTypedArray, index: Int): ColorStateList? {
        if (a.hasValue(index)) {
            val resourceId = a.getResourceId(index, 0)
            if (resourceId != 0) {
                val value = androidx.core.content.ContextCompat.getColorStateList(context, resourceId)
                if (value != null) {
                    return value
                }
            }
        }
        return a.getColorStateList(index)
    }

    /**
     * AppCompatResources is tried first, and it can also load vector drawables on older platforms.
     * An inline value such as a color has no resource id, so it goes straight to a.getDrawable.
     */
    fun loadDrawable(context: Context, a: TypedArray, index: Int): Drawable? {
        if (a.hasValue(index)) {
            val resourceId = a.getResourceId(index, 0)
            if (resourceId != 0) {
                val value = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resourceId)
                if (value != null) {
                    return value
                }
            }
        }
        return a.getDrawable(index)
    }


/**
 * The threshold is inclusive, so a scale of exactly 1.3 counts as large.
 */
fun isLargeFontScale(c: Context) = c.getResources().getConfiguration().fontScale >= 1.3f

    fun formatLenient(template: String, vararg args: Any?): String {
        // the arguments are replaced in place by their string forms
        @Suppress("UNCHECKED_CAST")
        val values = args as Array<Any?>
        for (i in values.indices) {
            val o = values[i]
            // Null arguments are written as the text "null".
            values[i] = if (o == null) {
                "null"
            } else {
                // A toString that throws does not stop formatting. For example, an argument of
                // class p.Foo whose toString throws IllegalStateException is shown as <p.Foo@hash
                // threw java.lang.IllegalStateException>, and a warning is logged.
                try {
                    o.toString()
                } catch (e: Exception) {
                    // Default toString() behavior - see Object.toString()
                    val objectToString = o.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(o))
                    Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING,
                        "Exception during lenientFormat for $objectToString", e)
                    "<" + objectToString + " threw " + e.javaClass.name + ">"
                }
            }
        }

        // start substituting the arguments into the '%s' placeholders
        val builder = StringBuilder(template.length + 16 * args.size)
        var templateStart = 0
        var i = 0
        // Each argument fills the next %s. formatLenient("%s + %s", 1) gives "1 + %s", and
        // formatLenient("%s", 1, 2) gives "1 [2]".
        while (i < args.size) {
            // Only the two characters %s mark a placeholder, and %% is not an escape.
            // formatLenient("%d%%s", 7) gives "%d%7": the %s at index 3 is filled and the text
            // before it is kept.
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(template, templateStart, placeholderStart)
            builder.append(args[i++])
            // Skips the two characters of the placeholder.
            templateStart = placeholderStart + 2
        }
        builder.append(template, templateStart, template.length)

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.size) {
            builder.append(" [")
            builder.append(args[i++])
            while (i < args.size) {
                builder.append(", ")
                builder.append(args[i++])
            }
            builder.append(']')
        }
        return builder.toString()
    }


    @Throws(IOException::class)
    @JvmStatic fun readAssetProperties(context: Context): HashMap<String, String> {
        val properties = HashMap<String, String>()
        // Each line of the asset is read as text. The whole file is parsed before the map is
        // returned.
        val inputStream: InputStream = context.getAssets().open("res/mcore.mobile.lic", AssetManager.ACCESS_BUFFER)
        val dataInputStream = DataInputStream(inputStream)
        val br = BufferedReader(InputStreamReader(dataInputStream))
        var line: String?
        while ((br.readLine().also { line = it }) != null) {
            // Lines are split on '=', and keys and values are trimmed of spaces and control
            // characters.
            val st = StringTokenizer(line, "=")
            while (st.hasMoreTokens()) {
                val key = st.nextToken().trim { it <= ' ' }
                // A # counts as a comment only when it begins the trimmed key; a # inside a value
                // is kept.
                if (key.startsWith("#")) {
                    // the rest of a comment line is skipped
                    break
                }
                // Tokens pair up from left to right, and empty tokens are skipped. So key==value
                // still gives key→value, while a=b=c stores a→b and then needs a value for c. A
                // key with no value after it makes nextToken throw NoSuchElementException out of
                // this method.
                val value = st.nextToken().trim { it <= ' ' }
                // When a key repeats, the later value replaces the earlier one.
                properties.put(key, value)
            }
        }
        inputStream.close()
        dataInputStream.close()
        br.close()
        return properties
    }


}
