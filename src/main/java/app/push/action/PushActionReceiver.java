package app.push.action;

import m.client.push.library.receiver.GcmActionReceiver;

public abstract class PushActionReceiver extends GcmActionReceiver {
}
