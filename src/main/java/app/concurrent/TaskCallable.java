/*
 * Dispatches call on kind to one of several deferred jobs, with target and arg cast to whatever
 * that job needs. Kinds 0 and 5 go through runTask, 4 and 6 through runCrashTask, 1 to 3 talk to
 * analytics services, and any other kind, including 7 from the scanner constructor, runs barcode
 * detection on an image under a trace section. Because runTask and runCrashTask have their own
 * narrower switches, kind 5 reaches the string-key update and kind 6 the settings task.
 */
package app.concurrent;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.measurement.a0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;
import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;
import com.google.mlkit.vision.common.internal.MobileVisionBase;

import guide.GuideItem;

import crash.CrashController;
import crash.ReportFilter;
import crash.SettingsTask;

import app.analytics.EvalContext;

import vision.VisionException;

import checks.Preconditions;

import reports.BlindDialogBinding;
import reports.FileNames;

import app.logging.AuthManager;
import app.logging.NoopTrace;
import app.logging.TraceFlags;
import app.logging.TraceSection;

import app.camera2.CollectionToken;

import analytics.AnalyticsResult;
import app.events.AppMeasurementHost;
import app.events.ConfigState;
import analytics.MentionTextWatcher;
import analytics.Quotas;
import analytics.ServiceBridge;

import image.InputImage;

import tasks.ResultHandler;
import tasks.ResultParams;
import tasks.TaskRunner;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

// Runs one of several deferred jobs; kind selects the job and the types of target and arg.
public final class TaskCallable implements Callable {
	public final int kind;
	public final Object arg;
	public final Object target;

	/**
	 * Stores the scanner in arg and the image in target, matching the casts in call's default
	 * branch.
	 */
	public TaskCallable(BarcodeScannerImpl target, InputImage arg) {
		kind = 7;
		this.arg = target;
		this.target = arg;
	}

	/**
	 * kind must be paired with target and arg types that the matching branch casts to; a mismatch
	 * surfaces as ClassCastException only when the job runs.
	 */
	public TaskCallable(Object target, int kind, Object arg) {
		this.kind = kind;
		this.target = target;
		this.arg = arg;
	}

	/**
	 * Kind 4 handles cached crash reports according to the Boolean in arg, false deleting and true
	 * sending them; every other kind applies the SettingsTask in target to the GuideItem in arg.
	 */
	public final TaskRunner runCrashTask() {
		int kind = this.kind;
		Object target = this.target;
		Object arg = this.arg;
		switch (kind) {
			case 4:
				Boolean send = (Boolean) arg;
				TaskRunner runner;
				// A null arg throws NullPointerException here when unboxed.
				if (!send) {
					if (Log.isLoggable("FirebaseCrashlytics", 2)) {
						Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
					}
					List<File> crashReportFiles;
					EvalContext evalContext = (EvalContext) target;
					CrashController crashController = (CrashController) evalContext.owner;
					ReportFilter reportFilter = CrashController.reportFilter;
					{
						// Only files accepted by the shared report filter are deleted from the
						// report store directory.
						File[] listFiles = ((File) crashController.fileStore.dir).listFiles(reportFilter);
						crashReportFiles = BlindDialogBinding.toList(listFiles);
					}
					for (File delete : crashReportFiles) {
						delete.delete();
					}
					// Then everything in the session, report and native directories is deleted,
					// and reportManager is completed with null.
					BlindDialogBinding blindDialogBinding = ((FileNames) crashController.storage.fileNames).dirs;
					{
						FileNames.deleteFiles(BlindDialogBinding.toList(((File) blindDialogBinding.sessionDir).listFiles()));
					}
					{
						FileNames.deleteFiles(BlindDialogBinding.toList(((File) blindDialogBinding.reportDir).listFiles()));
					}
					{
						FileNames.deleteFiles(BlindDialogBinding.toList(((File) blindDialogBinding.nativeDir).listFiles()));
					}
					crashController.reportManager.complete(null);
					runner = p2_2.u(null);
				} else {
					if (Log.isLoggable("FirebaseCrashlytics", 3)) {
						Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
					}
					boolean sendReports = send.booleanValue();
					EvalContext evalContext = (EvalContext) target;
					CrashController crashController = (CrashController) evalContext.owner;
					CollectionToken collectionToken = crashController.collectionToken;
					if (!sendReports) {
						collectionToken.getClass();
						throw new IllegalStateException("An invalid data collection token was used.");
					}
					((ResultParams) collectionToken.params).apply(null);
					// Sending applies the collection token's params, then continues the handler's
					// result on the dispatcher's executor.
					Executor executor = (Executor) crashController.dispatcher.executor;
					runner = ((ResultHandler) evalContext.handler).continueWith(executor, new a0_2(this, executor, 9));
				}
				return runner;
			default:
				return SettingsTask.apply((SettingsTask) this.target, (GuideItem) this.arg);
		}
	}

	/**
	 * Kind 0 runs the Runnable in arg; any other kind, such as 5 from call, records the string in
	 * arg as a key on the controller with the flag false.
	 */
	public final void runTask() {
		int kind = this.kind;
		Object arg = this.arg;
		switch (kind) {
			case 0:
				((Runnable) arg).run();
				return;
			default:
				CrashController controller = (CrashController) this.target;
				String userId = (String) arg;
				CrashController.setStringKey(controller, userId, Boolean.FALSE);
				return;
		}
	}

	public final Object call() throws VisionException {
        int kind = this.kind;
        String appInstanceId = null;
        Object arg = this.arg;
        Object target = this.target;
        switch (kind) {
			case 0:
				runTask();
				return null;
            case 1:
                // Checks the service is available, then wraps the bundle fetched for the config's
                // app id.
                ServiceBridge serviceBridge = (ServiceBridge) target;
                serviceBridge.service.checkAvailable();
                String appId = ((ConfigState) arg).appId;
                Bundle bundle = serviceBridge.service.fetchBundle(appId);
                return new AnalyticsResult(bundle);
            case 2:
                ServiceBridge serviceBridge1 = (ServiceBridge) target;
                serviceBridge1.service.checkAvailable();
                // Looks up arg by name in the service's handler after
                // AppMeasurementHost.checkInitialized has been run on it.
                MentionTextWatcher mentionTextWatcher = serviceBridge1.service.handler;
                AppMeasurementHost.checkInitialized(mentionTextWatcher);
                return mentionTextWatcher.findByName((String) arg);
            case 3:
                AppMeasurementHost appMeasurementHost = (AppMeasurementHost) target;
                ConfigState configState = (ConfigState) arg;
                String configAppId = configState.appId;
                // The app instance id is returned only when the app's storage setting is granted
                // and the sample-rate quota check against 100 passes; otherwise a warning is
                // logged and null returned.
                Preconditions.checkNotEmpty(configAppId);
                if (appMeasurementHost.getSettings(configAppId).isGranted()
                        && Quotas.check(configState.sampleRate, 100).isGranted()) {
                    appInstanceId = appMeasurementHost.getAppInstance(configState).getId();
                } else {
                    appMeasurementHost.getLogger().warning.log("Analytics storage consent denied. Returning null app instance id");
                }
                return appInstanceId;
            case 4:
                return runCrashTask();
			case 5:
				runTask();
				return null;
			case 6:
				return runCrashTask();
            default:
                MobileVisionBase mobileVisionBase = (MobileVisionBase) arg;
                InputImage inputImage = (InputImage) target;
                // getClass forces a NullPointerException for a null detector before any tracing
                // starts.
                mobileVisionBase.getClass();
                HashMap traces = TraceSection.traces;
                AuthManager.ensureInstance();
				int flags = TraceFlags.flags;
				AuthManager.ensureInstance();
                TraceSection traceWithScope;
                if (!Boolean.parseBoolean("")) {
                    traceWithScope = NoopTrace.instance;
                } else {
                    HashMap traceMap = TraceSection.traces;
                    Object existing = traceMap.get("detectorTaskWithResource#run");
                    if (existing == null) {
                        traceMap.put("detectorTaskWithResource#run", new TraceSection("detectorTaskWithResource#run"));
                    }
                    traceWithScope = (TraceSection) traceMap.get("detectorTaskWithResource#run");
                }
                // The trace section is opened before detection and closed on both success and
                // failure.
                traceWithScope.start();
				List list;
                try {
                    list = mobileVisionBase.Y.B(inputImage);
                } catch (Throwable error) {
                    // If closing after a failure also throws, the close error is attached to the
                    // detection error through reflective addSuppressed, and the detection error is
                    // rethrown either way; a failed reflective call is ignored.
                    try {
                        traceWithScope.close();
                    } catch (Throwable closeError) {
						try {
							Object[] suppressedArgs = {closeError};
							Class[] parameterTypes = {Throwable.class};
							Throwable.class.getDeclaredMethod("addSuppressed", parameterTypes).invoke(error, suppressedArgs);
						} catch (Exception ignored) {
						}
						throw error;
					}
					throw error;
                }
				traceWithScope.close();
                return list;
        }
    }
}
