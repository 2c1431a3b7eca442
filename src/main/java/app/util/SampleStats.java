/*
 * Immutable snapshot of six Long timing and resource values copied from a BlindDialogBinding at
 * construction.
 */
package app.util;

import binding.BlindDialogBinding;

public final class SampleStats {
    public final Long startTime;
    public final Long endTime;
    public final Long durationMillis;
    public final Long cpuTime;
    public final Long memoryBytes;
    public final Long frameCount;

    public SampleStats(BlindDialogBinding source) {
        super();
        // Each cast passes null through but throws ClassCastException if a field holds a non-Long.
        this.startTime = (Long) source.startTime;
        this.endTime = (Long) source.endTime;
        this.durationMillis = (Long) source.duration;
        this.cpuTime = (Long) source.cpuTime;
        this.memoryBytes = (Long) source.memoryUsage;
        this.frameCount = (Long) source.frameCount;
    }
}
