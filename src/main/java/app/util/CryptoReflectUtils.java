/*
 * Static helpers grouped in one class: Kotlin type reshaping (unwrapping to a simple type,
 * replacing arguments or annotations, merging annotations), byte-array concatenation and XOR,
 * time-unit conversion, dependency-component construction, MQTT exception mapping, coroutine
 * exception dispatch, font-weight adjustment and wrapping or rethrowing failures. Most methods
 * stand alone; replaceKotlinType delegates each bound to replaceSimpleType, xorByteArrays
 * delegates to xorByteArraysWithOffsets, and rethrowIfFailed unwraps a Failure such as
 * wrapAsFailure creates and throws its exception through sneakyThrow. The only shared state read
 * is the handler collection in ExceptionHandlers.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;
import com.google.crypto.tink.internal.t_2;

import app.http.Annotations;
import app.http.CompositeAnnotations;
import app.types.AbstractFlexibleType;
import app.types.KotlinType;
import app.types.SimpleType;
import app.types.UnwrappedType;
import binding.BindingProvider;
import collections.ArrayStrings;
import components.Component;
import components.ComponentBuilder;
import components.Dependency;
import coroutines.CoroutineContext;
import descriptors.Descriptor;
import diagnostics.ContextDiagnosticException;
import diagnostics.ExceptionHandlers;
import errors.ConstructorMarker;
import errors.UnmatchedTypeException;
import factory.KotlinTypeFactory;
import functions.Lambdas;
import handlers.DefaultExceptionHandler;
import handling.CoroutineExceptionHandler;
import impl.DescriptorImpl;
import mqtt.MqttDefaultException;
import mqtt.MqttException;
import reflect.wrap.ClassDescriptors;
import registration.BindingComponentImpl;
import registration.ContextFactory;
import registration.ContextProvider;
import result.Failure;
import time.TimeUnitSpec;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class CryptoReflectUtils {
    public static final String describeMethod(Method method) {
        Class<?>[] parameterTypes = method.getParameterTypes();
        Intrinsics.checkNotNullExpressionValue(parameterTypes, "parameterTypes");
        // The signature is the method name, then the parameter types mapped through
        // Lambdas.CLASS_DESCRIPTOR and joined with "(" and ")", then the return type's descriptor
        // from ClassDescriptors.descriptorOf.
        return method.getName() + ArrayStrings.joinToString(parameterTypes, "(", ")", Lambdas.CLASS_DESCRIPTOR) + ClassDescriptors.descriptorOf(method.getReturnType());
    }

    public static final SimpleType asSimpleType(KotlinType kotlinType) {
        Intrinsics.checkNotNullParameter(kotlinType, "$this$asSimpleType");
        UnwrappedType unwrapped = kotlinType.unwrap();
        // A non-simple unwrapped type, for example a flexible one, is nulled so the cast below
        // cannot fail and falls through to the IllegalStateException.
        if (!(unwrapped instanceof SimpleType)) {
            unwrapped = null;
        }
        SimpleType simpleType = (SimpleType) unwrapped;
        if (simpleType != null) {
            return simpleType;
        }
        throw new IllegalStateException(("This is should be simple type: " + kotlinType).toString());
    }

    public static final Annotations composeAnnotations(Annotations annotations, Annotations annotations2) {
        Intrinsics.checkNotNullParameter(annotations, "first");
        Intrinsics.checkNotNullParameter(annotations2, "second");
        // An empty side is dropped instead of wrapped, so composing with an empty set returns the
        // other object itself; otherwise order is kept, first before second.
        return annotations.isEmpty() ? annotations2 : annotations2.isEmpty() ? annotations : new CompositeAnnotations(new Annotations[]{annotations, annotations2});
    }

    /**
     * @throws GeneralSecurityException if the size of the resulting {byte array} exceeds {@link
     *     Integer#MAX_VALUE}
     */
    public static byte[] concatByteArrays(byte[]... arrays) throws GeneralSecurityException {
        int i = 0;
        for (byte[] r : arrays) {
            // The bound is tested by subtraction so the check itself cannot overflow: with i at
            // Integer.MAX_VALUE - 2 and a 3-byte array, 3 > 2 throws instead of wrapping negative.
            if (i > Integer.MAX_VALUE - r.length) {
                throw new GeneralSecurityException("exceeded size limit");
            }
            i += r.length;
        }
        // Sizing happens in a first pass so the result is allocated once; with no arrays passed,
        // an empty array is returned.
        byte[] result = new byte[i];
        int position = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, result, position, array.length);
            position += array.length;
        }
        return result;
    }

    public static final long convertTimeUnit(long duration, TimeUnitSpec timeUnit, TimeUnitSpec timeUnit2) {
        Intrinsics.checkNotNullParameter(timeUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(timeUnit2, "targetUnit");
        // The underlying convert takes the duration and its source unit and is called on the
        // target unit, hence the swapped order.
        return timeUnit2.unit.convert(duration, timeUnit.unit);
    }

    public static Component buildBindingComponent(String url, String type) {
        // The instance is created once from url and type and handed to the BindingProvider factory
        // registered under BindingComponentImpl.class.
        BindingComponentImpl sdkComponent = new BindingComponentImpl(url, type);

        ComponentBuilder builder = Component.builder(BindingComponentImpl.class);
        builder.type = 1;
        builder.factory = new BindingProvider(1, sdkComponent);
        return builder.build();
    }

    public static final Failure wrapAsFailure(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "exception");
        return new Failure(th);
    }

    public static MqttException createMqttExceptionForReason(int reasonCode) {
        Logger.debug("MQTT", "createMqttException reasonCode: " + reasonCode);
        // Only reason codes 4 and 5 yield the MqttDefaultException subclass; every other code gets
        // the base MqttException.
        if (reasonCode == 4 || reasonCode == 5) {
            return new MqttDefaultException(reasonCode);
        }
        return new MqttException(reasonCode);
    }

    public static MqttException createMqttExceptionForCause(Throwable cause) {
        Logger.debug("MQTT", "createMqttException cause: " + cause.getMessage());
        // The class name is compared exactly, so a subclass of GeneralSecurityException does not
        // match and becomes a plain MqttException.
        if (cause.getClass().getName().equals("java.security.GeneralSecurityException")) {
            return new MqttDefaultException(cause);
        }
        return new MqttException(cause);
    }

    public static Component buildContextComponent(String endpoint, ContextProvider provider) {
        ComponentBuilder componentBuilder = Component.builder(BindingComponentImpl.class);
        componentBuilder.type = 1;
        // The component declares Context as a required dependency; the factory receives the
        // provider and endpoint.
        componentBuilder.add(Dependency.required(Context.class));
        componentBuilder.factory = new ContextFactory(0, provider, endpoint);
        return componentBuilder.build();
    }

    public static final void handleCoroutineException(CoroutineContext context, Throwable th) {
        // Each registered handler is called in turn; one that throws does not stop the loop, its
        // error is reported and the next handler still runs.
        Iterator<CoroutineExceptionHandler> iterator = ((Collection<CoroutineExceptionHandler>) ExceptionHandlers.handlers).iterator();
        while (iterator.hasNext()) {
            try {
                ((DefaultExceptionHandler) iterator.next()).handleException(context, th);
            } catch (Throwable handlerError) {
                // If the handler rethrew the same exception it is reported unchanged; otherwise
                // the handler's error is wrapped and the original attached as suppressed, so both
                // traces reach the uncaught handler.
                Throwable appendCompositeMessage = th == handlerError ? th : new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                if (th != handlerError) {
                    Exceptions.addSuppressed(appendCompositeMessage, th);
                }
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, appendCompositeMessage);
            }
        }
        try {
            // The context is attached as a suppressed diagnostic; any failure doing so is
            // swallowed so the final report below still happens.
            Exceptions.addSuppressed(th, new ContextDiagnosticException(context));
        } catch (Throwable ignored) {
        }
        Thread currentThread2 = Thread.currentThread();
        // The exception always reaches the current thread's uncaught handler after all handlers,
        // whether or not any handler dealt with it.
        currentThread2.getUncaughtExceptionHandler().uncaughtException(currentThread2, th);
    }

    public static final boolean isJavaField(Descriptor descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "$this$isJavaField");
        // A descriptor with no getter counts as a Java field; the descriptor must be a
        // DescriptorImpl or the cast throws.
        return ((DescriptorImpl) descriptor).getter == null;
    }

    public static Typeface adjustTypefaceWeight(Configuration config, Typeface tf) {
        // Null means no adjustment applies: the platform is below API 31, the adjustment is
        // Integer.MAX_VALUE or zero, or there is no typeface; callers must keep their current
        // typeface on null.
        if (Build.VERSION.SDK_INT < 31 || config.fontWeightAdjustment == Integer.MAX_VALUE || config.fontWeightAdjustment == 0 || tf == null) {
            return null;
        } else {
            // For a weight of 400 and an adjustment of 300 the requested weight is 700, passed to
            // t_2.a with the bounds 1 and 1000 before the typeface is created with the same italic
            // flag.
            int weightAdjustment = tf.getWeight() + config.fontWeightAdjustment;
            return Typeface.create(
                    tf,
                    t_2.a(weightAdjustment, 1, 1000),
                    tf.isItalic()
            );
        }
    }

    public static final KotlinType replaceKotlinType(KotlinType plainKotlinType, List arguments, Annotations annotations) {
        Intrinsics.checkNotNullParameter(plainKotlinType, "$this$replace");
        Intrinsics.checkNotNullParameter(arguments, "newArguments");
        Intrinsics.checkNotNullParameter(annotations, "newAnnotations");

        // New arguments count only when the list is non-empty and not the very same list object;
        // annotations are also compared by identity, so an equal but distinct annotations object
        // still forces a rebuild.
        boolean argumentsCheck = !arguments.isEmpty() && arguments != plainKotlinType.getArguments();
        if (!argumentsCheck && annotations == plainKotlinType.getAnnotations()) {
            return plainKotlinType;
        }

        UnwrappedType wrappedType = plainKotlinType.unwrap();

        // For a flexible type both bounds receive the same new arguments and annotations, and a
        // new flexible type is built from them.
        if (wrappedType instanceof AbstractFlexibleType) {
            AbstractFlexibleType flexibleVersion = (AbstractFlexibleType) wrappedType;
            return KotlinTypeFactory.flexibleType(
                    replaceSimpleType(
                            flexibleVersion.lowerBound,
                            arguments,
                            annotations
                    ),
                    replaceSimpleType(
                            flexibleVersion.upperBound,
                            arguments,
                            annotations
                    )
            );
        } else if (wrappedType instanceof SimpleType) {
            return replaceSimpleType(
                    (SimpleType) wrappedType,
                    arguments,
                    annotations
            );
        }

        // Any unwrapped type that is neither flexible nor simple is rejected.
        throw new UnmatchedTypeException((ConstructorMarker) null);
    }

    public static final SimpleType replaceSimpleType(SimpleType kotlinType, List arguments, Annotations annotations) {
        Intrinsics.checkNotNullParameter(kotlinType, "$this$replace");
        Intrinsics.checkNotNullParameter(arguments, "newArguments");
        Intrinsics.checkNotNullParameter(annotations, "newAnnotations");

        // An empty argument list means keep the existing arguments; then only the annotations
        // change, or nothing changes if they are the same object.
        if (arguments.isEmpty() && annotations == kotlinType.getAnnotations()) {
            return kotlinType;
        } else if (arguments.isEmpty()) {
            return kotlinType.replaceAnnotations(annotations);
        } else {
            // Non-empty arguments rebuild the type from the same constructor and nullability with
            // the new arguments and annotations.
            return KotlinTypeFactory.simpleType(
                    annotations,
                    kotlinType.getConstructor(),
                    arguments,
                    kotlinType.isMarkedNullable()
            );
        }
    }

    // Bit 1 of mask keeps the type's current arguments, bit 2 its current annotations.
    public static SimpleType replaceSimpleTypeWithDefaults(SimpleType kotlinType, List arguments, Annotations annotations, int mask) {
        SimpleType result;
        // Defaults are filled in before the null checks, so a null passed for a masked parameter
        // is replaced rather than rejected. With mask 3 on a type with no arguments the same
        // object returns; with arguments a new type is built from its own constructor, arguments
        // and nullability.
        if ((mask & 1) != 0) {
            arguments = kotlinType.getArguments();
        }
        if ((mask & 2) != 0) {
            annotations = kotlinType.getAnnotations();
        }
        Intrinsics.checkNotNullParameter(kotlinType, "$this$replace");
        Intrinsics.checkNotNullParameter(arguments, "newArguments");
        Intrinsics.checkNotNullParameter(annotations, "newAnnotations");
        if (arguments.isEmpty() && annotations == kotlinType.getAnnotations()) {
            return kotlinType;
        }
        if (arguments.isEmpty()) {
            result = kotlinType.replaceAnnotations(annotations);
        } else {
            result = KotlinTypeFactory.simpleType(annotations, kotlinType.getConstructor(), arguments, kotlinType.isMarkedNullable());
        }
        return result;
    }

    public static final void rethrowIfFailed(Object obj) {
        // Values other than Failure pass silently; a Failure's exception is thrown even when it is
        // a checked exception.
        if (obj instanceof Failure) {
            throw sneakyThrow(((Failure) obj).exception);
        }
    }


    /**
     * Applies the exclusive-or operation to the contents of two {ByteBuffer}s. The result is
     * stored in the {ByteBuffer} passed as the first parameter. This method will do
     * out-of-bound checks.
     *
     * @param r {ByteBuffer} receiving the output. Its {ByteBuffer#position()} will be
     *     considered the starting offset.
     * @param x {ByteBuffer} containing the left side. Its {ByteBuffer#position()} will be
     *     considered the starting offset.
     * @param y {ByteBuffer} containing the right side. Its {ByteBuffer#position()} will be
     *     considered the starting offset.
     * @param l the number of bytes in the buffers to xor.
     * @throws IllegalArgumentException if l is negative or any buffer has fewer than l bytes
     *     remaining
     */

    public static final void xorBuffers(ByteBuffer r, ByteBuffer x, ByteBuffer y, int l) {
        // All bounds are checked before any write, so a failing call leaves the output untouched;
        // each buffer's position then advances by exactly l bytes.
        if (l < 0 || x.remaining() < l || y.remaining() < l || r.remaining() < l) {
            throw new IllegalArgumentException(
                    "That combination of buffers, offsets and length to xor result in "
                            + "out-of-bond accesses.");
        }
        for (int i = 0; i < l; i++) {
            r.put((byte) (x.get() ^ y.get()));
        }
    }

    public static final byte[] xorByteArraysWithOffsets(int xOffset, int yOffset, int l, byte[] x, byte[] y) {
        // Written as length minus l so offset plus l cannot overflow: for x of length 10, l 4 and
        // xOffset 6, 10 - 4 is not below 6, so bytes 6 to 9 are read.
        if (l < 0 || x.length - l < xOffset || y.length - l < yOffset) {
            throw new IllegalArgumentException(
                    "That combination of buffers, offsets and length to xor result in "
                            + "out-of-bond accesses.");
        }
        // A fresh array of length l is returned; the inputs are never modified, and l of 0 gives
        // an empty array.
        byte[] output = new byte[l];
        for (int i = 0; i < l; i++) {
            output[i] = (byte) (x[i + xOffset] ^ y[i + yOffset]);
        }
        return output;
    }

    /**
     * Applies the exclusive-or operation to two byte arrays of the same length.
     *
     * <p>This method doesn not allow to specify offsets for x and y. See {#xorByteArraysWithOffsets(int,
     * int, int, byte[], byte[])} for a method that allow to specify these offsets.
     *
     * @throws IllegalArgumentException if the arrays have different length
     */
    public static final byte[] xorByteArrays(byte[] x, byte[] y) {
        if (x.length != y.length) {
            throw new IllegalArgumentException("The lengths of x and y should match.");
        }
        // Equal lengths make the full-length, zero-offset call always pass the bounds check.
        return xorByteArraysWithOffsets(0, 0, x.length, x, y);
    }

    // Throws any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site and the cast is erased at runtime,
        // so any Throwable is thrown unchanged; the method never returns, which is why callers
        // write throw before it.
        throw (T) thrown;
    }
}
