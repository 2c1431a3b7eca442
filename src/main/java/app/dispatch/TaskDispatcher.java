/*
 * Packs about a dozen unrelated short jobs into one Runnable so each can be posted to an executor,
 * handler or service queue. The constructor stores an integer selector and up to four untyped
 * objects, and run() switches on the selector, casts those objects to the types that branch
 * expects and does that branch's work. The branches close menus, toggle constraint proxy
 * receivers, load a default asset, build and send config requests, make calls on the measurement
 * service, log an event and process an incoming push payload. Branch 6 creates a new dispatcher of
 * type 9 and hands it to the measurement service, so those two branches run in sequence. Branches
 * 4 and 5 each fill and reuse a static language cache on their loader class. Callers must pass
 * objects of exactly the types the chosen branch casts to, or run() throws ClassCastException.
 */
package app.dispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.v3;
import androidx.fragment.app.h1;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import app.analytics.AssetLoader;
import app.analytics.ContainerLoader;
import app.base.ActivitySplashBinding;
import app.base.Tag;
import app.camera.ScopeHolder;
import app.common.Preconditions;
import app.context.AppContextHolder;
import app.core2.LocaleHelper;
import app.core2.LocaleListCompat;
import app.core2.LocaleListWrapper;
import app.events.AppMeasurementHost;
import app.events.ConfigState;
import app.events.Event;
import app.events.EventFactory;
import app.events.MeasurementService;
import app.events.ServiceProxy;
import app.gms.PlayServicesUtil;
import app.host.ServiceHolder;
import app.logging.AppInfoRecord;
import app.logging.AuthManager;
import app.logging.ConfigHolder;
import app.logging.Constants;
import app.logging.ConstantsHolder;
import app.logging.ConstantsRegistry;
import app.logging.ContextInfo2;
import app.logging.LocaleLoader;
import app.logging.LocaleSnapshot;
import app.logging.LogUtil;
import app.logging.Logger2;
import app.menu.MenuPresenterHolder;
import app.mlkit.AppVersionUtils;
import app.proxy.ProxyManager;
import app.push.Clock;
import app.push.PushManager;
import app.request.RequestBuilder;
import app.support.MeasurementUtils;
import app.upload.UploadTask;
import app.util.AppInfo;
import app.util.ConfigLoader;
import app.util.ContextData;
import app.util.LocaleConfig;
import app.util.LocaleSetBuilder;
import app.util.PayloadCipher;
import app.util.SdkConstants;
import app.util.TagLog;
import app.work.PreferenceStore;

import push.service.DelayedTask;
import push.upns.UpnsService;
import push.util.PushPrefs;

import com.google.android.gms.internal.measurement.x0_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of several tasks, selected by {@code type}, on the objects it was created with.
 */
public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch run() takes; any value outside 0 to 10 falls through to the default
     * push-payload branch.
     */
    public final int type;
    /**
     * The object the branch acts on; its type depends on type, for example a MenuPresenterHolder
     * for 0, a MeasurementService for 8 and 9, the request tag String for 4 and 5, and a
     * PushManager for the default branch; branches 1 and 2 never read it.
     */
    public final Object owner;
    /**
     * First argument; for example the loader in branches 4 and 5, the event in branch 9 and the
     * raw payload string in the default branch.
     */
    public final Object arg1;
    /**
     * Second argument; for example the view in branch 1, or the Context in branch 2 and in the
     * default branch.
     */
    public final Object arg2;
    /**
     * Third argument; for example the pending broadcast result in branch 2, the receiver of the
     * bundled bytes in branch 9, or the push sequence number in the default branch.
     */
    public final Object arg3;

    /**
     * Stores the objects as given without checking them, so a wrong type only shows up as a
     * ClassCastException when run() casts it.
     */
    public TaskDispatcher(Object owner, Object arg1, Object arg2, Object arg3, int type) {
        this.type = type;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /** Same as the other constructor, with the owner passed last. */
    public TaskDispatcher(Object arg1, Object arg2, Object arg3, Object owner, int type, int marker) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Every case ends in its own return, so no case falls through into the next one.
        switch (this.type) {
            case 0: {
                MentionItemDecoration mentionItemDecoration = (MentionItemDecoration) arg1;
                // If a decoration is given, its menu is closed with the popup's closeImmediately
                // flag raised, and the flag is lowered right after so later closes of that popup
                // are not forced to be immediate.
                if (mentionItemDecoration != null) {
                    MenuPresenterHolder menuPresenterHolder = (MenuPresenterHolder) owner;
                    ((MenuPopup) menuPresenterHolder.popup).closeImmediately = true;
                    mentionItemDecoration.menu.close(false);
                    ((MenuPopup) menuPresenterHolder.popup).closeImmediately = false;
                }
                MenuItem menuItem = (MenuItem) arg2;
                // The item is performed through the menu builder only when it is both enabled and
                // has a submenu; otherwise closing the menu is the branch's only effect.
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    ((MenuBuilder) arg3).performItemAction(menuItem, null, 4);
                }
                return;
            }
            case 1: {
                h1 transitionImpl = (h1) arg1;
                View cleanupView = (View) arg2;
                Rect rect = (Rect) arg3;
                // getClass() works as a null check, throwing NullPointerException before the
                // static call runs if transitionImpl is null.
                transitionImpl.getClass();
                h1.h(cleanupView, rect);
                return;
            }
            case 2: {
                Intent intent = (Intent) arg1;
                Context context = (Context) arg2;
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) arg3;
                try {
                    // Each extra defaults to false when it is missing, so an intent carrying none
                    // of the four keys disables all four proxy receivers.
                    boolean batteryNotLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean batteryCharging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean storageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean networkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    PreferenceStore logger = PreferenceStore.get();
                    String logTag = ConstraintProxyUpdateReceiver.a;
                    logger.debug(logTag, String.format("Updating proxies: BatteryNotLowProxy enabled (%s), BatteryChargingProxy enabled (%s), StorageNotLowProxy (%s), NetworkStateProxy enabled (%s)", Boolean.valueOf(batteryNotLow), Boolean.valueOf(batteryCharging), Boolean.valueOf(storageNotLow), Boolean.valueOf(networkState)));
                    // Each call enables or disables one receiver component to match its flag,
                    // which decides whether that receiver gets its broadcasts.
                    ProxyManager.setComponentEnabled(context, ConstraintProxy$BatteryNotLowProxy.class, batteryNotLow);
                    ProxyManager.setComponentEnabled(context, ConstraintProxy$BatteryChargingProxy.class, batteryCharging);
                    ProxyManager.setComponentEnabled(context, ConstraintProxy$StorageNotLowProxy.class, storageNotLow);
                    ProxyManager.setComponentEnabled(context, ConstraintProxy$NetworkStateProxy.class, networkState);
                    return;
                } finally {
                    // finish() sits in finally, so the broadcast's pending result is released even
                    // when logging or a component update throws; without it the asynchronous
                    // broadcast would stay open.
                    pendingResult.finish();
                }
            }
            case 3: {
                // Failure always goes to onLoadFailed(0, 2) in three cases: no file name, a null
                // stream, or an IOException; on success the whole stream is read and passed to
                // onResourceFetched.
                AssetLoader assetLoader = (AssetLoader) owner;
                String resourceName = (String) arg1;
                String fileName = (String) arg2;
                ContainerLoader resultCallback = (ContainerLoader) arg3;
                assetLoader.getClass();
                TagLog.debug("Starting to load a default asset file from Disk.");
                if (fileName == null) {
                    TagLog.debug("Default asset file is not specified. Not proceeding with the loading");
                    resultCallback.onLoadFailed(0, 2);
                    return;
                }
                try {
                    // The asset is opened through the Context held by the loader's context holder,
                    // and reading the stream also happens inside the try, so an IOException from
                    // either step reaches the catch below.
                    InputStream open = ((AppContextHolder) assetLoader.contextHolder).context.getAssets().open(fileName);
                    if (open != null) {
                        resultCallback.onResourceFetched(AssetLoader.readAll(open));
                        return;
                    } else {
                        resultCallback.onLoadFailed(0, 2);
                        return;
                    }
                } catch (IOException e) {
                    TagLog.warn("Default asset file not found. " + resourceName + ". Filename: " + fileName);
                    resultCallback.onLoadFailed(0, 2);
                    return;
                }
            }
            case 4: {
                ConfigLoader configLoader = (ConfigLoader) arg1;
                ScopeHolder scope = (ScopeHolder) arg2;
                ContextData contextData = (ContextData) arg3;
                String requestTag = (String) owner;
                configLoader.getClass();
                v3 state = (v3) scope.state;
                // The context data is stored in the scope's state before anything else, so the
                // state keeps it whatever code the request ends up with.
                state.Y = contextData;
                AppInfo appInfo = (AppInfo) state.X;
                // code falls back to "NA" when there is no AppInfo or its code is null or empty;
                // for example an AppInfo whose code is "" gives "NA", and one with "AB" gives
                // "AB".
                String code;
                if (appInfo != null) {
                    code = appInfo.code;
                    int level = SdkConstants.level;
                    if (code != null && !code.isEmpty()) {
                        Preconditions.checkNotNull(code);
                    } else {
                        code = "NA";
                    }
                } else {
                    code = "NA";
                }
                RequestBuilder requestBuilder = new RequestBuilder();
                requestBuilder.appName = configLoader.appName;
                requestBuilder.appVersion = configLoader.appVersion;
                LocaleConfig localeConfig;
                // The language list is built once and kept in the static ConfigLoader.languages;
                // the class lock stops two threads from building it together, and every later call
                // reuses the cached list even if the system locales change afterwards.
                synchronized (ConfigLoader.class) {
                    localeConfig = ConfigLoader.languages;
                    if (localeConfig == null) {
                        LocaleList localeList = LocaleHelper.getLocales(Resources.getSystem().getConfiguration());
                        LocaleListCompat localeListCompat = new LocaleListCompat(new LocaleListWrapper(localeList));
                        LocaleSetBuilder localeSetBuilder = new LocaleSetBuilder();
                        int index = 0;
                        // Each system locale is added as its language tag in list order, so
                        // locales English (US) then French give the tags en-US then fr-FR.
                        while (index < localeListCompat.size()) {
                            Locale locale = localeListCompat.get(index);
                            Tag tag = AppVersionUtils.tag;
                            localeSetBuilder.add(locale.toLanguageTag());
                            index++;
                        }
                        localeConfig = localeSetBuilder.build();
                        ConfigLoader.languages = localeConfig;
                    }
                }
                requestBuilder.languages = localeConfig;
                requestBuilder.enabled = Boolean.TRUE;
                requestBuilder.code = code;
                requestBuilder.tag = requestTag;
                // A present versionOverride takes priority; only when it is absent is the version
                // read from versionSource.
                requestBuilder.version = configLoader.versionOverride.isPresent() ? (String) configLoader.versionOverride.get() : configLoader.versionSource.getVersion();
                requestBuilder.level = 10;
                requestBuilder.extra = configLoader.extra;
                // The finished request is attached to the scope before send, so the sink receives
                // the scope with its request already filled in.
                scope.request = requestBuilder;
                configLoader.sink.send(scope);
                return;
            }
            case 5: {
                // Mirrors branch 4 for LocaleLoader and a binding, but caches the languages as a
                // LocaleSnapshot built from an array grown by hand.
                LocaleLoader localeLoader = (LocaleLoader) arg1;
                ActivitySplashBinding binding = (ActivitySplashBinding) arg2;
                ContextInfo2 contextInfo = (ContextInfo2) arg3;
                String requestTag = (String) owner;
                localeLoader.getClass();
                ConfigHolder configHolder = (ConfigHolder) binding.config;
                // The context is stored in the binding's config holder before the code is derived,
                // with the same "NA" fallback for a missing record or an empty code as branch 4.
                configHolder.context = contextInfo;
                AppInfoRecord appInfoRecord = (AppInfoRecord) configHolder.info;
                String code;
                if (appInfoRecord != null) {
                    int level = Constants.level;
                    code = appInfoRecord.code;
                    if (code != null && !code.isEmpty()) {
                        Preconditions.checkNotNull(code);
                    } else {
                        code = "NA";
                    }
                } else {
                    code = "NA";
                }
                RequestBuilder requestBuilder = new RequestBuilder();
                requestBuilder.appName = localeLoader.appName;
                requestBuilder.appVersion = localeLoader.appVersion;
                LocaleSnapshot localeSnapshot;
                // The class lock guards the static LocaleLoader.languages, so the snapshot is
                // built only once and then reused.
                synchronized (LocaleLoader.class) {
                    localeSnapshot = LocaleLoader.languages;
                    if (localeSnapshot == null) {
                        LocaleList localeList = LocaleHelper.getLocales(Resources.getSystem().getConfiguration());
                        LocaleListCompat localeListCompat = new LocaleListCompat(new LocaleListWrapper(localeList));
                        // The array starts with room for four tags and grows only when a fifth or
                        // later tag is added.
                        Object[] items = new Object[4];
                        int count = 0;
                        for (int index = 0; index < localeListCompat.size(); index++) {
                            Locale locale = localeListCompat.get(index);
                            Tag tag = AppVersionUtils.tag;
                            String languageTag = locale.toLanguageTag();
                            // getClass() throws NullPointerException for a null tag before it can
                            // be stored.
                            languageTag.getClass();
                            int newCount = count + 1;
                            int length = items.length;
                            if (length < newCount) {
                                // Grow by half, or to the next power of two if that is not enough.
                                int newCapacity = length + (length >> 1) + 1;
                                // For example, a length of 4 and a newCount of 5 give 4 + 2 + 1 =
                                // 7, which is enough, so the array grows to 7; the power-of-two
                                // path is taken only if that half step is still too small.
                                if (newCapacity < newCount) {
                                    int highestOneBit = Integer.highestOneBit(newCount - 1);
                                    newCapacity = highestOneBit + highestOneBit;
                                }
                                // If the sum overflows it turns negative, so the capacity is
                                // clamped to Integer.MAX_VALUE.
                                if (newCapacity < 0) {
                                    newCapacity = Integer.MAX_VALUE;
                                }
                                items = Arrays.copyOf(items, newCapacity);
                            }
                            items[count] = languageTag;
                            count = newCount;
                        }
                        ConstantsHolder constantsHolder = ConstantsRegistry.holder;
                        // With no locales the shared EMPTY snapshot is used instead of a new
                        // object; otherwise only the first count slots of items hold tags.
                        if (count == 0) {
                            localeSnapshot = LocaleSnapshot.EMPTY;
                        } else {
                            localeSnapshot = new LocaleSnapshot(count, items);
                        }
                        LocaleLoader.languages = localeSnapshot;
                    }
                }
                requestBuilder.languages = localeSnapshot;
                requestBuilder.enabled = Boolean.TRUE;
                requestBuilder.code = code;
                requestBuilder.tag = requestTag;
                requestBuilder.version = localeLoader.versionOverride.isPresent() ? (String) localeLoader.versionOverride.get() : localeLoader.versionSource.getVersion();
                // 10 & Integer.MAX_VALUE is just 10, because the mask only clears the sign bit.
                requestBuilder.level = 10 & Integer.MAX_VALUE;
                requestBuilder.extra = localeLoader.extra;
                binding.request = requestBuilder;
                localeLoader.sink.send(binding);
                return;
            }
            case 6: {
                MeasurementService service = ((AppMeasurementDynamiteService) owner).a.getMeasurementService();
                x0_2 receiver = (x0_2) arg1;
                Event event = (Event) arg2;
                String appId = (String) arg3;
                // Both checks run first, so the branch only proceeds on the measurement worker
                // thread once the service is initialized.
                service.checkOnWorkerThread();
                service.checkInitialized();
                MeasurementUtils utils = service.getUtils();
                // When the availability check for the given minimum returns nonzero, the receiver
                // still gets a reply, an empty byte array, instead of getting nothing.
                if (PlayServicesUtil.INSTANCE.isAvailable(utils.getContext(), 12451000) != 0) {
                    service.getLogger().warning.log("Not bundling data. Service unavailable or out of date");
                    service.getUtils().sendBytes(receiver, new byte[0]);
                    return;
                }
                // Otherwise the bundling is queued as a type 9 dispatcher, with the service as
                // owner, then event, appId and receiver as arg1 to arg3, which is the order branch
                // 9 reads them in.
                service.runOnService(new TaskDispatcher(service, event, appId, receiver, 9));
                return;
            }
            case 7: {
                MeasurementService service = ((AppMeasurementDynamiteService) owner).a.getMeasurementService();
                x0_2 receiver = (x0_2) arg1;
                String name = (String) arg2;
                String value = (String) arg3;
                service.checkOnWorkerThread();
                service.checkInitialized();
                // The config is built with false and carried, together with name, value and the
                // receiver, by a type 3 UploadTask queued on the service.
                ConfigState config = service.buildConfig(false);
                service.runOnService(new UploadTask(service, name, value, config, receiver, 3));
                return;
            }
            case 8: {
                AtomicReference reference = (AtomicReference) arg1;
                // Everything runs under the reference's monitor, and notify() in finally wakes a
                // thread waiting on that monitor whether the lookup succeeded, found no service,
                // or hit a RemoteException; in both failure cases the reference keeps its old
                // value.
                synchronized (reference) {
                    try {
                        ServiceProxy serviceProxy = ((MeasurementService) owner).serviceProxy;
                        if (serviceProxy == null) {
                            ((MeasurementService) owner).getLogger().error.log("Failed to get trigger URIs; not connected to service");
                        } else {
                            // The config must be non-null before the remote call, and the service
                            // is only marked as used after a call that succeeded.
                            Preconditions.checkNotNull((ConfigState) arg2);
                            reference.set(serviceProxy.getTriggerUris((Bundle) arg3, (ConfigState) arg2));
                            ((MeasurementService) owner).markServiceUsed();
                        }
                    } catch (RemoteException e) {
                        ((MeasurementService) owner).getLogger().error.log("Failed to get trigger URIs; remote exception", e);
                    } finally {
                        reference.notify();
                    }
                }
                return;
            }
            case 9: {
                MeasurementService service = (MeasurementService) owner;
                x0_2 receiver = (x0_2) arg3;
                // bytes stays null unless bundleEvent returns, and the finally block sends
                // whatever bytes holds, so the receiver gets null when the proxy is missing or the
                // remote call throws.
                byte[] bytes = null;
                try {
                    ServiceProxy serviceProxy = service.serviceProxy;
                    if (serviceProxy == null) {
                        service.getLogger().error.log("Discarding data. Failed to send event to service to bundle");
                    } else {
                        bytes = serviceProxy.bundleEvent((Event) arg1, (String) arg2);
                        service.markServiceUsed();
                    }
                    return;
                } catch (RemoteException e) {
                    service.getLogger().error.log("Failed to send event to the service to bundle", e);
                    return;
                } finally {
                    service.getUtils().sendBytes(receiver, bytes);
                }
            }
            case 10: {
                ServiceHolder serviceHolder = (ServiceHolder) owner;
                EventFactory eventFactory = ((AppMeasurementHost) serviceHolder.host).getEventFactory();
                String origin = (String) arg1;
                String name = (String) arg2;
                Bundle params = (Bundle) arg3;
                ((Clock) ((AppMeasurementHost) serviceHolder.host).getClock()).getClass();
                // The event is created with "auto" and the current wall-clock time, then logged
                // under the origin passed in arg1 after a non-null check.
                Event event = eventFactory.createEvent(name, params, "auto", System.currentTimeMillis(), false);
                AppMeasurementHost host = (AppMeasurementHost) serviceHolder.host;
                Preconditions.checkNotNull(event);
                host.logEvent(event, origin);
                return;
            }
            default: {
                // Handles a push payload: an empty one is only logged, one containing DOZ_DUMMY
                // restarts the push service unless its sequence number was already seen, and any
                // other is deduplicated, possibly decrypted and rebroadcast.
                PushManager pushManager = (PushManager) owner;
                String payload = (String) arg1;
                Context context = (Context) arg2;
                String seqNo = (String) arg3;
                try {
                    // TextUtils.isEmpty treats null and "" alike, so both end the branch after
                    // logging.
                    if (TextUtils.isEmpty(payload)) {
                        Logger2.log("GCMIntentService", "JsonString::: " + payload);
                        return;
                    }
                    if (payload.contains("DOZ_DUMMY")) {
                        LogUtil.log("UPNS START : true", false);
                        PushPrefs.putBoolean(context, "UPNS_STOP", false);
                        boolean alreadyReceived = false;
                        // Sequence numbers are checked only with a non-null context and a seqNo
                        // that is neither empty nor "0"; the stored value is a comma-separated
                        // list matched by exact element, so "3,7,9" contains "7" but not "79".
                        if (context != null && !TextUtils.isEmpty(seqNo) && !seqNo.equals("0")) {
                            String seqNos = PushPrefs.getString(context, "KEY_UPNS_SEQNOS", "");
                            try {
                                if (!TextUtils.isEmpty(seqNos)) {
                                    String[] split = seqNos.split(",");
                                    alreadyReceived = new ArrayList<>(Arrays.asList(split)).contains(seqNo);
                                }
                            } catch (Exception e) {
                                // If reading or splitting the stored list throws, the message
                                // counts as not yet received.
                                LogUtil.logException(e);
                            }
                        }
                        if (alreadyReceived) {
                            LogUtil.log("UPNS is already received ", false);
                            return;
                        }
                        Logger2.log("GCM IntentService", "[IntentService] DOZ_DUMMY received.");
                        // An exception from any of the four restart steps is printed and
                        // swallowed, so the delayed tasks below are still posted.
                        try {
                            PushManager.prepare(context);
                            PushManager.register(pushManager, context);
                            UpnsService.getInstance().wakeScreen(context, true);
                            PushManager.sync(pushManager, context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // DelayedTask callbacks with codes 0 and 1 go to the main looper after 100
                        // ms and 5 s, each given this dispatcher.
                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(this, 0), 100L);
                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(this, 1), 5000L);
                        return;
                    }
                    // The duplicate check runs before the number is saved, so a seqNo delivered
                    // twice is dropped the second time.
                    if (PushPrefs.isDuplicateSeqNo(context, seqNo)) {
                        Logger2.log("fcm multi push", "============== multiple fcm message seqno [ " + seqNo + "] exception =============");
                        return;
                    }
                    PushPrefs.saveSeqNo(context, seqNo);
                    // A parse error or a missing "mps" object throws JSONException, which ends the
                    // branch with a stack trace and no broadcast; "aps" is read with opt, so it
                    // may be absent.
                    JSONObject root = new JSONObject(payload);
                    JSONObject aps = root.optJSONObject("aps");
                    JSONObject mps = root.getJSONObject("mps");
                    mps.optString("appid");
                    Intent intent = new Intent(context.getPackageName() + ".GCM_MESSAGE_ARRIVED");
                    String enc = PushPrefs.getJsonString(mps, "enc");
                    // Only the enc values PBK and PVK lead to decryption; any other value leaves
                    // the parsed payload unchanged.
                    boolean publicKey = enc.equals("PBK");
                    if (publicKey || enc.equals("PVK")) {
                        String alert = PushPrefs.getJsonString(aps, "alert");
                        String ext = PushPrefs.getJsonString(mps, "ext");
                        String key;
                        // PBK takes its key from AuthManager and falls back to an empty string if
                        // that throws; PVK uses the stored GCM_PSID.
                        if (publicKey) {
                            try {
                                AuthManager authManager = AuthManager.getInstance(context);
                                String secretKey = AuthManager.secretKey;
                                authManager.getClass();
                                key = AuthManager.decodeKey(AuthManager.readKey(secretKey));
                            } catch (Exception e) {
                                key = "";
                            }
                            // A 16-character key is doubled to 32 characters.
                            if (key != null && key.length() == 16) {
                                key = key.concat(key);
                            }
                        } else {
                            key = PushPrefs.getString(context, "GCM_PSID");
                        }
                        try {
                            // alert and ext are decrypted separately, so a failure in one is
                            // logged and leaves the other alone, and a failed field keeps its
                            // encrypted value; each updated object is written back into root as a
                            // JSON string, not a nested object.
                            String decryptedAlert = new String(PayloadCipher.decrypt(alert, key));
                            aps.put("alert", decryptedAlert);
                            root.put("aps", aps.toString());
                            LogUtil.debug(decryptedAlert);
                        } catch (Exception e) {
                            LogUtil.error("[IntentService] alert decrypt error");
                        }
                        try {
                            String decryptedExt = new String(PayloadCipher.decrypt(ext, key));
                            mps.put("ext", decryptedExt);
                            root.put("mps", mps.toString());
                            LogUtil.debug(decryptedExt);
                        } catch (Exception e) {
                            LogUtil.error("[IntentService] ext decrypt error");
                        }
                    }
                    // The broadcast carries the possibly decrypted JSON, the stored PSID and the
                    // original payload both as a string and as bytes in the platform charset.
                    intent.putExtra("JSON", root.toString());
                    intent.putExtra("PSID", PushPrefs.getString(context, "GCM_PSID"));
                    intent.putExtra("ORIGINAL_PAYLOAD_STRING", payload);
                    intent.putExtra("ORIGINAL_PAYLOAD_BYTES", payload.getBytes());
                    // The screen lock option defaults to true when unset; when on, the screen is
                    // woken and DelayedTask code 2 is posted after 15 s.
                    if (PushPrefs.getBoolean(context, "KEY_USE_SCREEN_LOCK", true)) {
                        UpnsService.getInstance().wakeScreen(context, true);
                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(this, 2), 15000L);
                    }
                    PushPrefs.sendBroadcast(context, ".GCM_MESSAGE_ARRIVED", intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
