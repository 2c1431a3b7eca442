/*
 * A static pass-through: each call returns whatever push.service.PushManager.getInstance returns.
 */
package push;

import push.service.PushManager;

/** The name the app uses for the push library's facade, push.service.PushManager. */
public final class PushServiceManager {
    public static PushManager getInstance() {
        return PushManager.getInstance();
    }
}
