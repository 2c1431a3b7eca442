/*
 * Keeps an in-memory, timestamped log of recent messages, capped at 100 entries, but only when the
 * SDK logging flag was on at construction. One lazily created instance is shared through
 * instanceHolder. log formats timestamps with a SimpleDateFormat that is also built lazily.
 */
package app.browser;

import com.kakao.sdk.common.KakaoSdk;

import init.Initializers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import kotlin.Lazy;
import kotlin.LazyKt;

import logging.LogLevels;

public final class DebugLogger {
    public static final Lazy instanceHolder = LazyKt.lazy(Initializers.LOGGER);
    public final boolean debugEnabled;
    public final LinkedList<String> recentLogs;
    public final Lazy timestampFormat;

    public DebugLogger() {
        boolean z10 = KakaoSdk.loggingEnabled;
        this.debugEnabled = z10;
        this.recentLogs = new LinkedList<>();
        this.timestampFormat = LazyKt.lazy(Initializers.TIMESTAMP_FORMAT);
    }

    public static final void log(DebugLogger debugLogger, Object obj, int i10) {
        debugLogger.getClass();
        String str = LogLevels.label(i10) + ' ' + obj;
        if (!debugLogger.debugEnabled) {
            return;
        }
        // Levels below 3 return without recording. For example, level 2 gives i11 = -1, while
        // level 3 or higher is timestamped and appended.
        if (i10 != 0) {
            int i11 = i10 - 3;
            if (i11 < 0) {
                return;
            }
            LinkedList<String> linkedList = debugLogger.recentLogs;
            linkedList.add(((SimpleDateFormat) debugLogger.timestampFormat.getValue()).format(new Date()) + ' ' + str);
            // Keep only the most recent 100 entries.
            if (linkedList.size() > 100) {
                linkedList.poll();
                return;
            }
            return;
        }
        throw null;
    }
}
