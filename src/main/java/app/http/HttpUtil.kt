/*
 * Collects unrelated helpers in one class that implements eight interfaces, many of them with
 * fixed answers: empty member lists, a null resolver result, a four-entry enum lookup and a
 * factory that rejects every call. Other members sync a card's rounded drawable with its padding
 * settings and compute shadow insets, run clean-ups after a migration while keeping every failure,
 * and log preload failures. The companion holds one instance per interface plus static HTTP
 * helpers: dropping a response body, filtering and length-prefixing protocol names, checking the
 * VM name, classifying headers and reading a counted int version.
 */
package app.http

import android.util.Log

import androidx.cardview.widget.CardView

import app.coroutine.DataUpdater
import app.coroutine.MigrationBlock

import app.types.KotlinType
import app.types.SimpleType

import app.util.CommonUtils

import binary.BinaryVersion

import bytes.Buffer

import cards.CardViewDelegate

import cardview.RoundRectDrawable
import cardview.ShadowGeometry

import classparts.ClassPartsProvider

import com.google.mlkit.vision.common.internal.MobileVisionBase

import descriptorimpl.ValueParameterImpl

import descriptors.TypeParameterDescriptor
import descriptors.ValueParameter

import deserialization.FlexibleTypeFactory

import deserialized.DeserializedClass

import graph.Neighbors

import json.JsonFormatException
import json.JsonReader

import lite.EnumValue
import lite.EnumValueMap

import names.Name

import net.Protocol
import net.Response
import net.ResponseBuilder

import parsers.ValueParser
import parsers.ValueParsers

import proto.ModalityKind
import proto.TypeProto

import reflect.wrap.TypeParameterRef

import reporting.ReportingComponent

import resolve.TypeParameterResolver

import storage.LockingStorageManager
import storage.StorageManager
import storage.StorageMap

import tasks.FailureListener

import java.io.DataInputStream
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap

class HttpUtil() :
    ClassPartsProvider,
    FailureListener,
    ReportingComponent,
    TypeParameterResolver,
    EnumValueMap,
    Neighbors,
    FlexibleTypeFactory,
    ValueParser
{
    // The storage manager must be a LockingStorageManager or the cast throws ClassCastException; a
    // StorageMap is then built over a concurrent map with initial capacity 3, load factor 1 and
    // concurrency level 2.
    constructor(storageManager: StorageManager) : this() {
        val storage = storageManager as LockingStorageManager
        val cache = ConcurrentHashMap<Any?, Any?>(3, 1.0f, 2)
        StorageMap(storage, cache)
    }

    // The updater receives a MigrationBlock holding the list and an initially empty clean-up list;
    // once update returns, whatever clean-ups that list holds run in order. If update itself
    // throws, no clean-up runs.
    suspend fun invokeAll(list: List<*>, updater: DataUpdater) {
        val cleanUps = ArrayList<suspend () -> Unit>()
        updater.update(MigrationBlock(list, cleanUps, null))

        // Every clean-up runs; later failures are attached to the first one
        var exception: Throwable? = null
        for (cleanUp in cleanUps) try {
            cleanUp()
        } catch (e: Throwable) {
            val first = exception
            if (first == null) exception = e else CommonUtils.addSuppressed(first, e)
        }

        // Rethrowing only after the loop means one failing clean-up cannot skip the rest; with two
        // failures the second is suppressed into the first, and the first is thrown.
        exception?.let { throw it }
    }

    fun updateShadowPadding(wrapper: CardViewDelegate, padding: Float) {
        val drawable = wrapper.background as RoundRectDrawable
        val content = wrapper.cardView as CardView

        val useCompatPadding: Boolean = content.useCompatPadding
        val preventCornerOverlap: Boolean = content.preventCornerOverlap
        // The drawable is changed only when the padding or either flag differs from what it holds,
        // so a repeated call with the same values skips updateBounds and invalidateSelf.
        if (padding != drawable.padding
            || drawable.compatPadding != useCompatPadding
            || drawable.cornerOverlapPrevented != preventCornerOverlap
        ) {
            drawable.padding = padding
            drawable.compatPadding = useCompatPadding
            drawable.cornerOverlapPrevented = preventCornerOverlap
            drawable.updateBounds(null)
            drawable.invalidateSelf()
        }

        // Without compat padding the shadow takes no room, so all four insets are zero.
        if (!content.useCompatPadding) {
            wrapper.setShadowPadding(0, 0, 0, 0)

        } else {
            // Insets are read back from the drawable, whose padding now equals the argument; the
            // vertical base is 1.5 times that, and with corner-overlap prevention both sides also
            // add (1 - cornerFactor) times the radius. Example without prevention: padding 3 gives
            // ceil(3) = 3 and ceil(4.5) = 5, so insets (3, 5, 3, 5).
            val lap = wrapper.background as RoundRectDrawable
            val elevation = lap.padding
            val cornerRadius = lap.radius
            val horizontal = if (content.preventCornerOverlap) {
                ((1.0 - ShadowGeometry.cornerFactor) * cornerRadius + elevation).toFloat()
            } else {
                elevation
            }
            val hInset = Math.ceil(horizontal.toDouble()).toInt()
            val vertical = elevation * 1.5f
            val vInset = Math.ceil(
                (if (content.preventCornerOverlap) ((1.0 - ShadowGeometry.cornerFactor) * cornerRadius + vertical).toFloat() else vertical).toDouble()
            ).toInt()
            wrapper.setShadowPadding(hInset, vInset, hInset, vInset)
        }
    }

    // Always throws IllegalArgumentException, whatever the arguments.
    override fun create(
        proto: TypeProto,
        flexibleId: String,
        lowerBound: SimpleType,
        upperBound: SimpleType
    ): KotlinType {throw IllegalArgumentException("This method should not be used.")}

    // Numbers outside 0 to 3, such as 4 or -1, yield null.
    override fun findByNumber(info: Int): EnumValue? {
        return when (info) {
            0 -> ModalityKind.FINAL
            1 -> ModalityKind.OPEN
            2 -> ModalityKind.ABSTRACT
            3 -> ModalityKind.SEALED
            else -> null
        }
    }

    @Throws(JsonFormatException::class)
    override fun parse(layoutPassInfo: JsonReader, columnSpan: Float): Any? {
        return ValueParsers.parseValue(layoutPassInfo, columnSpan)
    }

    // The failure is logged under the MobileVisionBase tag only when the shared logger accepts
    // that level; otherwise it is dropped.
    override fun onFailure(info: Exception) {
        val logger = MobileVisionBase.o0
        if (logger.isLoggable(6)) {
            Log.e("MobileVisionBase", logger.format("Error preloading model resource"), info)
        }
    }

    // Every class-parts query here (constructors, function names, functions by name, supertypes)
    // returns an empty list for any class.
    override fun constructors(classDescriptor: DeserializedClass) = emptyList<Nothing>()

    override fun functionNames(classDescriptor: DeserializedClass) = emptyList<Nothing>()

    // Neighbours are the originals of the parameters this one overrides, in overriddenParameters
    // order; a value that is not a ValueParameterImpl throws ClassCastException.
    override fun neighborsOf(value: Any?): Iterable<Any?> =
        ((value as ValueParameter) as ValueParameterImpl).overriddenParameters().map {
            (it as ValueParameterImpl).original()
        }

    override fun functions(name: Name, classDescriptor: DeserializedClass) = emptyList<Nothing>()

    override fun supertypes(classDescriptor: DeserializedClass) = emptyList<Nothing>()

    override fun resolveTypeParameter(javaTypeParameter: TypeParameterRef): TypeParameterDescriptor? = null

    companion object {
        /**
         * Each field is a separate instance of this class, handed to callers that need only one of
         * its interfaces.
         */
        @JvmField
        val classParts = HttpUtil()

        @JvmField
        val failureListener = HttpUtil()

        @JvmField
        val reportingComponent = HttpUtil()

        @JvmField
        val typeParameterResolver = HttpUtil()

        @JvmField
        val enumValueMap = HttpUtil()

        @JvmField
        val neighbors = HttpUtil()

        @JvmField
        val flexibleTypeFactory = HttpUtil()

        @JvmField
        val valueParser = HttpUtil()

        @JvmStatic
        fun stripBody(response: Response?): Response? {
            var result = response
            if (result?.body != null) {
                result = ResponseBuilder(result).apply {
                    body = null
                }.build()
            }

            return result
        }

        @JvmStatic
        fun toProtocolNames(protocols: List<Protocol>): ArrayList<String> {
            val supported = ArrayList<Protocol>()
            for (protocol in protocols) {
                if (protocol != Protocol.HTTP_1_0) {
                    supported.add(protocol)
                }
            }
            val names = ArrayList<String>(supported.size)
            for (protocol in supported) {
                names.add(protocol.protocolName)
            }

            return names
        }

        @JvmStatic
        fun encodeProtocols(protocols: List<Protocol>): ByteArray {
            val buffer = Buffer()
            for (protocol in toProtocolNames(protocols)) {
                buffer.writeByte(protocol.length)
                buffer.writeUtf8(protocol)
            }
            return buffer.readByteArray(buffer.size)
        }

        @JvmStatic
        fun isDalvik(): Boolean = "Dalvik" == System.getProperty("java.vm.name")

        @JvmStatic
        fun isEndToEndHeader(header: String) =
            !"Connection".equals(header, true) &&
                    !"Keep-Alive".equals(header, true) &&
                    !"Proxy-Authenticate".equals(header, true) &&
                    !"Proxy-Authorization".equals(header, true) &&
                    !"TE".equals(header, true) &&
                    !"Trailers".equals(header, true) &&
                    !"Transfer-Encoding".equals(header, true) &&
                    !"Upgrade".equals(header, true)

        // Reads a count followed by that many ints
        @JvmStatic
        fun readVersion(stream: InputStream): BinaryVersion {
            // DataInputStream reads big-endian four-byte ints: a count 2 followed by 1 and 4 gives
            // BinaryVersion(1, 4), while a count of zero or below makes an empty range and reads
            // nothing more.
            val input = DataInputStream(stream)
            val numbers = (1..input.readInt()).map { input.readInt() }
            return BinaryVersion(*numbers.toIntArray())
        }
    }
}
