package app.push;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.util.AppUtils2;

import io.zalvitra.message.ZalvitraFirebaseReceiver;

/**
 * Abstract Firebase messaging service base that gives all subclasses a log tag and one shared
 * receiver instance, created when the class loads.
 */
public abstract class PushService extends FirebaseMessagingService {

    public static final String logTag = AppUtils2.buildLogTag(PushService.class);
    public static final ZalvitraFirebaseReceiver receiver = new ZalvitraFirebaseReceiver();

}
