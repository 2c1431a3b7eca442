/*
 * Caches Application.getProcessName in a static field; a null result leaves the cache empty, so
 * the next call asks again.
 */
package app.logging;

import android.app.Application;

public abstract class ProcessNameHolder {
    public static String processName = null;

    public static String getProcessName() {
        if (processName == null) {
            processName = Application.getProcessName();
        }
        return processName;
    }
}
