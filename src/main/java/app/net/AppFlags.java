package app.net;

import java.util.ArrayList;

/**
 * This is mutable global state. items is final, but its contents are not.
 */
public abstract class AppFlags {
    public  static boolean         enabled = false;
    public static boolean         active  = false;
    /** The shorts viewer's mute state, shared by its pages and by later viewers. */
    public static boolean muted;
    /** Cleared when a shorts viewer opens. */
    public static boolean shortsPending;
    public static final ArrayList items   = new ArrayList();
}
