/*
 * Gathers unrelated helpers in one object: level-gated wrappers around android.util.Log, Bundle
 * value access, themed resource loading, a lenient '%s' formatter, a key=value asset reader, a
 * 16-byte block doubling, coroutine resumption helpers, and type and descriptor transforms over
 * the bk, ni and nj types. The only shared state is logLevel, which every log method compares
 * against its own priority before writing. getApplicationId depends on readAssetProperties.
 * makeDefinitelyNotNullOrNotNull and getDefinitelyNotNullIntersection call each other.
 * buildOuterTypeArguments and getParentJavaStaticClassScope recurse outward through containing or
 * super declarations.
 */
package app.util

import android.content.Context
import android.content.res.AssetManager
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import app.util.ha_2
import app.util.xb_2
import app.util.ze_2
import java.io.BufferedReader
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList
import java.util.StringTokenizer
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlin.experimental.or

object AppUtils2 {
    /**
     * Minimum priority that is still written; with Android's constants (VERBOSE 2, DEBUG 3, INFO
     * 4, WARN 5, ERROR 6) the default 4 drops logDebug and logVerbose calls and keeps info,
     * warnings and errors.
     */
    var logLevel = 4 // Log.INFO

    /**
     * The block is handed to nk.e0_2.a.f with the continuation's context and resumes the caller
     * with e. Returning COROUTINE_SUSPENDED means the caller never gets a normal return, so it
     * sees e thrown only once that block runs.
     */
    suspend fun suspendWithException(e: Exception) {
        suspendCoroutineUninterceptedOrReturn<Unit> {
            nk.e0_2.a.f(it.context) {
                it.resumeWithException(e)
            }
            COROUTINE_SUSPENDED
        }
    }

    /**
     * Returns simpleType unchanged when xb_2.p accepts it; otherwise it builds a bk.a_2 pairing
     * the type with its abbreviation.
     */
    fun makeAbbreviatedType(
        simpleType: bk.j0_2,
        abbreviationType: bk.j0_2
    ): bk.j0_2 = if (xb_2.p(simpleType)) simpleType else bk.a_2(simpleType, abbreviationType)

    /**
     * A missing key or a stored null yields defaultValue. Because the check uses isAssignableFrom,
     * a subclass of type is accepted, while any other class raises IllegalStateException naming
     * both classes.
     */
    fun getBundleValue(bundle: Bundle, key: String, type: Class<*>, defaultValue: Any?): Any? {
        val `object` = bundle[key] ?: return defaultValue
        if (!type.isAssignableFrom(`object`.javaClass)) {
            throw IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", key, type.canonicalName, `object`.javaClass.canonicalName))
        }
        return `object`
    }

    /**
     * Always writes under the key "value". Only Double and Long keep their numeric type, so an Int
     * 5 or a Float is stored as the string "5" and must be read back with getString.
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

    /**
     * Strips the package prefix from the class name, so app.util.Foo$1 becomes Foo$1 before the
     * prefix is added.
     */
    fun buildLogTag(c: Class<*>): String {
        val anonClassname = c.name.replace(c.getPackage().name + ".", "")
        return if (anonClassname.length <= 72) "Zalvitra-$anonClassname" else "Zalvitra-" + anonClassname.substring(72)
    }

    fun logDebug(tag: String, message: String) {
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, message)
        }
    }

    fun logErrorWithThrowable(tag: String, message: String, error: Throwable) {
        if (logLevel <= Log.ERROR) {
            Log.e(tag, message, error)
        }
    }

    fun logError(tag: String, message: String) {
        if (logLevel <= Log.ERROR) {
            Log.e(tag, message)
        }
    }

    fun logWarningWithException(tag: String, message: String, e: Exception) {
        if (logLevel <= Log.WARN) {
            Log.w(tag, message, e)
        }
    }

    /**
     * Splits the arguments of [type] from [argumentIndex] on among [currentClassForArgumentIndex]
     * and its containing declarations.
     */
    fun buildOuterTypeArguments(type: bk.j0_2, currentClassForArgumentIndex: ni.j_2?, argumentIndex: Int): xc.a_2? {
        // Null is returned when there is no class to consume arguments or when bk.z_2.h rejects
        // it. Example: if type has arguments [A, B, C] and the class owns one parameter and has
        // W() true, it takes [A] and recurses on its container from index 1. A container that owns
        // two parameters and has W() false then takes [B, C]. When W() is false the class takes
        // every remaining argument, and nj.d_2.o is called first if the count does not match.
        if (currentClassForArgumentIndex != null && !bk.z_2.h(currentClassForArgumentIndex)) {
            val typeParametersProduced = argumentIndex + currentClassForArgumentIndex.p().size
            if (!currentClassForArgumentIndex.W()) {
                if (typeParametersProduced != type.A0().size) {
                    nj.d_2.o(currentClassForArgumentIndex)
                }
                return xc.a_2(currentClassForArgumentIndex, type.A0().subList(argumentIndex, type.A0().size), null)
            }

            // consume type arguments for the current class
            val currentTypeArguments = type.A0().subList(argumentIndex, typeParametersProduced)

            // A container that is not an ni.j_2 becomes null, which ends the recursion with a null
            // outer mapping.
            val outerClass = currentClassForArgumentIndex.l_3() as? ni.j_2

            val outerRuntimeTypeMapping = buildOuterTypeArguments(type, outerClass, typeParametersProduced)

            return xc.a_2(currentClassForArgumentIndex, currentTypeArguments, outerRuntimeTypeMapping)
        }
        return null
    }

    fun logInfo(tag: String, message: String) {
        if (logLevel <= Log.INFO) Log.i(tag, message)
    }

    /**
     * Declared parameters come first and captured copies follow. With 2 declared, 1 from the
     * containing class and 1 from the parents, the result has 4 entries, and each copy is built by
     * ni.e_2 with the offset 2.
     */
    fun computeConstructorTypeParameters(constructor: ni.j_2): List<ni.r0_2> {
        val declaredParameters: List<ni.r0_2> = constructor.p()
        // Returns early only when W() is false and the owner is not an ni.b_2, leaving nothing to
        // capture.
        if (!constructor.W() && constructor.l_3() !is ni.b_2) {
            return declaredParameters
        }
        val parents = kk.m_2.t(kk.n_2.r(constructor, rj.d_2.Y), 1)
        val parentTypeParameters: List<ni.r0_2> = kk.m_2.B(kk.m_2.x(kk.m_2.u(kk.j_2(parents), ni.t0_2.Y), ni.u0_2.Y))

        // first class among the parents
        val parentIterator = kk.m_2.t(kk.n_2.r(constructor, rj.d_2.Y), 1).iterator()
        var containingClass: ni.g_2? = null
        while (parentIterator.hasNext()) {
            val parent = parentIterator.next()
            if (parent is ni.g_2) {
                containingClass = parent
                break
            }
        }
        val typeArgumentsForClass: List<ni.r0_2> = containingClass?.e()?.m() ?: emptyList()
        // With nothing to capture, the declared parameters are returned as they are.
        if (parentTypeParameters.isEmpty() && typeArgumentsForClass.isEmpty()) {
            return constructor.p()
        }

        val capturedParameters = ArrayList<ni.r0_2>()
        val argumentsCount = declaredParameters.size

        // Add type parameters for captured types
        for (outerTypeParameter in typeArgumentsForClass + parentTypeParameters) {
            capturedParameters.add(ni.e_2(outerTypeParameter, constructor, argumentsCount))
        }
        // Add all parameter for the current class
        return declaredParameters + capturedParameters
    }

    /**
     * zip stops at the shorter input, so surplus arguments or descriptors are dropped. Every old
     * descriptor must cast to qi.v0_2, oi.b_2, qi.q_2 and qi.r_2, or a ClassCastException is
     * thrown.
     */
    fun copyValueParameters(
        newTypeArguments: ArrayList<wi.k_2>,
        oldDescriptors: Collection<ni.v0_2>,
        newDescriptor: ni.b_2
    ): ArrayList<qi.v0_2> {
        val pairs = newTypeArguments.zip(oldDescriptors)
        val arrayList = ArrayList<qi.v0_2>(pairs.size)

        for (pair in pairs) {
            val tmp = pair.first
            val oldParameter = pair.second
            val oldParameterImpl = oldParameter as qi.v0_2
            arrayList.add(
                qi.v0_2(newDescriptor,
                    null,
                    oldParameterImpl.q0,
                    (oldParameter as oi.b_2).h(),
                    (oldParameter as qi.q_2).c(),
                    tmp.a,
                    tmp.b,
                    oldParameterImpl.s0,
                    oldParameterImpl.t0,
                    if (oldParameterImpl.u0 != null) rj.e_2.k(newDescriptor).i().g(tmp.a) else null,
                    (oldParameter as qi.r_2).d()))
        }
        return arrayList
    }

    fun logVerbose(tag: String, message: String) {
        if (logLevel <= Log.VERBOSE) Log.v(tag, message)
    }

    // Shifts the 16-byte block left by one bit, folding the carry of the first byte back in with 0x87.
    fun doubleBlock(value: ByteArray?): ByteArray {
        if (value!!.size != 16) {
            throw IllegalArgumentException("value must be a block.")
        }
        val newValue = ByteArray(value.size)
        for (i in 0..15) {
            newValue[i] = (value[i].toInt() shl 1 and 0xfe).toByte()
            if (i < 15) {
                newValue[i] = newValue[i] or (value[i + 1].toInt() shr 7 and 1).toByte()
            }
        }
        // value[0] is a signed byte, so shr 7 gives -1 when its top bit is set and 0 otherwise;
        // masking with 0x87 applies the constant only in the first case.
        newValue[15] = (newValue[15].toInt() xor (value[0].toInt() shr 7 and 0x87)).toByte()
        return newValue
    }

    fun logWarning(tag: String, message: String) {
        if (logLevel <= Log.WARN) Log.w(tag, message)
    }

    /**
     * Falls back to the package name only when reading the asset throws IOException. If the file
     * is read but has no application_id line, the map lookup replaces appId with null.
     */
    fun getApplicationId(context: Context): String? {
        var appId: String? = context.getPackageName()
        try {
            val prop = readAssetProperties(context)
            appId = prop.get("application_id")
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return appId
    }

    /**
     * A resource id of 0 means the attribute is not a reference, for example an inline color, so
     * the TypedArray's own conversion is used instead; it is also used when z1.i_2.b returns null.
     */
    fun loadColorStateList(context: Context, a: TypedArray, index: Int): ColorStateList? {
        if (a.hasValue(index)) {
            val resourceId = a.getResourceId(index, 0)
            if (resourceId != 0) {
                val value = z1.i_2.b(context, resourceId)
                if (value != null) {
                    return value
                }
            }
        }
        return a.getColorStateList(index)
    }

    /**
     * Same order as loadColorStateList, using the c3_2 wrapper's l, i and b in place of hasValue,
     * getResourceId and getColorStateList.
     */
    fun loadColorStateListCompat(context: Context, a: androidx.appcompat.widget.c3_2, index: Int): ColorStateList? {
        if (a.l(index)) {
            val resourceId = a.i(index, 0)
            if (resourceId != 0) {
                val value = z1.i_2.b(context, resourceId)
                if (value != null) {
                    return value
                }
            }
        }
        return a.b(index)
    }

    /**
     * References are resolved through com.bumptech.glide.c_2.f first, falling back to
     * TypedArray.getDrawable.
     */
    fun loadDrawable(context: Context, a: TypedArray, index: Int): Drawable? {
        if (a.hasValue(index)) {
            val resourceId = a.getResourceId(index, 0)
            if (resourceId != 0) {
                val value = com.bumptech.glide.c_2.f(context, resourceId)
                if (value != null) {
                    return value
                }
            }
        }
        return a.getDrawable(index)
    }

    fun <M : lj.m_2<M>, T> getExtensionOrNull(m: M, ext: lj.o_2<M, T>): T? {
        // The presence check keeps k from being called for an extension that is not set.
        if (m.l(ext)) {
            return m.k(ext)
        } else {
            return null
        }
    }
    /**
     * An index at or beyond the stored list's size, including an absent list, returns null instead
     * of throwing. An element that is found is converted through ext.a before it is returned.
     */
    fun <M : lj.m_2<M>> getRepeatedExtension(m: M, ext: lj.o_2<M, *>, index: Int): Any? {
        m.p(ext)
        val fields = m.X
        val descriptor = ext.d
        if (!descriptor.n0) {
            throw IllegalArgumentException(
                "getRepeatedField() can only be called on repeated fields.")
        }

        val value = fields.f(descriptor)
        if (index < (if (value == null) 0 else (value as List<*>).size)) {
            m.p(ext)
            if (!descriptor.n0) {
                throw IllegalArgumentException(
                    "getRepeatedField() can only be called on repeated fields.")
            }

            val repeatedValue = fields.f(descriptor) ?: throw IndexOutOfBoundsException()
            return ext.a((repeatedValue as List<*>).get(index))
        } else {
            return null
        }
    }
    fun getParentJavaStaticClassScope(klass: ni.g_2): yi.d0_2? {
        var superClass: ni.g_2? = null
        // Supertypes accepted by ki.l_2.x are skipped, and the first one whose descriptor passes
        // nj.d_2.n with 1 or 3 becomes the superclass.
        for (supertype in klass.g().B0().l()) {
            if (ki.l_2.x(supertype)) {
                continue
            }
            val descriptor = supertype.B0().k()
            if (nj.d_2.n(descriptor, 1) || nj.d_2.n(descriptor, 3)) {
                superClass = descriptor as ni.g_2
                break
            }
        }

        var superJavaStaticClassScope: yi.d0_2? = null

        // Uses that superclass's j0 scope when it is a yi.d0_2 and otherwise climbs one level
        // further. The result is null when no supertype qualifies.
        superClass?.let {
            superJavaStaticClassScope = (it.j0() as? yi.d0_2) ?:
            getParentJavaStaticClassScope(it)

        }
        return superJavaStaticClassScope
    }

/**
 * The threshold is inclusive: a font scale of 1.3 counts as large and 1.15 does not.
 */
fun isLargeFontScale(c: Context) = c.getResources().getConfiguration().fontScale >= 1.3f

    /**
     * Example: template "a %s b" with args 1, 2, 3 gives "a 1 b [2, 3]", while "%s-%s" with the
     * single arg x gives "x-%s". A null argument prints as "null", and a throwing toString is
     * replaced by a marker naming the exception.
     */
    fun formatLenient(template: String, vararg args: Any?): String {
        // the arguments are replaced in place by their string forms
        @Suppress("UNCHECKED_CAST")
        val values = args as Array<Any?>
        for (i in values.indices) {
            val o = values[i]
            values[i] = if (o == null) {
                "null"
            } else {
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
        while (i < args.size) {
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(template, templateStart, placeholderStart)
            builder.append(args[i++])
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

    /**
     * Tries three results in order: bk.c_2.c, then the rebuilt intersection, then the type made
     * non-nullable through F0(false).
     */
    fun makeDefinitelyNotNullOrNotNull(type: bk.f1_2): bk.f1_2 {
        val makeDefinitelyNotNull: bk.f1_2? = bk.c_2.c(type)

        return makeDefinitelyNotNull ?: (getDefinitelyNotNullIntersection(type)
            ?: type.F0(false))
    }

    /**
     * Only intersection constructors are handled. Returning null when no member changed lets the
     * caller fall through to F0(false).
     */
    fun getDefinitelyNotNullIntersection(type: bk.f0_2): bk.j0_2? {

        val constructor = type.B0() as? bk.e0_2 ?: return null

        var changed = false
        val newTypes = ArrayList<bk.f0_2>(constructor.b.size)
        for (it in constructor.b) {
            // Members accepted by bk.d1_2.f are rewritten through the mutual recursion on their E0
            // form.
            if (bk.d1_2.f(it)) {
                newTypes.add(makeDefinitelyNotNullOrNotNull(it.E0()))
                changed = true
            } else {
                newTypes.add(it)
            }
        }

        return if (changed) {
            var alternative = constructor.a
            if (alternative != null && bk.d1_2.f(alternative)) {
                alternative = makeDefinitelyNotNullOrNotNull(alternative.E0())
            }
            // toMutableSet drops members that became equal after rewriting.
            bk.e0_2(newTypes.toMutableSet(), alternative).b()
        } else null
    }
    @Throws(IOException::class)
    fun readAssetProperties(context: Context): HashMap<String, String> {
        val properties = HashMap<String, String>()
        val inputStream: InputStream = context.getAssets().open("res/mcore.mobile.lic", AssetManager.ACCESS_BUFFER)
        val dataInputStream = DataInputStream(inputStream)
        val br = BufferedReader(InputStreamReader(dataInputStream))
        var line: String?
        while ((br.readLine().also { line = it }) != null) {
            val st = StringTokenizer(line, "=")
            while (st.hasMoreTokens()) {
                val key = st.nextToken().trim { it <= ' ' }
                if (key.startsWith("#")) {
                    // the rest of a comment line is skipped
                    break
                }
                val value = st.nextToken().trim { it <= ' ' }
                properties.put(key, value)
            }
        }
        inputStream.close()
        dataInputStream.close()
        br.close()
        return properties
    }

    /**
     * The result comes from receiver.d (failure) or receiver.e (success) on the state returned by
     * l. With useMode the continuation must be an sk.g_2, and its inner o0 is resumed under the
     * context value set by ze_2.o from q0.
     */
    fun <T> dispatchResume(receiver: nk.d0_2<T>, continuation: Continuation<T>, useMode: Boolean) {
        val state = receiver.l()
        val exception = receiver.d(state)
        val result: Result<T> = if (exception != null) Result.failure(exception) else Result.success(receiver.e(state))
        if (useMode) {
            val dc = continuation as sk.g_2<T>
            val context = dc.o0.context
            val oldValue = ze_2.o(context, dc.q0)
            // ha_2.t is consulted only when ze_2.o returned something other than the ze_2.b
            // marker.
            val undispatched = if (oldValue !== ze_2.b) ha_2.t(dc.o0, context, oldValue) else null
            try {
                dc.o0.resumeWith(result)
            } finally {
                // Restoring in finally means the previous context value is put back even if
                // resumeWith throws, unless undispatched exists and V() is false.
                if (undispatched == null || undispatched.V()) {
                    ze_2.n(context, oldValue)
                }
            }
        } else {
            continuation.resumeWith(result)
        }
    }

    /**
     * Collections of 0 or 1 are returned as the same instance. Nothing in this loop removes from
     * queue, so it ends only because nj.k_2.g takes the grouped handles out of it.
     */
    fun <H : Any> selectMostSpecificInEachOverridableGroup(collection: Collection<H>, descriptorByHandle: (H) -> ni.b_2): Collection<H> {
        if (collection.size <= 1) return collection
        val queue = LinkedList(collection)
        val result = ik.l_2<H>()
        while (!queue.isEmpty()) {
            val first = queue.first()
            val conflictedHandles = ik.l_2<H>()

            val overridableGroup = nj.k_2.g(first, queue, descriptorByHandle, {
                conflictedHandles.add(it)
            })

            // A lone handle with no conflicts is kept as is, without choosing a most specific
            // member.
            if (overridableGroup.size == 1 && conflictedHandles.isEmpty()) {
                val single = overridableGroup.single()
                result.add(single)
                continue
            }

            val mostSpecific = nj.k_2.s(overridableGroup, descriptorByHandle)
            val mostSpecificDescriptor = descriptorByHandle.invoke(mostSpecific)

            // Group members that nj.k_2.k does not accept against the chosen descriptor are kept
            // as conflicts alongside it rather than dropped.
            for (candidate in overridableGroup) {
                if (!nj.k_2.k(mostSpecificDescriptor, descriptorByHandle.invoke(candidate))) {
                    conflictedHandles.add(candidate)
                }
            }

            if (!conflictedHandles.isEmpty()) {
                result.addAll(conflictedHandles)
            }

            result.add(mostSpecific)
        }

        return result
    }
}
