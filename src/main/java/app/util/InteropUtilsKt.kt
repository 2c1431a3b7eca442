/*
 * Collects top-level helpers that share no state. Some compose qualified names and method
 * reference strings, render dotted paths with backtick quoting and walk descriptor hierarchies.
 * Others pick a cache directory, build US-locale date-time patterns, route a coroutine failure to
 * a handler, and do small numeric and range work. getBuiltinJvmName and
 * getOverriddenSpecialBuiltin both start from getOverriddenBuiltin, and renderPath joins
 * renderName results.
 */
package app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

fun childFqName(d: kj.d_2, name: String): kj.b_2 = d.b(kj.e_2.e(name)).h()

/**
 * The string joins owner, name, parameter descriptor and return type: "a/B", "f", "I" and "V" give
 * "a/B.f(I)V".
 */
fun buildMethodRef(
    internalName: String,
    name: String,
    parameters: String,
    returnType: String,
): ui.y_2 = ui.y_2(kj.e_2.e(name), "$internalName.$name($parameters)$returnType")

/**
 * Tries three choices in order: the external Android/data/<package>/cache directory, used only
 * when preferred, mounted and write permission is granted; then context.cacheDir; then a fixed
 * path under /data/data.
 */
fun getCacheDirectory(
    context: Context,
    preferExternal: Boolean,
): File {
    var state = ""
    try {
        state = Environment.getExternalStorageState()
    } catch (e: NullPointerException) {
        // External storage is then treated as not mounted.
    }

    var appCacheDir: File? = null
    if (preferExternal &&
        Environment.MEDIA_MOUNTED == state &&
        context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    ) {
        val dataDir = File(File(Environment.getExternalStorageDirectory(), "Android"), "data")
        val appCacheDataDir = File(File(dataDir, context.packageName), "cache")
        appCacheDir = appCacheDataDir
        // An existing directory is used as it is, and the .nomedia file is written only when this
        // call creates the directory.
        if (!appCacheDataDir.exists()) {
            if (appCacheDataDir.mkdirs()) {
                try {
                    File(appCacheDataDir, ".nomedia").createNewFile()
                } catch (e: IOException) {
                    i9.x_2.c(4, null,
                        "Can't create \".nomedia\" file in application external cache directory")
                }
            } else {
                i9.x_2.c(5, null, "Unable to create external cache directory")
                // If mkdirs fails, the choice is cleared so the internal cache directory is used
                // instead.
                appCacheDir = null
            }
        }
    }

    appCacheDir = appCacheDir ?: context.cacheDir

    if (appCacheDir == null) {
        val cacheDirPath = "/data/data/${context.packageName}/cache/"
        i9.x_2.c(5, null,
            "Can't define system cache directory! '%s' will be used.", cacheDirPath)
        appCacheDir = File(cacheDirPath)
    }

    return appCacheDir
}

/**
 * Returns null unless ki.l_2.z accepts d and an overridden builtin exists; the type of that
 * builtin's rj.e_2.l form then picks the lookup, and any other type gives null.
 */
fun getBuiltinJvmName(d: ni.d_2): String? =
    when {
        ki.l_2.z(d) -> {
            val builtin = getOverriddenBuiltin(d)

            if (builtin != null) {
                val rootMostBuiltin = rj.e_2.l(builtin)
                when (rootMostBuiltin) {
                    is ni.h0_2 -> ui.m_2.a(rootMostBuiltin)
                    is qi.p0_2 -> com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2.p(rootMostBuiltin)
                        ?.let { ui.f_2.c[it] as kj.e_2? }
                        ?.b()
                    else -> null
                }
            } else {
                null
            }
        }
        else -> null
    }

fun getOverriddenBuiltin(d: ni.d_2): ni.d_2? {
    // The kind-specific search runs only when d's c() value, or that of its rj.e_2.l form, is in
    // one of the two sets.
    if (ui.f_2.d.contains((d as qi.q_2).c()) || ui.m_2.d.contains((rj.e_2.l(d) as qi.q_2).c())) {
        return when (d) {
            is ni.g0_2, is ni.h0_2 -> rj.e_2.c(d, ui.z_2.Y)
            is qi.p0_2 -> rj.e_2.c(d, ui.a0_2.Y)
            else -> null
        }
    }

    return null
}

fun getOverriddenSpecialBuiltin(d: ni.d_2): ni.d_2? {
    // A builtin match takes precedence, and the special search runs only when it finds nothing.
    getOverriddenBuiltin(d)?.let {
        return it
    }

    if (ui.k_2.b((d as qi.q_2).c())) {
        return rj.e_2.c(d, ui.b0_2.Y)
    }

    return null
}

/**
 * Both styles must be 0 to 3, or this throws; dateStyle 2 with timeStyle 3 gives "MMM d, yyyy h:mm
 * a". Styles 0 and 1 share one time pattern.
 */
fun createDateTimeFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
    val pattern = buildString {
        append(
            when (dateStyle) {
                0 -> "EEEE, MMMM d, yyyy"
                1 -> "MMMM d, yyyy"
                2 -> "MMM d, yyyy"
                3 -> "M/d/yy"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
            }
        ).append(" ").append(
        when (timeStyle) {
            0, 1 -> "h:mm:ss a z"
            2 -> "h:mm:ss a"
            3 -> "h:mm a"
            else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
        }
    )
    }

    return SimpleDateFormat(pattern, Locale.US)
}

/**
 * A handler found in the context receives e and ends the call. If the lookup or the handler throws
 * something other than e, that throwable is wrapped, passed to h9.c2_2.b together with e, and sent
 * to h9.h1.k. With no handler, e goes to h9.h1.k directly.
 */
fun handleCoroutineException(context: th.h_2, e: Throwable) {
    try {
        val handler = context.p(ak.b_2.F0) as nk.u_2?
        if (handler != null) {
            (handler as ok.b_2).f(context, e)
            return
        }
    } catch (t: Throwable) {
        val error = if (e !== t) {
            RuntimeException("Exception while trying to handle coroutine exception", t).also { h9.c2_2.b(it, e) }
        } else {
            e
        }
        h9.h1.k(context, error)
        return
    }
    h9.h1.k(context, e)
}

fun hasRealKotlinSuperClassWithOverrideOf(
    start: ni.g_2,
    specialCallableDescriptor: ni.d_2,
): Boolean {
    val functionParent = specialCallableDescriptor.l_3() as ni.g_2
    var current: ni.g_2 = start
    val firstParameterName = functionParent.g()

    // Climbs through nj.d_2.j results and skips wi.c_2 instances. The first ancestor with a
    // non-null ck.q_2.d result decides the answer, which is the negation of ki.l_2.z; running out
    // of ancestors gives false.
    while (true) {
        current = nj.d_2.j(current) ?: break
        if (current is wi.c_2) {
            continue
        }

        val firstParameterOverride = current.g()
        val hasOverride = ck.q_2.d(firstParameterOverride, firstParameterName, ih.h_2(12)) != null
        if (hasOverride) {
            return !ki.l_2.z(current)
        }
    }

    return false
}

fun renderName(e: kj.e_2): String {
    // Names with Y set are never quoted. Other names are quoted when they are in mj.s_2.a or
    // contain a character other than a letter, digit or underscore, so my-name becomes `my-name`.
    val needsQuoting = if (!e.Y) {
        val identifier = e.b()
        identifier in mj.s_2.a || identifier.any { !it.isLetterOrDigit() && it != '_' }
    } else {
        false
    }

    return if (needsQuoting) "`${e.b()}`" else e.b()
}

fun renderPath(list: List<kj.e_2>): String = buildString {
    for (e in list) {
        // The dot goes before every part once the builder holds text, so [a, b] gives "a.b".
        if (isNotEmpty()) append(".")
        append(renderName(e))
    }
}

/**
 * Adds half toward the sign and then truncates, so 2.5 gives 3, -2.5 gives -3 and -1.4 gives -1.
 */
fun roundToInt(f: Float): Int = (f + (if (f < 0) -0.5f else 0.5f)).toInt()

fun am.t_2.findSegment(index: Int): Int {
  // Only the first o0.size entries of p0 hold segment end offsets.
  val binarySearchResult = p0.binarySearch(index + 1, 0, o0.size)
  // A miss returns the insertion point, which is the first end greater than index + 1. With ends
  // [3, 7], index 2 finds key 3 at 0, and index 3 gives 1.
  return if (binarySearchResult >= 0) binarySearchResult else -(binarySearchResult + 1)
}

fun fi.a_2.withStep(step: Int): fi.a_2 {
    if (step <= 0) throw IllegalArgumentException("Step must be positive, was: $step.")
    // The new step keeps the sign of Z, so Z = -2 with step 5 gives -5.
    return fi.a_2(X, Y, if (Z <= 0) -step else step)
}

fun IntArray.sum(): Int {
    var sum = 0
    for (element in this) {
        sum += element
    }
    return sum
}

infix fun Int.until(to: Int): fi.c_2 {
    // Here to - 1 would overflow, so fi.c_2.n0 is returned instead; otherwise 1 until 4 becomes
    // fi.c_2(1, 3).
    if (to <= Int.MIN_VALUE) return fi.c_2.n0
    return fi.c_2(this, to - 1)
}
