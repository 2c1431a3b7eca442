/*
 * Stateless static helpers: an arity check for Invocable calls, syncing summed ancestor elevation
 * into a Renderer, wrapping failures of an undelivered-element handler, strategy factories,
 * flag-driven query defaults, a JVM vendor check and resolution of enum choices from a set.
 */
package app.util;

import android.view.View;
import android.view.ViewParent;

import callable.Invocable;
import collections.ListUtils;
import collections.SetUtils;
import kotlin.jvm.internal.Intrinsics;
import consumer.ElementConsumer;
import delivery.DeliveryException;
import java.util.Collection;
import java.util.Set;
import java.util.WeakHashMap;
import offset.OffsetConfig;
import query.Collector;
import query.Filter;
import query.Filters;
import query.Ordering;
import render.AlternateStrategy;
import render.DefaultStrategy;
import render.NullStrategy;
import render.Renderer;
import strings.RandomUtils;
import viewcompat.ElevationCompat;
import viewcompat.ViewCompat;

public abstract class AppUtils {

    /**
     * Throws IllegalArgumentException unless ArityHelper's arity equals args.length; arity 2 with
     * three arguments reports 2 expected and 3 provided.
     */
    public static void checkArguments(Invocable params, Object[] args) {
        Intrinsics.checkNotNullParameter(args, "args");
        int argCount = args.length;
        if (ArityHelper.arityOf(params) != argCount) {
            throw new IllegalArgumentException(
                RandomUtils.finish(
                    new StringBuilder("Callable expects ").append(ArityHelper.arityOf(params)).append(" arguments, but "),
                    argCount,
                    " were provided."
                )
            );
        }
    }

    public static void updateParentOffset(View view, Renderer renderer) {
        OffsetConfig offsetConfig = renderer.state.offsetConfig;
        boolean enabled = offsetConfig != null && offsetConfig.enabled;

        // Runs only with an existing, enabled offsetConfig; sums the elevation of each View
        // ancestor up to the first parent that is not a View, including null, so ancestors at 4
        // and 2 give 6.
        if(enabled) {
            ViewParent viewParent;
            float elevation = 0f;
            for(viewParent = view.getParent(); viewParent instanceof View; viewParent = viewParent.getParent()) {
                WeakHashMap viewProperties = ViewCompat.viewProperties;
                elevation += ElevationCompat.getElevation(((View)viewParent));
            }

            // Redraws only when the sum changed, so an unchanged hierarchy costs no redraw.
            if(renderer.state.parentOffset != elevation) {
                renderer.state.parentOffset = elevation;
                renderer.redraw();
            }
        }
    }

    /**
     * Returns the given exception when the handler succeeds. On failure it wraps the error in a
     * new DeliveryException if there is none yet or its cause is that same error, else adds it as
     * suppressed.
     */
    public static final DeliveryException callUndeliveredHandler(ElementConsumer onUndeliveredElement, Object element, DeliveryException exception) {
        try {
            onUndeliveredElement.accept(element);
        }
        catch(Throwable error) {
            if(exception == null || exception.getCause() == error) {
                return new DeliveryException("Exception in undelivered element handler for " + element, error);
            }

            ExceptionHelper.addSuppressed(exception, error);
        }

        return exception;
    }

    /**
     * Only 1 selects AlternateStrategy; 0 and every other value give DefaultStrategy.
     */
    public static Strategy newStrategy(int arg2) {
        return arg2 != 0 ?
            (arg2 != 1 ? new DefaultStrategy() : new AlternateStrategy()) : new DefaultStrategy();
    }

    public static NullStrategy newEmptyStrategy() {
        return new NullStrategy(null);
    }

    /**
     * Bit 0x1 forces Ordering.DEFAULT and bit 0x2 passes Filter.ALL instead of a null filter;
     * flags 3 applies both.
     */
    public static Collection collectWithDefaults(Collector collector, Ordering ordering, int flags) {
        Filter allFilter = null;
        if ((flags & 0x1) != 0) {
            ordering = Ordering.DEFAULT;
        }

        if((flags & 0x2) != 0) {
            Filters.INSTANCE.getClass();
            allFilter = Filter.ALL;
        }

        return collector.collect(ordering, allFilter);
    }

    public static boolean isAndroidProject() {
        return "The Android Project".equals(System.getProperty("java.vendor"));
    }

    /**
     * With singleValue, isAllEnabled wins over isShouldProcessDetected when picking from the set
     * and a non-null value overrides the pick, except value isShouldProcessDetected with
     * isAllEnabled found yields null; otherwise the set, plus value if non-null, returns as a
     * list.
     */
    public static final Object resolveEnumValue(Set set, Enum isAllEnabled, Enum isShouldProcessDetected, Object value, boolean singleValue) {
        if (singleValue) {
            Enum found = set.contains(isAllEnabled) ? isAllEnabled :
                set.contains(isShouldProcessDetected) ? isShouldProcessDetected : null;

            if (Intrinsics.areEqual(found, isAllEnabled) && Intrinsics.areEqual(value, isShouldProcessDetected)) {
                return null;
            }

            return value == null ? found : value;
        }

        if (value != null) {
            Set set_1 = ListUtils.toSet(SetUtils.withElement(set, value));
            return ListUtils.toList(set_1);
        }

        return ListUtils.toList(set);
    }
}
