/*
 * Concrete GcmActionReceiver subclass that adds no members, so it inherits all behavior.
 */
package app.push.action;

import m.client.push.library.receiver.GcmActionReceiver;

public class PushActionReceiver extends GcmActionReceiver {
}
