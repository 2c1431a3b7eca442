/*
 * Analytics helper bound to an AnalyticsContext. A tracker built with kind 0 can publish itself as
 * the shared static instance. It also reduces raw values to coarse descriptions, gathers the
 * default-locale language tag and the display's pixel size into a ScreenInfo, and reports dropped
 * hits through the inherited logWithDetail, prefixing each message with "Discarding hit.".
 */
package app.analytics;

import android.util.DisplayMetrics;

import app.analytics.LocaleUtil;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class AnalyticsTracker extends AnalyticsBase
{
    /**
     * Written only by registerInstance under the class lock; it stays null until a kind-0 tracker
     * registers, and a later registration replaces the earlier one.
     */
    public static AnalyticsTracker instance;

    public final int kind;

    public AnalyticsTracker(AnalyticsContext context, int kind)
    {
        super(context);

        this.kind = kind;
    }

    @Override
    public final void registerInstance()
    {
        // Only kind 0 registers; for every other kind this call does nothing.
        switch (this.kind)
        {
            case 0 -> {
                synchronized (AnalyticsTracker.class)
                {
                    instance = this;
                }
            }
        }
    }

    /**
     * Describes a value without revealing it: numbers from 100 up are replaced by the range of
     * their order of magnitude.
     */
    public static final String formatValue(Object value)
    {
        if (value == null)
        {
            return null;
        }
        else if (value instanceof Integer)
        {
            // Widening Integer to Long lets both types share the Long branch below.
            value = Long.valueOf(((Integer)value).intValue());
        }
        if (value instanceof Long)
        {
            long v = ((Long)value).longValue();
            long absV = Math.abs(v);
            String originalString = value.toString();
            // Values from -99 to 99 are short enough to return unchanged.
            if (absV < 100)
            {
                return originalString;
            }
            boolean negative = originalString.charAt(0) == '-';
            // The digit count of the absolute value picks the range: 12345 has five digits, giving
            // "10000...99999", and -250 gives "-100...-999".
            String numericString = String.valueOf(Math.abs(((Long)value).longValue()));
            return (negative ? "-" : "") +
                    Math.round(Math.pow(10, numericString.length() - 1)) + "..." +
                    (negative ? "-" : "") +(Math.round(Math.pow(10, numericString.length()) - 1));
        }
        else if (value instanceof Boolean)
        {
            return value.toString();
        }
        else if (value instanceof Throwable)
        {
            return value.getClass().getCanonicalName();
        }
        else
        {
            // Any other type, strings included, is reduced to a dash.
            return "-";
        }
    }

    public final ScreenInfo collectScreenInfo()
    {
        checkInitialized();

        DisplayMetrics displayMetrics = getAnalyticsContext().context.getResources().getDisplayMetrics();

        ScreenInfo screenInfo = new ScreenInfo();

        screenInfo.language = LocaleUtil.toLanguageTag(Locale.getDefault());

        screenInfo.screenWidth = displayMetrics.widthPixels;
        screenInfo.screenHeight = displayMetrics.heightPixels;

        return screenInfo;
    }

    public final void logDiscardedHit(HitData hitData, String description)
    {
        String loggedEvent = hitData.toString();
        logWithDetail("Discarding hit. ".concat(description), loggedEvent);
    }

    public final void logDiscardedHitParams(String description, Map params)
    {
        StringBuilder logBuilder = new StringBuilder();
        // Keys and values are cast to String, so a non-string entry throws ClassCastException;
        // entries join as "k=v,k=v" in the map's iteration order, and an empty map logs an empty
        // detail.
        for (Map.Entry param : (Set<Map.Entry>)params.entrySet())
        {
            if (logBuilder.length() > 0)
            {
                logBuilder.append(',');
            }
            logBuilder.append((String)param.getKey());
            logBuilder.append('=');
            logBuilder.append((String)param.getValue());
        }
        String loggedParams = logBuilder.toString();
        logWithDetail("Discarding hit. ".concat(description), loggedParams);
    }
}
