/*
 * Exposes one process-wide AtomicInteger as a static field, and the private constructor blocks
 * instances.
 */
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The measurement service's shared counter, under the name the compiled code reads it by.
 */
public final class c5_2 {
    public static final AtomicInteger j = new AtomicInteger();

    private c5_2() {}
}
