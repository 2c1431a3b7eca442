/*
 * Holds one immutable integer that each subclass passes up to identify itself.
 */
package menu;

/**
 * Base of the detector tasks; the kind tells its subclasses apart.
 */
public abstract class TaskBase {
    public final int kind;

    public TaskBase(int kind) {
        this.kind = kind;
    }
}
