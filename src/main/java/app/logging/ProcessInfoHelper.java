/*
 * Lists the running processes that share this app's uid as RunningProcess values. It asks
 * ActivityManager for running app processes, drops null entries and keeps those whose uid matches
 * the application's. For each kept process it records pid, importance and name. It marks a process
 * as main when its name equals the application's process name.
 */
package app.logging;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import process.RunningProcess;

public abstract class ProcessInfoHelper {
    public ProcessInfoHelper() {

    }

    public static ArrayList getSameUidProcesses(Context context) {
        int uid = context.getApplicationInfo().uid;
        String processName = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing or non-ActivityManager service, or a null process list, yields an empty result
        // rather than an error.
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = null;
        if (activityManager != null) {
            runningAppProcesses = activityManager.getRunningAppProcesses();
        }
        ArrayList processes = CollectionsKt.filterNotNullTo((Iterable) (runningAppProcesses == null ? CollectionsKt.emptyList() : runningAppProcesses), new ArrayList());
        ArrayList runningAppProcessInfos = new ArrayList<>();
        for (Object element : processes) {
            if (((ActivityManager.RunningAppProcessInfo) element).uid == uid) {
                runningAppProcessInfos.add(element);
            }
        }
        // Kotlin's collectionSizeOrDefault returns a collection's own size, so the capacity equals
        // the number of matching processes.
        ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(runningAppProcessInfos, 10));
        for (ActivityManager.RunningAppProcessInfo info : (ArrayList<ActivityManager.RunningAppProcessInfo>) runningAppProcessInfos) {
            String infoProcessName = info.processName;
            // Throws if a matching entry has a null process name, so one such entry fails the
            // whole call.
            Intrinsics.checkNotNullExpressionValue((Object) infoProcessName, "runningAppProcessInfo.processName");
            int pid = info.pid;
            int importance = info.importance;
            // Other processes with the same uid but a different name get false here.
            boolean isMainProcess = Intrinsics.areEqual(info.processName, processName);
            result.add(new RunningProcess(pid, importance, infoProcessName, isMainProcess));
        }
        return result;
    }
}
