/*
 * Holds the one shared PushManager, created when this class loads.
 */
package app.push;

public abstract class Sdk
{
    public static final PushManager INSTANCE;
    static {
        INSTANCE = new PushManager();
    }
}
