/*
 * Text span that applies its typeface to the paint both when text is measured and when it is
 * drawn, so layout widths match the rendered glyphs.
 */
package app.sensor;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import kotlin.jvm.internal.Intrinsics;

/**
 * Spannable that forces a {@link Typeface} onto a slice of text.
 */
public final class CustomTypefaceSpan extends MetricAffectingSpan {
    public final Typeface typeface;

    public CustomTypefaceSpan(Typeface baseTypeface) {
        super();
        typeface = baseTypeface;
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        Intrinsics.checkNotNullParameter(paint, "ds");
        applyTo(paint);
    }

    @Override
    public final void updateMeasureState(TextPaint paint) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        applyTo(paint);
    }

    private final void applyTo(TextPaint paint) {
        Typeface typeface = this.typeface;
        // A null typeface leaves the paint untouched, so the span then has no effect.
        if (typeface != null) {
            paint.setTypeface(typeface);
            // OR-ing keeps the paint's existing flags and adds subpixel positioning.
            paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }
}
