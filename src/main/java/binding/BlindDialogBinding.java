/*
 * Groups six untyped sample values; each field stays null until the reader assigns it.
 */
package binding;

/**
 * The raw values of one timing sample, as read before SampleStats types them.
 */
public class BlindDialogBinding {
    public Object startTime;
    public Object endTime;
    public Object duration;
    public Object cpuTime;
    public Object memoryUsage;
    public Object frameCount;
}
