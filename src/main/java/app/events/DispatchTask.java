/*
 * Runs one of several unrelated deferred actions, chosen by the type code given at construction.
 * Each case casts the shared owner to the class it expects, so a code paired with the wrong owner
 * fails with ClassCastException. Codes 0 to 11 have their own cases, and any other code reaches
 * the default toast. Each case returns once its work is done, so no case runs into the next one.
 */
package app.events;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.viewpager2.adapter.c_2;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.internal.measurement.ra_2;
import com.google.android.gms.internal.measurement.ua_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import app.analytics.EvalContext;
import app.callbacks.ChainedCallback;
import app.camera.SheetTracker;
import app.compare.PageAdapter;
import app.core.ThreadMarker;
import app.drag.DragHelper;
import app.install.IdentityProvider;
import push.service.DelayedTask;
import app.listeners.IndexedListener;
import app.logging.LogSink;
import app.pager.PageCallback;
import app.power.ManagedWakeLock;
import push.upns.UpnsService;
import app.remote.ConnectionManager;
import app.remote.RetryState;
import app.tasks.PendingResult;
import app.tasks.TaskResult;
import app.ui.widgets.DotsPageListener;
import app.ui.widgets.DotsView;
import app.ui.widgets.PagerReader;
import app.ui.widgets.PagerStateReader;
import app.work.WorkItem;

import java.util.Date;
import java.util.List;

public final class DispatchTask implements Runnable {
    public final int type;

    /**
     * The target of the chosen action, for example a ForegroundTask for code 0 or a View for code
     * 4.
     */
    public final Object owner;

    public DispatchTask(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void run() {
        Object obj = this.owner;
        int i = 1;
        switch (this.type) {
            // Backgrounding steps for a ForegroundTask: the thread check runs first, and then both
            // the backgrounded preference and inBackground are set to true before timers or events
            // are touched.
            case 0:
                ForegroundTask foregroundTask = (ForegroundTask) obj;
                EvalContext evalContext = foregroundTask.owner;
                long timestamp = foregroundTask.timestamp;
                long lastTime = foregroundTask.lastTime;
                SessionTracker tracker = (SessionTracker) evalContext.target;
                tracker.checkWorkerThread();
                ((SessionTracker) evalContext.target).log().verbose.log("Application going to the background");
                ((SessionTracker) evalContext.target).preferences().backgrounded.set(true);
                ((SessionTracker) evalContext.target).checkWorkerThread();
                tracker.inBackground = true;
                // Unless the config keeps the timer running in the background, the pending timer
                // is cancelled and a final record is made at lastTime.
                if (!((SessionTracker) evalContext.target).config().keepsTimerInBackground()) {
                    ((SessionTracker) evalContext.target).timer.pending.cancel();
                    ((SessionTracker) evalContext.target).timer.record(lastTime, false, false);
                }
                ((ua_2) ra_2.Y.get()).getClass();
                // When backgroundTimestampLogging is enabled, the timestamp is only written to the
                // debug log, and the _ab event below is skipped.
                if (((SessionTracker) evalContext.target).config().isEnabled(null, Flags.backgroundTimestampLogging)) {
                    ((SessionTracker) evalContext.target).log().debug.logWithArg("Application backgrounded at: timestamp_millis", Long.valueOf(timestamp));
                    return;
                }
                ((SessionTracker) evalContext.target).eventService().logEvent(timestamp, new Bundle(), "auto", "_ab");
                return;
            // Trigger registration: if the app is eligible, a ServiceTask with code 3 runs on a
            // new Thread; otherwise only a warning is logged.
            case 1:
                MeasurementHost host = (MeasurementHost) obj;
                MeasurementHost.requireUtils(host.utils);
                if (host.utils.isEligibleForTriggers()) {
                    MeasurementHost.requireService(host.eventService);
                    new Thread(new ServiceTask(host.eventService, 3)).start();
                    return;
                } else {
                    MeasurementHost.requireLog(host.logger);
                    host.logger.warning.log("registerTrigger called but app not eligible");
                    return;
                }
            // Timeout release done under the wake lock's own lock. If the lock is still held after
            // clearHolders, count is set to 1 just before the single release call.
            case 2:
                ManagedWakeLock managedWakeLock = (ManagedWakeLock) obj;
                synchronized (managedWakeLock.lock) {
                    if (managedWakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(managedWakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        managedWakeLock.clearHolders();
                        if (managedWakeLock.isHeld()) {
                            managedWakeLock.count = 1;
                            managedWakeLock.release();
                        }
                    }
                    return;
                }
            // Bottom-sheet settle step: attached is cleared first. While the drag helper is still
            // settling, the update is scheduled again with the same value, and the value is not
            // applied yet.
            case 3:
                SheetTracker sheetTracker = (SheetTracker) obj;
                sheetTracker.attached = false;
                DragHelper dragHelper = ((BottomSheetBehavior) sheetTracker.owner).M;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    sheetTracker.scheduleUpdate(sheetTracker.value);
                    return;
                } else {
                    BottomSheetBehavior behavior = (BottomSheetBehavior) sheetTracker.owner;
                    if (behavior.L == 2) {
                        behavior.E(sheetTracker.value);
                    }
                    return;
                }
            // Asks the InputMethodManager from the owner View's context to show the soft keyboard
            // for that view, passing i as the flags.
            case 4:
                View view = (View) obj;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, i);
                return;
            // Sets the ThreadMarker's ThreadLocal to TRUE, which affects only the thread that runs
            // this task.
            case 5:
                ((ThreadLocal) ((ThreadMarker) obj).marked).set(Boolean.TRUE);
                return;
            case 6:
                AppStartTrace appStartTrace = (AppStartTrace) obj;
                if (appStartTrace.t0 == null) {
                    appStartTrace.C0 = true;
                    return;
                }
                return;
            // Connection attempt, done only when canConnect is true. If the current wall-clock
            // time is still before the stored retryAfter, a retry is scheduled instead of
            // connecting.
            case 7:
                ConnectionManager manager = (ConnectionManager) obj;
                if (manager.canConnect()) {
                    RetryState retryState = manager.retryStore.load();
                    manager.clock.getClass();
                    if (new Date(System.currentTimeMillis()).before(retryState.retryAfter)) {
                        manager.scheduleRetry();
                        return;
                    } else {
                        // The id and token requests are both started before chaining, and both
                        // tasks are handed to ChainedCallback on manager.executor. IndexedListener
                        // code 25 then observes connectTask.
                        IdentityProvider identity = (IdentityProvider) manager.identity;
                        TaskResult idTask = (TaskResult) identity.requestId();
                        TaskResult tokenTask = (TaskResult) identity.requestToken();
                        TaskResult connectTask = (TaskResult) p2_2.J(new PendingResult[]{idTask, tokenTask})
                                .chain(manager.executor, new ChainedCallback(manager, idTask, tokenTask, 12));
                        p2_2.J(new PendingResult[]{connectTask}).onDone(manager.executor, new IndexedListener(manager, 25, connectTask));
                        return;
                    }
                }
                return;
            case 8:
                WorkItem workItem = (WorkItem) obj;
                LogSink sink = workItem.sink;
                workItem.source.getClass();
                sink.getClass();
                return;
            // Brings the number of dots in line with the pager's item count, then resizes them and
            // rebinds the page callback.
            case 9:
                DotsView dotsView = (DotsView) obj;
                if (dotsView.dots.size() < ((PagerStateReader) dotsView.pagerReader).getItemCount()) {
                    dotsView.addDots(((PagerStateReader) dotsView.pagerReader).getItemCount() - dotsView.dots.size());
                } else if (dotsView.dots.size() > ((PagerStateReader) dotsView.pagerReader).getItemCount()) {
                    // Extra dots are removed from the end of both the layout and the dots list, so
                    // the two stay the same length; for example, 5 dots with 3 items gives size 2,
                    // and the last two are removed.
                    int size = dotsView.dots.size() - ((PagerStateReader) dotsView.pagerReader).getItemCount();
                    for (int i2 = 0; i2 < size; i2++) {
                        DotsIndicator dotsIndicator = (DotsIndicator) dotsView;
                        ViewGroup viewGroup = dotsIndicator.u0;
                        if (viewGroup != null) {
                            viewGroup.removeViewAt(viewGroup.getChildCount() - 1);
                            List list = dotsIndicator.dots;
                            list.remove(list.size() - 1);
                        } else {
                            // A null layout means the Kotlin property linearLayout was never
                            // initialized, so the Kotlin uninitialized-property exception is
                            // thrown.
                            Intrinsics.throwUninitializedPropertyAccessException("linearLayout");
                            throw null;
                        }
                    }
                }
                dotsView.refreshDots();
                int currentPosition = ((PagerStateReader) dotsView.pagerReader).getCurrentPosition();
                // Each dot before the current page is given width dotsSize; at position 2, dots 0
                // and 1 are resized.
                for (int i2 = 0; i2 < currentPosition; i2++) {
                    DotsView.setWidth((View) dotsView.dots.get(i2), (int) dotsView.dotsSize);
                }
                PagerReader pagerReader = dotsView.pagerReader;
                PagerStateReader pagerStateReader = (PagerStateReader) pagerReader;
                ViewPager2 viewPager2 = (ViewPager2) pagerStateReader.pager;
                pagerStateReader.owner.getClass();
                Intrinsics.checkNotNullParameter(viewPager2, "$this$isNotEmpty");
                PageAdapter adapter = viewPager2.getAdapter();
                Intrinsics.checkNotNull(adapter);
                if (adapter.getCount() > 0) {
                    PagerStateReader pagerStateReader2 = (PagerStateReader) pagerReader;
                    PageCallback previousCallback = (PageCallback) pagerStateReader2.tag;
                    // The callback stored in tag is removed before a new one is registered and
                    // stored, so repeated runs do not stack callbacks. An empty adapter skips this
                    // step.
                    if (previousCallback != null) {
                        ((List) ((ViewPager2) pagerStateReader2.pager).p0.b).remove(previousCallback);
                    }
                    DotsPageListener pageListener = new DotsPageListener((DotsIndicator) dotsView);
                    PagerStateReader pagerStateReader3 = (PagerStateReader) dotsView.pagerReader;
                    Intrinsics.checkNotNull(pagerStateReader3);
                    c_2 pageCallback = new c_2(2, pageListener);
                    pagerStateReader3.tag = pageCallback;
                    ((List) ((ViewPager2) pagerStateReader3.pager).p0.b).add(pageCallback);
                    PagerReader pagerReader2 = dotsView.pagerReader;
                    Intrinsics.checkNotNull(pagerReader2);
                    // The new listener is updated once at the current position with offset 0, so
                    // the dots match the pager before any scroll happens.
                    pageListener.update(((PagerStateReader) pagerReader2).getCurrentPosition(), 0.0f);
                    return;
                }
                return;
            // Starts the push service singleton with the context of the DelayedTask's holder.
            case 10:
                Context context = (Context) ((DelayedTask) obj).holder.context;
                UpnsService.getInstance().start(context, false);
                return;
            // Releases the static wake lock if it is held, and sets the reference to null whenever
            // one was set.
            case 11:
                PowerManager.WakeLock wakeLock = UpnsService.wakeLock;
                if (wakeLock != null) {
                    if (wakeLock.isHeld()) {
                        UpnsService.wakeLock.release();
                    }
                    UpnsService.wakeLock = null;
                    return;
                }
                return;
            // Any other code treats owner as a Context and shows a toast.
            default:
                Toast.makeText((Context) obj, "project number is empty", 1).show();
                return;
        }
    }
}
