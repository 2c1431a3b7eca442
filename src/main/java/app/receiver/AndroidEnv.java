/*
 * Holds an integer code in type and a static Context shared by every instance, and gathers several
 * independent helpers around them. The code picks which table lookup uses to turn an index into a
 * NumberedEnum. awaitNextTimeout drives a deadline queue kept on TimeoutNode,
 * findBroadcastReceivers queries the package manager through appContext, and wrapType sends a
 * reflection Type to the wrapper that fits its kind. The Context constructor must run before
 * findBroadcastReceivers, which reads appContext.
 */
package app.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.types.TypeDescriptor;

import builders.DescriptorSource;

import com.google.android.gms.internal.measurement.j7_2;
import kotlin.jvm.internal.Intrinsics;

import enums.NumberedEnum;
import enums.NumberedEnumLookup;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;

import metadata.ConstantKind;
import metadata.VersionType;

import reflect.wrap.ArrayTypeWrapper;
import reflect.wrap.ClassifierTypeWrapper;
import reflect.wrap.PrimitiveClassType;
import reflect.wrap.ReflectType;
import reflect.wrap.WildcardTypeWrapper;

import timeout.TimeoutNode;

public final class AndroidEnv implements DescriptorSource, NumberedEnumLookup {
    /**
     * Static, so the Context constructor sets it for all instances; it stays null until that
     * constructor runs.
     */
    public static Context appContext;
    /**
     * Selects the table in lookup: 8 gives the constant kinds, and any other value gives the
     * version types.
     */
    public int type;


    public AndroidEnv(int envCode){
        this.type = envCode;
    }

    // Codes without a case of their own become 1.
    public AndroidEnv(int envCode, int ignored){
        // Example: codes 12 and 17 are kept as given, while 5, 9 and 14 fall outside the listed
        // set and become 1.
        this(envCode == 2 || envCode == 3 || envCode == 4 || envCode == 6 || envCode == 7
                || (envCode >= 10 && envCode <= 13) || (envCode >= 15 && envCode <= 20) ? envCode : 1);
    }

    public AndroidEnv(Context context){
        // A Context-built instance carries code 14, which the int-pair constructor would turn into
        // 1.
        this.type = 14;
        this.appContext = context;
    }

    // Called with the TimeoutNode class monitor held; returns the expired node,
    // the head after an idle wait, or null when it has to be called again.
    public static TimeoutNode awaitNextTimeout() throws InterruptedException {
        // head acts as a sentinel that must already exist, which checkNotNull enforces; the node
        // after it is the one whose deadline is checked.
        TimeoutNode one = TimeoutNode.head;
        Intrinsics.checkNotNull(one);
        TimeoutNode two = one.next;
        long curNanos = System.nanoTime();
        TimeoutNode result = null;
        // Empty queue: wait one idle period, then return the head only if the queue is still empty
        // and the full idle time has passed; an early wake-up or a newly added node gives null.
        if (two == null) {
            TimeoutNode.class.wait(TimeoutNode.IDLE_TIMEOUT_MILLIS);

            TimeoutNode three = TimeoutNode.head;
            Intrinsics.checkNotNull(three);

            return three.next == null && System.nanoTime() - curNanos >= TimeoutNode.IDLE_TIMEOUT_NANOS ? TimeoutNode.head : result;
        }

        // Example: 2,500,000 ns left splits into 2 ms plus 500,000 ns, which keeps the nanosecond
        // argument of wait within 0 to 999,999. After any timed wait, null sends the caller round
        // again, since the queue may have changed.
        long waitNanos = two.timeoutAt - curNanos;
        if (waitNanos > 0L) {
            long waitMillis = waitNanos / 1000000L;
            TimeoutNode.class.wait(waitMillis, (int) (waitNanos - 1000000L * waitMillis));
            return null;
        }

        // The deadline has passed, so the node is unlinked from behind the head and its next is
        // cleared, leaving it fully detached from the queue.
        TimeoutNode four = TimeoutNode.head;
        Intrinsics.checkNotNull(four);
        four.next = two.next;
        two.next = null;
        return two;
    }

    /**
     * Collects the class names of receivers that answer any of the given actions, each name once
     * and in first-seen order; an empty array gives an empty list.
     */
    public static ArrayList findBroadcastReceivers(String[] actions) {
        PackageManager packageManager = appContext.getPackageManager();
        ArrayList arrayList = new ArrayList<>();
        for (String action : actions) {
            StringBuilder builder = new StringBuilder();
            // Each Intent takes as its action the value j7_2.c returns for appContext, a fresh
            // builder and this action.
            Intent intent = new Intent(j7_2.c(appContext, builder, action));
            for (ResolveInfo resolveInfo : packageManager.queryBroadcastReceivers(intent, 0)) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                // Entries without activityInfo are skipped, and contains keeps a receiver out a
                // second time when several actions resolve to it.
                if (activityInfo != null && !arrayList.contains(activityInfo.name)) {
                    arrayList.add(activityInfo.name);
                }
            }
        }
        return arrayList;
    }

    // Wraps a reflection type in the matching ReflectType.
    public static ReflectType wrapType(Type type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // Primitive classes are tested first, so int.class becomes PrimitiveClassType. Generic
        // arrays and array classes such as String[].class then go to ArrayTypeWrapper, wildcards
        // to WildcardTypeWrapper, and everything else, such as plain classes, parameterized types
        // and type variables, to ClassifierTypeWrapper.
        if (type instanceof Class) {
            Class cls = (Class) type;
            if (cls.isPrimitive()) {
                return new PrimitiveClassType(cls);
            }
        }
        return !((type instanceof GenericArrayType) || ((type instanceof Class) && ((Class) type).isArray())) ? type instanceof WildcardType ? new WildcardTypeWrapper((WildcardType) type) : new ClassifierTypeWrapper(type) : new ArrayTypeWrapper(type);
    }

    /**
     * Any call throws IllegalStateException, so this object cannot serve as a descriptor source.
     */
    @Override
    public final TypeDescriptor getDescriptor() {
        throw new IllegalStateException("This method should not be called");
    }

    /**
     * Indexes 0, 1 and 2 map to TRUE, FALSE and NULL when type is 8, and to LANGUAGE_VERSION,
     * COMPILER_VERSION and API_VERSION otherwise; any other index gives null.
     */
    @Override
    public final NumberedEnum lookup(int i) {
        switch (this.type) {
            case 8:
                if (i != 0) {
                    return i != 1 ? i != 2 ? null : ConstantKind.NULL : ConstantKind.FALSE;
                }
                return ConstantKind.TRUE;
            default:
                if (i != 0) {
                    if (i == 1) {
                        return VersionType.COMPILER_VERSION;
                    }
                    if (i != 2) {
                        return null;
                    }
                    return VersionType.API_VERSION;
                }
        }
        // Reached only from the default branch with i equal to 0, because case 8 returns on every
        // path.
        return VersionType.LANGUAGE_VERSION;
    }
}
