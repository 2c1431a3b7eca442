/*
 * Abstract BroadcastReceiver base that adds one static Boolean, cachedFlag, shared by all
 * subclasses.
 */
package app.push.action;

import android.content.BroadcastReceiver;

public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
    public static Boolean cachedFlag;
}
