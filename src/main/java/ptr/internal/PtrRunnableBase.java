/*
 * An abstract Runnable with no members of its own, for subclasses to extend.
 */
package ptr.internal;

public abstract class PtrRunnableBase implements Runnable {}
