package camera.internal;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import app.analytics.AnalyticsContext;
import app.analytics.AnalyticsFlags;
import app.analytics.AnalyticsManager;
import app.analytics.AnalyticsTracker;
import app.analytics.LogMonitor;
import app.analytics.ServiceConfig;
import app.analytics.ServiceVersion;
import app.events.EventHost;
import app.events.EventLog;
import app.events.EventLogger;
import app.events.EventPolicy;
import app.events.RequestOptions;
import app.events.ServiceComponent;
import app.events.SessionConfig;
import app.events.WindowConfig;
import checks.Preconditions;
import common.Storage;
import config.Defaults;
import dispatch.TaskRunner;
import entries.ListEntry;
import futures.ListenableFuture;
import image.binarizer.AdaptiveBinarizer;
import image.binarizer.BitArray;
import image.binarizer.BitMatrix;
import image.source.PixelSource;
import loaders.DelegatingLoader;
import loaders.Loader;
import loaders.LoaderFactory;
import loaders.LoaderRegistry;
import loaders.LoaderSource;
import media.extractor.ParseException;
import media.player.PlaybackException;
import media.util.ParsableData;
import pool.Poolable;
import text.TextMatcher;
import util.Util;
import values.ValueList;

/**
 * Base class that works on a single wrapped object; what that object is depends on the mode.
 */
public abstract class AbstractDelegate implements CameraControlInternal, ValueList, LoaderFactory, ServiceComponent {
    /**
     * Selects which role this instance plays. Each region below casts which to a different type,
     * so calling a method meant for another mode throws ClassCastException.
     */
    public int mode;

    /**
     * The wrapped object: a Queue pool, a Map cache, a List, an AnalyticsContext, an EventHost, a
     * pager or a matcher, fixed for the instance's lifetime.
     */
    public final Object which;

    public AbstractDelegate(int mode) {
        this.mode = mode;
        // Mode 11 gets the HashMap used by getOrCreate. Every other mode of this constructor gets
        // the ArrayDeque used by the pool methods, sized for their cap of 20.
        if (mode != 11) {
            // Loads the shared character table before the pool is created.
            char[] chars = Util.CHARS;
            this.which = new ArrayDeque<>(20);
            return;
        }
        this.which = new HashMap<>();
    }

    public AbstractDelegate(int mode, Object which) {
        this.mode = mode;
        this.which = which;
    }

    public AbstractDelegate(ViewPager2 pager) {
        // Mode 3 wraps the pager itself.
        this(3, pager);
    }

    public AbstractDelegate(AnalyticsContext mixin) {
        // Mode 8 wraps an AnalyticsContext, used by the logging and analytics accessors.
        this.mode = 8;
        Preconditions.checkNotNull(mixin);
        this.which = mixin;
    }

    public AbstractDelegate(EventHost configHolder) {
        // Mode 9 wraps an EventHost, used by the event host accessors.
        this.mode = 9;
        Preconditions.checkNotNull(configHolder);
        this.which = configHolder;
    }

    //region Logging Helpers

    /**
     * Logs a message at the given {@code level}, with the given {@code message} and zero to three
     * optional extra arguments. Warnings and errors are also handed to the log monitor when it is
     * initialized.
     *
     * @param level the Android log level
     * @param message the message to log
     * @param extra1 an object to log with the message, or null
     * @param extra2 an object to log with the message, or null
     * @param extra3 an object to log with the message, or null
     */
    public final void logInternal(int level, String message, Object extra1, Object extra2, Serializable extra3) {
        // Always goes to Android Log when the tag is loggable. Only with a tracker present are
        // levels of 5 and up also buffered into the log monitor.
        AnalyticsContext analytics = (AnalyticsContext) which;
        LogMonitor monitor = null;
        AbstractDelegate tracker;
        if (analytics != null) {
            tracker = (AnalyticsTracker) analytics.tracker;
        } else {
            tracker = null;
        }

        if (tracker != null) {
            String tag = (String) AnalyticsFlags.LOG_TAG.get();
            if (Log.isLoggable(tag, level)) {
                Log.println(level, tag, formatLogMessage(message, extra1, extra2, extra3));
            }
            // Levels 5 and up take this branch and return early. They are sent to Android Log
            // above, and also to the monitor buffer when it is initialized.
            if (level >= 5) {
                // Locks on the tracker so concurrent warnings append whole entries to the shared
                // buffer one at a time.
                synchronized (tracker) {
                    // The message must be non-null here, although the lower levels accept null.
                    Preconditions.checkNotNull(message);
                    int flag;
                    if (tracker.getServiceConfig().isEnabled()) {
                        tracker.getServiceConfig();
                        flag = 67;
                    } else {
                        tracker.getServiceConfig();
                        flag = 99;
                    }
                    // The entry begins with "3", then the table character at index level, then
                    // (char) 67 or 99 depending on whether the service config is enabled, then the
                    // version and ":". The level must be below the table length of 9, or charAt
                    // throws.
                    String entry = "3" + "01VDIWEA?".charAt(level) + (char) flag + ServiceVersion.VALUE + ":"
                            + formatLogMessage(message, AnalyticsTracker.toLoggableValue(extra1),
                                    AnalyticsTracker.toLoggableValue(extra2), AnalyticsTracker.toLoggableValue(extra3));
                    // Caps each buffered entry at 1024 characters. A longer message is cut, not
                    // split.
                    if (entry.length() > 1024) {
                        entry = entry.substring(0, 1024);
                    }
                    LogMonitor candidate = (LogMonitor) ((AnalyticsContext) tracker.which).monitor;
                    // Entries are dropped, not queued, while the monitor is missing or not yet
                    // initialized.
                    if (candidate != null && candidate.initialized) {
                        monitor = candidate;
                    }
                    if (monitor != null) {
                        monitor.logBuffer.append(entry);
                    }
                }
                return;
            }
        } else {
            String tag = (String) AnalyticsFlags.LOG_TAG.get();
            if (Log.isLoggable(tag, level)) {
                Log.println(level, tag, formatLogMessage(message, extra1, extra2, extra3));
            }
        }
    }

    /**
     * Formats a log message.
     *
     * <p>The prefix is followed by ": " and the non-empty extra values, separated by ", ".
     *
     * @param prefix the prefix
     * @param extra1 an object to log with the message, or null
     * @param extra2 an object to log with the message, or null
     * @param extra3 an object to log with the message, or null
     * @return the formatted log message
     */
    public static String formatLogMessage(String prefix, Object extra1, Object extra2, Serializable extra3) {
        // Null extras become "" and are skipped below. For example, prefix "Open" with extras
        // null, 5 and "x" gives "Open: 5, x".
        String log1 = toLogString(extra1);
        String log2 = toLogString(extra2);
        String log3 = toLogString(extra3);

        StringBuilder builder = new StringBuilder();

        String separator = "";

        // With an empty prefix no ": " is written. For example, extras "a" and "b" give "a, b".
        if (!TextUtils.isEmpty(prefix)) {
            builder.append(prefix);
            separator = ": ";
        }

        if (!TextUtils.isEmpty(log1)) {
            builder.append(separator);
            builder.append(log1);
            separator = ", ";
        }

        if (!TextUtils.isEmpty(log2)) {
            builder.append(separator);
            builder.append(log2);
            separator = ", ";
        }

        if (!TextUtils.isEmpty(log3)) {
            builder.append(separator);
            builder.append(log3);
        }

        return builder.toString();
    }

    /**
     * Turns null into "" so formatLogMessage leaves that slot out.
     */
    public static String toLogString(Object object) {
        if (object == null)
            return "";

        if (object instanceof String)
            return (String) object;

        if (object instanceof Boolean)
            return object == Boolean.TRUE ? "true" : "false";

        if (object instanceof Throwable)
            return ((Throwable) object).toString();

        return object.toString();
    }

    /**
     * Log a warning message.
     *
     * @param message the message to log
     */
    public final void logWarning(String message) {
        logInternal(Log.WARN, message, null, null, null);
    }

    /**
     * Log an error message.
     *
     * @param message the message to log
     */
    public final void logError(String message) {
        logInternal(Log.ERROR, message, null, null, null);
    }

    /**
     * Log a verbose message.
     *
     * @param message the message to log
     */
    public final void logVerbose(String message) {
        logInternal(Log.VERBOSE, message, null, null, null);
    }

    /**
     * Log a warning message.
     *
     * @param message the message to log
     * @param extra1 an object to log with the message
     */
    public final void logWarning(String message, Object extra1) {
        logInternal(Log.WARN, message, extra1, null, null);
    }

    /**
     * Log an error message.
     *
     * @param message the message to log
     * @param extra1 an object to log with the message
     */
    public final void logError(String message, Object extra1) {
        logInternal(Log.ERROR, message, extra1, null, null);
    }

    /**
     * Log a verbose message.
     *
     * @param message the message to log
     * @param extra1 an object to log with the message
     */
    public final void logVerbose(String message, Object extra1) {
        logInternal(Log.VERBOSE, message, extra1, null, null);
    }

    /**
     * Log a warning message.
     *
     * @param tag the first object to log with the message
     * @param extra1 the second object to log with the message
     * @param message the message to log
     */
    public final void logWithTag(Object tag, Serializable extra1, String message) {
        // The tag and extra1 become the first two extras after the message, so they print after
        // it.
        logInternal(Log.WARN, message, tag, extra1, null);
    }

    /**
     * Log a debug message.
     *
     * @param message the message to log
     * @param extra1 an object to log with the message
     */
    public final void logDebug(String message, Object extra1) {
        logInternal(Log.DEBUG, message, extra1, null, null);
    }

    //endregion

    //region Analytics context accessors

    /**
     * Gets the context.
     *
     * @return the context
     */
    public final Context getContext() {
        return (Context) ((AnalyticsContext) which).context;
    }

    /**
     * Gets the task runner, which must be present.
     *
     * @return the task runner
     */
    public final TaskRunner getInternalCameraCharacteristics() {
        // The task runner must be set before this is called; it is checked non-null before being
        // returned.
        TaskRunner characteristics = (TaskRunner) ((AnalyticsContext) which).taskRunner;
        Preconditions.checkNotNull(characteristics);

        return characteristics;
    }

    public final AnalyticsManager getCameraInfo() {
        return ((AnalyticsContext) which).getManager();
    }

    public final ServiceConfig getServiceConfig() {
        return (ServiceConfig) ((AnalyticsContext) which).serviceConfig;
    }

    public final AnalyticsTracker getCameraControl() {
        return ((AnalyticsContext) which).getTracker();
    }

    public final LogMonitor getLifecycle() {
        LogMonitor lifecycle = (LogMonitor) ((AnalyticsContext) which).monitor;
        // The monitor is checked for initialization before it is handed out.
        AnalyticsContext.checkInitialized(lifecycle);

        return lifecycle;
    }

    public final Storage getFocusOptions() {
        return (Storage) ((AnalyticsContext) which).storage;
    }

    //endregion

    //region Event host accessors

    public final WindowConfig getWindowConfig() {
        return ((EventHost) which).windowConfig;
    }

    public final SessionConfig getSessionConfig() {
        SessionConfig config = ((EventHost) which).sessionConfig;
        // The session config is checked for presence before it is returned.
        EventHost.checkPresent(config);

        return config;
    }

    public final EventLogger getDisplayConfig() {
        EventLogger config = ((EventHost) which).eventLogger;
        EventHost.checkPresent(config);

        return config;
    }

    public final EventLog getEventLog() {
        return ((EventHost) which).eventLog;
    }

    public void onStart() {
        RequestOptions options = ((EventHost) which).requestOptions;
        // The request options are checked for readiness before onStart is forwarded.
        EventHost.checkReady(options);

        options.onStart();
    }

    @Override
    public final Context getAppContext() {
        return ((EventHost) which).context;
    }

    @Override
    public final Defaults getDefaults() {
        return ((EventHost) which).defaults;
    }

    @Override
    public final Storage getStorage() {
        return ((EventHost) which).storage;
    }

    @Override
    public final EventPolicy getPolicy() {
        EventPolicy policy = ((EventHost) which).policy;
        EventHost.checkReady(policy);

        return policy;
    }

    @Override
    public final RequestOptions getRequestOptions() {
        RequestOptions options = ((EventHost) which).requestOptions;
        EventHost.checkReady(options);

        return options;
    }

    //endregion

    //region CameraControlInternal Impl

    @Override
    public final void reset() {
        ((CameraControlInternal) which).reset();
    }

    @Override
    public ListenableFuture setZoom(float value) {
        return ((CameraControlInternal) which).setZoom(value);
    }

    @Override
    public final Rect getSensorRect() {
        return ((CameraControlInternal) which).getSensorRect();
    }

    @Override
    public final void setFlashMode(int i) {
        ((CameraControlInternal) which).setFlashMode(i);
    }

    @Override
    public final void addCallback(CaptureConfig captureConfig) {
        ((CameraControlInternal) which).addCallback(captureConfig);
    }

    @Override
    public final CaptureConfig getSource() {
        return ((CameraControlInternal) which).getSource();
    }

    @Override
    public final void setListener(ControlListener listener) {
        ((CameraControlInternal) which).setListener(listener);
    }

    //endregion

    //region Loader factory Impl

    @Override
    public final Loader build(LoaderRegistry registry) {
        // Builds a loader in mode 2 over which, so which must be a LoaderSource.
        return new DelegatingLoader(2, (LoaderSource) which);
    }

    //endregion

    //region Value list Impl

    @Override
    public final List getList() {
        return ((List) which);
    }

    @Override
    public final boolean isEmptyOrSingleValid() {
        List stack = (List) which;
        // True for an empty list, or for exactly one entry that is valid. Two or more entries
        // always give false.
        return stack.isEmpty() || stack.size() == 1 && ((ListEntry) stack.get(0)).isValid();
    }

    //endregion

    //region Pool Impl

    /**
     * Takes an item from the pool, or creates a new one when the pool is empty.
     *
     * @return the item
     */
    public final Poolable pollOrCreate() {
        // poll returns null on an empty queue, which triggers creation of a fresh item.
        Poolable item = (Poolable) ((Queue) which).poll();

        return item == null ? createDefaultItem() : item;
    }

    /**
     * Returns an item to the pool unless the pool already holds 20 items.
     *
     * @param item the item
     */
    public final void recycle(Poolable item) {
        Queue queue = (Queue) which;
        // Keeps at most 20 pooled items. Items recycled beyond that are not kept.
        if (queue.size() < 20)
            queue.offer(item);
    }

    //endregion

    //region Value Cache Impl

    /**
     * Returns the cached value for the key, creating and caching it on first use.
     *
     * @param key the key
     * @return the value
     */
    public final Object getOrCreate(Object key) {
        // The map is the lock, so createValue runs at most once per key even when callers race.
        synchronized ((Map) which) {
            // Uses containsKey rather than a null check, so a key cached with a null value is
            // returned as null and not created again.
            if (((Map) which).containsKey(key)) {
                return ((Map) which).get(key);
            }
            Object value = createValue(key);
            ((Map) which).put(key, value);
            return value;
        }
    }

    //endregion

    //region Matcher Impl

    public final boolean matchesAt(CharSequence input, int start) {
        // Rejects a null input, a negative start, or a start beyond the input length.
        if (input == null || start < 0 || input.length() - start < 0)
            throw new IllegalArgumentException();

        TextMatcher matcher = (TextMatcher) which;

        // Without a matcher the result falls back to isReady.
        if (matcher == null)
            return isReady();

        int state = matcher.match(input, start);
        // A match state of 0 accepts and 1 rejects. Any other state defers to isReady.
        switch (state) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                return isReady();
        }
    }

    //endregion

    //region Abstract members

    public abstract Poolable createDefaultItem();

    public abstract Object createValue(Object key);

    public abstract AdaptiveBinarizer createCallbackValue(PixelSource bufferWrapper);

    public abstract com.google.crypto.tink.shaded.protobuf.z_2 parseFrom(com.google.crypto.tink.shaded.protobuf.b_2 bytes);

    public abstract boolean isReady();

    public abstract BitMatrix createBuilder();

    public abstract BitArray createTemplate(int capacity, BitArray collector);

    public abstract boolean handleInput(ParsableData byteString) throws ParseException;

    public abstract com.google.crypto.tink.shaded.protobuf.z_2 parseMessage(com.google.crypto.tink.shaded.protobuf.j_2 codedInput)
            throws com.google.crypto.tink.shaded.protobuf.f0_2;

    public abstract boolean handleTimed(long epochMs, ParsableData serializedData) throws PlaybackException;

    public abstract void applySettings(com.google.crypto.tink.shaded.protobuf.b_2 data) throws GeneralSecurityException;

    //endregion

    @Override
    public final String toString() {
        // Only mode 4 prints its list, as "values=[...]". An empty list gives "". Other modes use
        // Object.toString.
        switch (this.mode) {
            case 4: {
                StringBuilder sb = new StringBuilder();
                List stack = (List) which;
                if (!stack.isEmpty()) {
                    sb.append("values=");
                    sb.append(Arrays.toString(stack.toArray()));
                }

                return sb.toString();
            }
            default:
                return super.toString();
        }
    }
}
