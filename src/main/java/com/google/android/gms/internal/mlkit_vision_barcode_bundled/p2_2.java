package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

/** Kotlin's null and equality checks (Intrinsics), under the name the compiled code calls them by. */
public final class p2_2 {
    private p2_2() {}

    /** A parameter that must not be null. */
    public static void k(String name, Object value) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    /** An expression value that must not be null. */
    public static void j(String expression, Object value) {
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }

    public static boolean b(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static void h(Object value) {
        if (value == null) throw new NullPointerException();
    }

    public static void H(String property) {
        throw new IllegalStateException("lateinit property " + property + " has not been initialized");
    }

    public static String G(String a, Object b) {
        return a + b;
    }
}
