/*
 * Groups several unrelated callbacks in one class, where the int kind picks the branch taken in
 * build, apply, construct and toString. The no-arg constructor uses kind 18, which matches none of
 * those branches. apply turns a list of job records into JobInfo values. deleteEmojiAround removes
 * text around a collapsed cursor, counted in chars or in code points, only when a y_2 span lies in
 * that range, and widens the range so each such span is removed whole. parseSettings reads
 * settings JSON with a default for each optional field, and resolveModuleStatus compares local and
 * remote versions to choose a result.
 */
package app.core2;

import adapters.SwitchAdapter;

import android.content.Context;
import android.media.ImageReader;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.inputmethod.InputConnection;

import androidx.camera.core.ImageProcessingUtil;
import androidx.emoji2.text.l_2;
import androidx.emoji2.text.y_2;

import app.logging.AuthManager;

import capture.CaptureRequest;

import com.bumptech.glide.manager.f_2;
import com.bumptech.glide.manager.r_2;
import kotlin.jvm.internal.Intrinsics;
import com.google.protobuf.x_2;

import containers.Container;

import factories.ObjectFactory;

import features.FeatureFlags;

import hooks.Hook;

import imaging.ImageProxy;
import imaging.ReaderProxy;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import jobs.JobData;
import jobs.JobInfo;

import jobstore.JobRecord;

import loaders.DelegatingLoader;
import loaders.Loader;
import loaders.LoaderFactory;
import loaders.LoaderRegistry;
import loaders.WrappedLoader;

import mapping.Mapper;

import modules.VersionPolicy;
import modules.VersionSource;

import org.json.JSONException;
import org.json.JSONObject;

import platform.AppRegistry;

import selection.ModuleSelection;

import session.SessionSettings;

import sessiongen.SessionGenerator;

import settings.Settings;
import settings.SettingsParser;

import suppliers.ValueSupplier;

import tasks.Continuation;
import tasks.Task;

import values.ValueHolder;

public final class MultiHelper implements Mapper, Hook, LoaderFactory, f_2, ValueSupplier, VersionPolicy, ObjectFactory, Continuation, SettingsParser, x_2 {
  public static volatile MultiHelper instance;

  /**
   * The values checked are 12, 3, 11 and 4. Any other value takes the default path in every
   * switch.
   */
  public final int kind;

  public MultiHelper() {
    super();
    this.kind = 18;
  }

  public MultiHelper(final int kind) {
    super();
    this.kind = kind;
  }

  @Override
  public Loader build(final LoaderRegistry registry) {
    switch(this.kind) {
      case 12: {
        // In this branch the registry argument is not used.
        return new DelegatingLoader(0, new SwitchAdapter(14, this));
      }
      
    }
    // The registry is asked for a Uri to ParcelFileDescriptor loader, which is then wrapped with
    // tag 0.
    return new WrappedLoader(registry.build(Uri.class, ParcelFileDescriptor.class), 0);
  }

  @Override
  public Object apply(final Object o) {
    switch(this.kind) {
      case 3: {
        CaptureRequest request = (CaptureRequest)o;
        // The reader is sized from the request's size, so the decoded bytes must match those
        // dimensions.
        ImageReader reader = ImageReader.newInstance(request.size.getWidth(), request.size.getHeight(), 256, 2);
        ReaderProxy proxy = new ReaderProxy(new r_2(reader));
        ImageProxy image = ImageProcessingUtil.b(proxy, ((byte[])request.data));
        proxy.close();
        Objects.requireNonNull(image);
        request.getClass();
        Objects.requireNonNull(null);
        throw null;
      }
    }
    // Default path: a null list returns null, an empty list returns an empty ArrayList, and each
    // JobRecord otherwise maps to one JobInfo in the same order.
    List records = (List)o;
    Object result = null;
    if(records == null) {
    }
    else {
        ArrayList infos = new ArrayList(records.size());
        Iterator iterator = records.iterator();
        while(iterator.hasNext()) {
            Object record = iterator.next();
            // The id must be a valid UUID string, or UUID.fromString throws
            // IllegalArgumentException. A null or empty progress list gives JobData.EMPTY, and
            // otherwise only the first entry is used, so progress [p1, p2] yields p1.
            infos.add(new JobInfo(UUID.fromString(((JobRecord)record).id), ((JobRecord)record).state, ((JobRecord)record).output, ((JobRecord)record).tags, ((JobRecord)record).progress == null || ((JobRecord)record).progress.isEmpty() ? JobData.EMPTY : ((JobData)((JobRecord)record).progress.get(0)), ((JobRecord)record).attempts));
        }

        result = infos;
    }

    return result;
  }

  @Override
  public void noOp() {
  }

  /**
   * Returns true only when text was deleted. It returns false for a null editable or connection, a
   * negative length, no cursor or a selected range, a broken surrogate pair in code-point mode, or
   * a range containing no y_2 span.
   */
  public static boolean deleteEmojiAround(final InputConnection inputConnection, final Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
    Object shared = l_2.i;
    boolean deleted = false;
    if(editable != null && inputConnection != null && beforeLength >= 0 && afterLength >= 0) {
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        // only a plain cursor, not a selected range, is handled
        if(start != -1 && end != -1 && start == end) {
            int to;
            if(inCodePoints) {
                // step back over beforeLength code points; a broken surrogate pair gives -1
                int remaining = Math.max(beforeLength, 0);
                int textLength = editable.length();
                backward: {
                    if(start >= 0 && textLength >= start && remaining >= 0) {
                        invalidBackward:
                        while(true) {
                            // A low surrogate seen while stepping back sets awaitingHigh. The pair
                            // then counts as one code point only if the char before it is a high
                            // surrogate. For example, with "a" plus a surrogate pair, a cursor at
                            // 3 and beforeLength 1, start moves 3 to 2 (low) to 1 (high), and
                            // stops at 1.
                            boolean awaitingHigh = false;
                            while(true) {
                                if(remaining == 0) {
                                    break backward;
                                }

                                if(--start < 0) {
                                    if(awaitingHigh) {
                                        break invalidBackward;
                                    }

                                    // Running past the start of the text clamps to 0, so fewer
                                    // code points than requested are covered rather than failing.
                                    start = 0;
                                    break backward;
                                }

                                char c = editable.charAt(start);
                                if(awaitingHigh) {
                                    if(!Character.isHighSurrogate(c)) {
                                        break invalidBackward;
                                    }

                                    remaining--;
                                    // Breaking to the outer loop resets awaitingHigh before the
                                    // next code point.
                                    break;
                                }

                                if(!Character.isSurrogate(c)) {
                                    remaining--;
                                    continue;
                                }

                                if(Character.isHighSurrogate(c)) {
                                    // A high surrogate reached without a low one after it is
                                    // unpaired.
                                    break invalidBackward;
                                }

                                awaitingHigh = true;
                            }
                        }
                    }

                    // This line is reached when the guard fails or a pair is broken, and -1 makes
                    // the method return false below.
                    start = -1;
                }

                // step forward over afterLength code points; a broken surrogate pair gives -1
                int remainingAfter = Math.max(afterLength, 0);
                to = editable.length();
                forward: {
                    if(end >= 0 && to >= end && remainingAfter >= 0) {
                        invalidForward:
                        while(true) {
                            boolean awaitingLow = false;
                            while(true) {
                                if(remainingAfter == 0) {
                                    // end has advanced past each counted code point, so it becomes
                                    // the exclusive end of the range.
                                    to = end;
                                    break forward;
                                }

                                // Reaching the text end stops early and keeps to at the text
                                // length, unless a high surrogate is still waiting for its low
                                // half.
                                if(end >= to) {
                                    if(awaitingLow) {
                                        break invalidForward;
                                    }

                                    break forward;
                                }

                                char c = editable.charAt(end);
                                if(awaitingLow) {
                                    if(!Character.isLowSurrogate(c)) {
                                        break invalidForward;
                                    }

                                    remainingAfter--;
                                    end++;
                                    break;
                                }

                                if(!Character.isSurrogate(c)) {
                                    remainingAfter--;
                                    end++;
                                    continue;
                                }

                                if(Character.isLowSurrogate(c)) {
                                    break invalidForward;
                                }

                                // The high half is consumed first, and the code point is counted
                                // only when a low surrogate follows. For example, a pair then "b"
                                // with end 0 and afterLength 1 ends with to = 2.
                                end++;
                                awaitingLow = true;
                            }
                        }
                    }

                    to = -1;
                }

                if(start == -1 || to == -1) {
                    return deleted;
                }
            }
            else {
                // Plain mode counts UTF-16 chars and clamps to the text. For example, start 5 with
                // beforeLength 8 gives 0.
                start = Math.max(start - beforeLength, 0);
                to = Math.min(end + afterLength, editable.length());
            }

            y_2[] spans = editable.getSpans(start, to, y_2.class);
            // Without any y_2 span in range, nothing is deleted even though a range was computed.
            if(spans != null && spans.length > 0) {
                for(y_2 span : spans) {
                    int spanStart = editable.getSpanStart(span);
                    int spanEnd = editable.getSpanEnd(span);
                    // The range is widened to each found span's edges, so a span is never left
                    // partly deleted.
                    start = Math.min(spanStart, start);
                    to = Math.max(spanEnd, to);
                }

                int from = Math.max(start, 0);
                int until = Math.min(to, editable.length());
                // The batch groups the deletion into one edit for the input connection.
                inputConnection.beginBatchEdit();
                editable.delete(from, until);
                inputConnection.endBatchEdit();
                deleted = true;
            }
        }
    }

    return deleted;
  }

  public static SessionSettings parseSessionSettings(final JSONObject session) {
    int maxCustomExceptionEvents = session.optInt("max_custom_exception_events", 8);
    // Only the event limit is read, with a default of 8. The other three values are fixed.
    return new SessionSettings(maxCustomExceptionEvents, 4, 4, 0);
  }

  @Override
  public Settings parseSettings(final AuthManager timeSource, final JSONObject json) throws JSONException {
    // The version is read, but its value is discarded.
    json.optInt("settings_version", 0);
    int cacheDuration = json.optInt("cache_duration", 3600);
    double uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0);
    double backoffBase = json.optDouble("on_demand_backoff_base", 1.2);
    int backoffStep = json.optInt("on_demand_backoff_step_duration_seconds", 60);
    // A missing "session" object is parsed as an empty one, which gives the defaults.
    SessionSettings session = parseSessionSettings(json.has("session") ? json.getJSONObject("session") : new JSONObject());
    // "features" is required, and org.json throws JSONException when it is absent.
    JSONObject features = json.getJSONObject("features");
    boolean collectReports = features.optBoolean("collect_reports", true);
    boolean collectAnrs = features.optBoolean("collect_anrs", false);
    boolean collectBuildIds = features.optBoolean("collect_build_ids", false);
    FeatureFlags flags = new FeatureFlags(collectReports, collectAnrs, collectBuildIds);
    // A present expires_at is used as is. Otherwise the time is now plus cacheDuration seconds in
    // milliseconds, so the default 3600 adds 3,600,000 ms. The cast to long is applied before the
    // multiply.
    long expiresAt = json.has("expires_at") ? json.optLong("expires_at") : (((long)cacheDuration)) * 1000 + System.currentTimeMillis();
    return new Settings(expiresAt, session, flags, uploadRate, backoffBase, backoffStep);
  }

  @Override
  public Object logFetchError(final Task task) {
    // Logs only when the task failed, and returns null either way.
    if(!task.isSuccessful()) {
      Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
    }

    return null;
  }

  @Override
  public Object get() {
    // Each call creates a new holder.
    return new ValueHolder(0);
  }

  @Override
  public Object getCipher(final String s, final Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
    // A null provider falls back to the default provider lookup for the transformation.
    return provider == null ? Cipher.getInstance(s) : Cipher.getInstance(s, provider);
  }

  @Override
  public Object construct() {
    switch(this.kind) {
      case 11: {
        // Kind 11 builds a Container, and every other kind builds an ArrayList.
        return new Container();
      }
      
    }
    return new ArrayList();
  }

  @Override
  public String toString() {
    switch(this.kind) {
      case 4: {
        // Kind 4 reports "Empty", and other kinds use Object.toString.
        return "Empty";
      }
      
    }
    return super.toString();
  }

  @Override
  public ModuleSelection resolveModuleStatus(final Context context, final String moduleId, final VersionSource versions) {
    ModuleSelection result = new ModuleSelection();
    result.localVersion = versions.getLocalVersion(context, moduleId);
    // The remote lookup's boolean is true only when there is no local version, that is, when it is
    // 0.
    if(result.localVersion != 0) {
      result.remoteVersion = versions.getRemoteVersion(context, moduleId, false);
    }
    else {
      result.remoteVersion = versions.getRemoteVersion(context, moduleId, true);
    }

    // Both versions at 0 gives choice 0. Otherwise local 3 with remote 5 gives 1, and local 5 with
    // remote 5 gives -1.
    if(result.localVersion == 0 && result.remoteVersion == 0) {
      result.choice = 0;
      return result;
    }

    // -1 when the local version is not older than the remote one
    result.choice = result.localVersion >= result.remoteVersion ? -1 : 1;
    return result;
  }

  public static SessionGenerator getSessionGenerator() {
    Object generator = AppRegistry.getInstance().get(SessionGenerator.class);
    // A null lookup result throws here, with the given text as the message.
    Intrinsics.checkNotNullExpressionValue(((Object)generator), "Firebase.app[SessionGenerator::class.java]");
    return (SessionGenerator)generator;
  }
}
