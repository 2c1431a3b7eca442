/*
 * Declares a single check, d, that tells whether an int is accepted.
 */
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

/**
 * Tells whether a number is a known value of a protocol enum, under the name the compiled code
 * calls it by.
 */
public interface g1_2 {
    boolean d(int number);
}
