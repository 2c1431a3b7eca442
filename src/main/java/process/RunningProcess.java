/*
 * An immutable snapshot of one process, fixed at construction; it does not update if the process
 * changes afterwards.
 */
package process;

/**
 * One running process of the app: its pid, importance, name and whether it is the main process.
 */
public final class RunningProcess {
    public final int pid;
    /**
     * The raw importance value as supplied; this class neither interprets nor ranks it.
     */
    public final int importance;
    public final String processName;
    public final boolean isMainProcess;

    public RunningProcess(int pid, int importance, String processName, boolean isMainProcess) {
        this.pid = pid;
        this.importance = importance;
        this.processName = processName;
        this.isMainProcess = isMainProcess;
    }
}
