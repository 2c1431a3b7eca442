/*
 * One class stands in for many single-method callbacks. The int given to the constructor picks a
 * branch in whichever interface method is called, and each method reads it on its own, so one
 * number means unrelated things in different methods: 11 wraps a ProviderRegistry in transform but
 * stops a StateObserver in invoke. The branches cover cursor readers for the event store's SQLite
 * queries, text-span filters, observer lifecycle calls, codec ranking, component factories for
 * Firebase registrars and handling of a finished push-token task. Instances hold no state beyond
 * the number, and one query branch builds another instance to read its own cursor.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.camera2.TotalCaptureResult;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;

import androidx.appcompat.widget.v3;
import androidx.datastore.preferences.protobuf.t1_2;

import camera.CameraState;
import camera.CaptureFunction;

import app.tasks.CodecFilter;
import app.tasks.CodecInfo;
import app.tasks.CodecPatterns;

import com.google.crypto.tink.internal.o_2;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.dortador.wipoint.activity.MainActivity;
import com.dortador.wipoint.activity.StartActivity;

import components.ComponentQualifier;
import components.ExecutorProvider;

import eventcontext.EventBuilder;
import eventcontext.EventFactory;

import events.EventMessage;
import events.EventSink;

import eventstore.EventStore;

import executors.InlineExecutor;

import http.ErrorCallback;
import http.TaskResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Pattern;

import lifecycle.StateObserver;
import lifecycle.Subscriber;

import listeners.Listener;

import mediautil.BuildVersion;
import mediautil.EventFlags;
import mediautil.ProcessorHolder;

import priority.PriorityMapping;

import providers.ContextHolder;
import providers.ProviderHolder;
import providers.ProviderRegistry;

import providerwrap.ProviderWrapper;

import registry.RegistryWrapper;

import camera.internal.PendingRequest;

import app.push.PushManager;
import sdk.PushManagerHolder;
import app.push.UserSyncTask;

import synchronization.SyncException;

import tasks.PendingTask;

import textspans.TextSpan;

import transportapi.PayloadEncoding;

import useragent.AgentPublisher;
import useragent.LibraryEntry;
import useragent.VersionRegistrar;

public final class DispatchAdapter implements ErrorCallback, functions.Mapper, CaptureFunction, transportapi.ScheduleCallback, eventstore.StoreFunction, mediautil.IterationCallback, com.google.crypto.tink.internal.d_2, o_2, useragent.VersionSource, ProcessorHolder, mediautil.ValueCallback, Subscriber, sessions.SessionCallback, CodecFilter, handlers.ResultHandler, rendering.RenderCallback, Listener, components.ComponentCreator, tasks.CompletionListener {
    // Selects which callback body runs for this instance.
    public final int type;

    /**
     * Each branch casts obj to the type it expects, so passing the wrong kind of object for this
     * instance's number throws ClassCastException.
     */
    @Override
    public Object transform(Object obj) {
        int i = type;
        // These are the fixed results of cases 19 and 21: true when rows exist, and null when no
        // row is left.
        boolean present = true;
        Long missing = null;
        switch (i) {
            // Ignores its input and returns true.
            case 1: {
                Void v = (Void) obj;
                return Boolean.TRUE;
            }
            case 3:
                // True when any element equals Boolean.TRUE, so an empty list gives false.
                return ((List) obj).contains(Boolean.TRUE);
            case 5: {
                TotalCaptureResult result = (TotalCaptureResult) obj;
                int stability = CameraState.stability;
                // Only the static field is read; the capture result is not inspected and the
                // answer is false.
                return Boolean.FALSE;
            }
            case 7: {
                List list = (List) obj;
                ContextHolder current = ProviderHolder.current;
                return null;
            }
            case 11:
                return new RegistryWrapper((ProviderRegistry) obj);
            case 14: {
                SQLiteDatabase database = (SQLiteDatabase) obj;
                PayloadEncoding encoding = EventStore.PROTO_ENCODING;
                // Lists each transport context that has at least one event. The distinct keyword
                // removes the duplicates the join produces, so a context with five events appears
                // once. The cursor goes to an instance numbered 18, whose transform turns the rows
                // into built events.
                return (List) EventStore.tryWithCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        new String[0]), new DispatchAdapter(18));
            }
            case 15: {
                Throwable e = (Throwable) obj;
                PayloadEncoding encoding = EventStore.PROTO_ENCODING;
                // Wraps the timeout cause so callers see it as a sync failure; nothing is
                // returned.
                throw new SyncException("Timed out while trying to open db.", e);
            }
            case 16: {
                Cursor cursor = (Cursor) obj;
                PayloadEncoding encoding = EventStore.PROTO_ENCODING;
                // Returns the first column of the first row, or 0 when the query returned no rows,
                // so an empty result cannot be told apart from a stored zero.
                return cursor.moveToNext() ? cursor.getLong(0) : 0L;
            }
            case 17: {
                Throwable e = (Throwable) obj;
                PayloadEncoding encoding = EventStore.PROTO_ENCODING;
                // Same pattern as case 15, but for a timeout while acquiring the lock.
                throw new SyncException("Timed out while trying to acquire the lock.", e);
            }
            case 18: {
                Cursor cursor = (Cursor) obj;
                PayloadEncoding encoding = EventStore.PROTO_ENCODING;
                ArrayList list = new ArrayList<>();
                // The columns follow the case 14 query: 1 is the backend name, 2 the priority and
                // 3 the extras. Column 0, the id, is not read.
                while (cursor.moveToNext()) {
                    EventBuilder builder = EventFactory.builder();
                    builder.setBackendName(cursor.getString(1));
                    builder.setPriority(PriorityMapping.fromValue(cursor.getInt(2)));
                    String extras = cursor.getString(3);
                    // Extras are stored as Base64 text and decoded with default flags; a null
                    // column stays null rather than becoming an empty array.
                    builder.extras = extras == null ? null : Base64.decode(extras, 0);
                    list.add(builder.build());
                }
                return list;
            }
            case 19: {
                Cursor cursor = (Cursor) obj;
                PayloadEncoding encoding = EventStore.PROTO_ENCODING;
                // Any row at all gives true, and an empty result gives false.
                return cursor.getCount() <= 0 ? false : present;
            }
            case 20:
                // Advances the cursor and reports whether a row was there.
                return ((Cursor) obj).moveToNext();
            case 21: {
                Cursor cursor = (Cursor) obj;
                PayloadEncoding encoding = EventStore.PROTO_ENCODING;
                // Unlike case 16, a query with no row yields null rather than 0.
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : missing;
            }
            default: {
                // Joins the blobs of all rows into one array.
                Cursor cursor = (Cursor) obj;
                PayloadEncoding encoding = EventStore.PROTO_ENCODING;
                ArrayList list = new ArrayList<>();
                int total = 0;
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    list.add(blob);
                    total += blob.length;
                }
                // The result is sized from the summed lengths. For example, blobs of 3 and 5 bytes
                // give 8 bytes, with the second blob copied in from offset 3. No rows give an
                // empty array, and a null blob would fail at blob.length.
                byte[] joined = new byte[total];
                int offset = 0;
                for (int index = 0; index < list.size(); index++) {
                    byte[] chunk = (byte[]) list.get(index);
                    System.arraycopy(chunk, 0, joined, offset, chunk.length);
                    offset += chunk.length;
                }
                return joined;
            }
        }
    }

    public DispatchAdapter(int i9) {
        this.type = i9;
    }

    /**
     * Case 24 keeps only absolute or relative size spans; every other number accepts anything that
     * is not a TextSpan.
     */
    @Override
    public boolean apply(Object obj) {
        switch (this.type) {
            case 24:
                return (obj instanceof AbsoluteSizeSpan) || (obj instanceof RelativeSizeSpan);
            default:
                return !(obj instanceof TextSpan);
        }
    }

    @Override
    public void onFinished() {
    }

    /**
     * Numbers 10 to 12 drive a StateObserver through start, stop and reset. Any other number runs
     * the wrapped provider's delegate directly on the calling thread.
     */
    @Override
    public void invoke(Object obj) {
        switch (this.type) {
            case 10:
                ((StateObserver) obj).start();
                return;
            case 11:
                ((StateObserver) obj).stop();
                return;
            case 12:
                ((StateObserver) obj).reset();
                return;
            default:
                ((ProviderWrapper) obj).delegate.run();
                return;
        }
    }

    @Override
    public String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public void accept(Object obj) {
        // Number 24 disconnects the sink; every other number dispatches a new message on it, built
        // around a fresh request object.
        switch (this.type) {
            case 24:
                ((EventSink) obj).disconnect();
                return;
            default:
                EventSink eventSink = (EventSink) obj;
                t1_2 request = new t1_2(1);
                eventSink.dispatch(new EventMessage(2, request, 1003));
                return;
        }
    }

    @Override
    public void onFailure(Exception exc) {
    }

    @Override
    public void onComplete(PendingTask task) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                int mainStability = MainActivity.stability;
                if (task.isSuccessful()) {
                    String tag = PushManager.TAG;
                    PushManager manager = PushManagerHolder.INSTANCE;
                    String deviceToken = (String) task.getResult();
                    manager.taskExecutor.execute(new UserSyncTask(manager, deviceToken, 3));
                    return;
                }
                return;
            case 2:
                int startStability = StartActivity.stability;
                task.isSuccessful();
                return;
            default:
                task.isSuccessful();
                return;
        }
    }

    @Override
    public void onError(TaskResult taskResult) {
        // Reading this field forces NetworkClient's static initializer to run, because the field
        // is assigned in a static block rather than being a compile-time constant. The error
        // itself is not inspected.
        int stability = NetworkClient.stability;
    }

    @Override
    public int score(Object obj) {
        // Case 15 gives 1 to codec names starting with OMX.google or c2.android, and 0 to most
        // others.
        switch (this.type) {
            case 15:
                CodecInfo codecInfo = (CodecInfo) obj;
                Pattern pattern = CodecPatterns.CODEC_PATTERN;
                String str = codecInfo.name;
                if (str.startsWith("OMX.google") || str.startsWith("c2.android")) {
                    return 1;
                }
                // The MTK raw audio decoder is marked -1 only below SDK 26. For example, it scores
                // -1 on SDK 25 and 0 on SDK 26.
                return (BuildVersion.sdkInt >= 26 || !str.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? 0 : -1;
            default:
                CodecInfo codecInfo2 = (CodecInfo) obj;
                Pattern pattern2 = CodecPatterns.CODEC_PATTERN;
                // This ranking knows only the OMX.google prefix, so a c2.android codec scores 0
                // here.
                return codecInfo2.name.startsWith("OMX.google") ? 1 : 0;
        }
    }

    /**
     * Numbers 8 and 9 accept any started request. Other numbers require a request to be both
     * started and completed, so a completed but unstarted one is rejected.
     */
    public boolean matches(PendingRequest pendingRequest) {
        switch (this.type) {
            case 8:
                return pendingRequest.started;
            case 9:
                return pendingRequest.started;
            default:
                return pendingRequest.completed && pendingRequest.started;
        }
    }

    @Override
    public void onIterationFinished(Object obj, EventFlags flags) {
        // The flags are not used; only the iterated object is passed on.
        ReplyModeResolver.resolve(obj);
    }

    @Override
    public Object create(v3 v) {
        switch (this.type) {
            case 0:
                return AbtRegistrar.a(v);
            case 1:
                // Cases 1 to 3 each read a different executor holder and cast the value, so a
                // holder that yields something other than a ScheduledExecutorService throws. Case
                // 4 returns the shared inline executor instead.
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 2:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 3:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 4: {
                ComponentQualifier executor = ExecutorsRegistrar.a;
                return InlineExecutor.INSTANCE;
            }
            case 5:
                return TransportRegistrar.a(v);
            case 6:
                return FirebaseInstallationsRegistrar.a(v);
            case 7:
                return FirebaseMessagingRegistrar.a(v);
            case 8:
                return FirebasePerfRegistrar.a(v);
            case 9: {
                Set set = v.c(ExecutorProvider.of(LibraryEntry.class));
                VersionRegistrar registrar = VersionRegistrar.instance;
                // Lazy creation with a double check. The second read inside the lock stops two
                // threads that both saw null from each creating a registrar, so later publishers
                // reuse the one stored instance.
                if (registrar == null) {
                    synchronized (VersionRegistrar.class) {
                        registrar = VersionRegistrar.instance;
                        if (registrar == null) {
                            registrar = new VersionRegistrar(0);
                            VersionRegistrar.instance = registrar;
                        }
                    }
                }
                return new AgentPublisher(set, registrar);
            }
            case 10:
                return FirebaseSessionsRegistrar.e(v);
            case 11:
                return FirebaseSessionsRegistrar.b(v);
            case 12:
                return FirebaseSessionsRegistrar.d(v);
            case 13:
                return FirebaseSessionsRegistrar.f(v);
            case 14:
                return FirebaseSessionsRegistrar.c(v);
            default:
                // Any number above 14, or below 0, reaches this branch.
                return FirebaseSessionsRegistrar.a(v);
        }
    }
}
