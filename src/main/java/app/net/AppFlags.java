package app.net;

import java.util.ArrayList;

/**
 * This is mutable global state. items is final, but its contents are not.
 */
public abstract class AppFlags {
    public  static boolean         enabled = true;
    public static boolean         active  = false;
    public static final ArrayList items   = new ArrayList();
}
