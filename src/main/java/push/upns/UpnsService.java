/*
 * Keeps one MQTT push connection alive for the app. Callers get the singleton through
 * getInstance(), then call start() or reconnect(). Both lead to reconnectIfNecessary() and
 * connect(), which check the UPNS_STOP flag, network state and a stored client id before running a
 * PushSessionTask on the shared executor. The live client, the last-connect timestamp and the wake
 * lock are static and shared by every caller, while the retry count and the reconnect Timer belong
 * to the singleton. Failed or offline attempts fall back to scheduleReconnect() timers with
 * backoff steps stored in PushConfigStore, or, after three or more tries on newer servers, to a
 * randomized reallocation delay.
 */
package push.upns;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;

import app.push.action.ServiceHandleReceiver;

import app.util.PushServiceScheduler;

import app.logging.LogUtil;
import app.logging.DefaultIntervals;
import app.logging.Logger2;

import java.util.Random;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.events.DispatchTask;

import receiver.DispatchReceiver;

import app.push.config.PushConfigStore;

import mqtt.MqttClient;

import org.eclipse.paho.client.mqttv3.MqttException;

import app.push2.PushConfigLoader;

import pushmodel.PushConfig;

import push.service.PushSessionTask;

public final class UpnsService {
	/**
	 * Lazily created singleton; getInstance() does no locking, so it relies on being called from
	 * one thread at a time.
	 */
	public static UpnsService instance;
	/**
	 * Static so the screen and package-restart receiver is registered at most once per process.
	 */
	public static ServiceHandleReceiver screenReceiver;
	public static String mqttClientId = "";
	/**
	 * The one live client shared by all methods; null means there is no connection, or it was
	 * dropped after a failure.
	 */
	public static MqttClient connection;
	public static boolean initialTaskExecuted;
	public static final ThreadPoolExecutor EXECUTOR;
	/**
	 * Timestamp of the last attempt, used as a throttle: reconnect() waits 3 s after it and
	 * reconnectIfNecessary() waits 10 s.
	 */
	public static long lastConnectTime;
	public static PowerManager.WakeLock wakeLock;
	public PushConfig bootConfig;
	public final String tag = UpnsService.class.getSimpleName();
	public PushSessionTask connectTask = null;
	public boolean isConnecting = false;
	public long reconnectStartTime = 0L;
	/**
	 * Counts consecutive plain reconnect attempts; at 3 or more, reconnectIfNecessary() switches
	 * to reallocation and resets it to 0.
	 */
	public int reconnectCount = 0;
	public Timer reconnectTimer = null;
	public final DispatchReceiver connectivityReceiver = new DispatchReceiver(10, this);

	static {
		// With an unbounded queue, ThreadPoolExecutor never grows past its 5 core threads. Idle
		// core threads end after 10 s because of the next line.
		ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 50, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue());
		executor.allowCoreThreadTimeOut(true);
		EXECUTOR = executor;
		lastConnectTime = System.currentTimeMillis();
		wakeLock = null;
	}

	public static void closeConnection() {
		try {
			// Copied to a local so the null check and the call use the same reference. The field
			// is cleared only after disconnect() returns, so a throwing disconnect leaves it set.
			MqttClient current = connection;
			if (current != null) {
				current.disconnect();
				connection = null;
			}
		} catch (Exception e) {
		}
	}

	public static UpnsService getInstance() {
		if (instance == null) {
			Logger2.error("UPNSJOBSERVIE", "Crate UPNSJOBSERVICE Instance");
			instance = new UpnsService();
			// Zeroing the timestamp on first creation lets the first reconnectIfNecessary() pass
			// its 10 s throttle at once.
			lastConnectTime = 0L;
		}

		return instance;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean available = false;
		int[] networkTypes = {0, 1, 6, 7};
		try {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			for (int index = 0; index < 4; index++) {
				int type = networkTypes[index];
				NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
				if (activeNetworkInfo != null && activeNetworkInfo.getType() == type && (activeNetworkInfo.getType() == 0
						|| activeNetworkInfo.getType() == 1 || activeNetworkInfo.getType() == 6
						|| activeNetworkInfo.getType() == 7)) {
					activeNetworkInfo.isConnected();
				}
			}
		} catch (Exception e) {
		}

		// The result comes only from this loop: true as soon as any network reports CONNECTED,
		// otherwise false.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (Network network : manager.getAllNetworks()) {
			if (network != null) {
				NetworkInfo networkInfo = manager.getNetworkInfo(network);
				if (networkInfo != null && networkInfo.getState() != null
						&& networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
					return true;
				}
			}
		}

		return available;
	}

	public static void resetLastConnectTime() {
		lastConnectTime = 0L;
	}

	public final void actionReallocate(Context context) {
		// nextInt(n) + 1 gives a delay from 1 to n ms; a stored interval of 0 or less would make
		// nextInt throw.
		int interval = new Random().nextInt(PushConfigStore.getIntConfig(DefaultIntervals.HTTP_READ_TIMEOUT_MS, context, "retryReallocateInterval")) + 1;
		String message = "[UPNSService] actionReallocate...interval: " + interval;
		Logger2.debug(tag, message);
		new Handler(context.getMainLooper()).postDelayed(new ReplyCallback(this, context, 0), interval);
	}

	public final void reconnect(Context context) {
		long currentTimeMillis = System.currentTimeMillis();
		// Throttles callers that come within 3 s of the last attempt; for example, a call 2,000 ms
		// after the last one is skipped.
		if (currentTimeMillis - lastConnectTime <= 3000L) {
			LogUtil.logVerbose("not yet time to reconnect.");
		} else {
			lastConnectTime = currentTimeMillis;
			// Loads the push config once per instance and turns on file logging if the config asks
			// for it.
			if (bootConfig == null) {
				PushConfigLoader.getInstance().loadManifest(context);
				PushConfig config = PushConfigLoader.getInstance().getPushConfig(context);
				bootConfig = config;
				if (config != null && config.fileLog) {
					Logger2.enableFileLogging(context);
				}
			}

			if (!initialTaskExecuted) {
				(new AnnouncementCallback()).executeTask(9, context, (String) null);
				initialTaskExecuted = true;
			}

			// Clears the timestamp so reconnectIfNecessary() does not reject this call under its
			// own 10 s rule. If nothing during that call sets a new time, the next lines restore
			// it so the 3 s throttle still applies.
			resetLastConnectTime();
			this.reconnectIfNecessary(context);
			if (lastConnectTime == 0L) {
				lastConnectTime = currentTimeMillis;
			}
		}
	}

	public final void onConfigChanged(Context context, String action) {
		// Only a CHANGED_PSID or CHANGED_UPNS_URL action drops a live connection, and it resets
		// the retry count so the new target starts fresh. reconnectIfNecessary() runs in every
		// case.
		if (PushConfigStore.checkNetwork(context) && !TextUtils.isEmpty(action)) {
			MqttClient current = connection;
			if (current != null && current.isConnected()) {
				try {
					if ("CHANGED_PSID".equals(action) || "CHANGED_UPNS_URL".equals(action)) {
						connection.disconnect();
						connection = null;
						reconnectCount = 0;
					}
				} catch (MqttException e) {
					e.printStackTrace();
				}
			}
		}

		this.reconnectIfNecessary(context);
	}

	/**
	 * Synchronized with start() and reconnectIfNecessary(), so the isConnecting check and set
	 * below cannot interleave on this instance.
	 */
	public final synchronized void connect(Context context) {
		if (PushConfigStore.getBooleanConfig(context, "UPNS_STOP", false)) {
			LogUtil.logInfoWithMode("UPNS SERVICE already stopped", false);
			closeConnection();
			return;
		}

		if (bootConfig == null) {
			PushConfigLoader.getInstance().loadManifest(context);
			bootConfig = PushConfigLoader.getInstance().getPushConfig(context);
		}

		Logger2.debug(tag, "[UPNSService] Connecting...");
		// A pending attempt blocks new ones until something clears the flag; start() and the
		// failure branch below both do so.
		if (isConnecting) {
			Logger2.debug(tag, "[UPNSService] isConnecting..." + isConnecting);
			return;
		}

		if (isNetworkAvailable(context)) {
			lastConnectTime = System.currentTimeMillis();
			PushServiceScheduler.schedule(context);
			// The stored id serves as both the MQTT client id and the topic that subscribe() uses;
			// without it no attempt is made.
			mqttClientId = PushConfigStore.getConfigValue(context, "UPNS_PSID");
			Logger2.debug(tag, "[UPNSService] connect mMqttClientId: " + mqttClientId);
			if (TextUtils.isEmpty(mqttClientId)) {
				Logger2.error(tag, "[UPNSService] psid is null");
				return;
			}

			MqttClient current = connection;
			if (current != null && current.isConnected()) {
				isConnecting = true;
				LogUtil.logError("is connect [ connected ]");
				return;
			}

			isConnecting = true;
			PushSessionTask task = new PushSessionTask(1, context, this);
			LogUtil.logError(task.getStatus().toString());
			if (task.getStatus() != AsyncTask.Status.PENDING) {
				task.executeOnExecutor(EXECUTOR, new Void[0]);
			}

			try {
				Logger2.debug(tag, "[UPNSService] Start 상태:" + task.getStatus());
				// Waits at most 6,000 ms for the session task while still holding this object's
				// lock. A timeout or error lands in the catch below.
				if (task.getStatus() == AsyncTask.Status.PENDING) {
					task.executeOnExecutor(EXECUTOR, new Void[0]).get(6000L, TimeUnit.MILLISECONDS);
				}
			} catch (Exception e) {
				Logger2.error(tag, "[UPNSService] Connection Error: " + e.getMessage() + "::: mConnectTask.getStatus(): " + task.getStatus() + " :::mConnection: " + connection);
				MqttClient failed = connection;
				// Cleanup runs only if the attempt left no live client. It cancels a still-running
				// task, clears the flag and client, and schedules a retry; -1 means the stored
				// backoff step is used.
				if (failed == null || !failed.isConnected()) {
					if (task.getStatus() == AsyncTask.Status.RUNNING) {
						task.cancel(true);
						task = null;
					}

					isConnecting = false;
					connection = null;
					LogUtil.logError("scheduleReconnt 01");
					this.scheduleReconnect(context, -1);
				}
			}

			connectTask = task;
		}
	}

	public final void subscribe(Context context) {
		try {
			MqttClient current = connection;
			if (current != null && current.isConnected()) {
				// Subscribes to the topic named by the client id; with no live client, this falls
				// back to a full connect().
				current.subscribe(mqttClientId);
				LogUtil.logInfoWithMode("subscribe [" + mqttClientId + "]", false);
			} else {
				this.connect(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final synchronized void reconnectIfNecessary(Context context) {
		// Skips calls within 10 s of the last attempt, for example one 9,000 ms after it.
		// getInstance() and reconnect() zero the timestamp to get past this check.
		if (System.currentTimeMillis() - lastConnectTime <= 10000L) {
			LogUtil.logVerbose("not yet time to reconnect.");
			return;
		}

		if (PushConfigStore.getBooleanConfig(context, "UPNS_STOP", false)) {
			closeConnection();
			LogUtil.logInfoWithMode("UPNS STOP", false);
			return;
		}

		if (screenReceiver == null) {
			screenReceiver = new ServiceHandleReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.SCREEN_ON");
			filter.addAction("android.intent.action.SCREEN_OFF");
			filter.addAction("android.intent.action.PACKAGE_RESTARTED");
			// Registered on the application context so the receiver is not tied to the lifetime of
			// the caller's context.
			context.getApplicationContext().registerReceiver(screenReceiver, filter);
			LogUtil.logDebug("addAction [SCREEN_ON, SCREEN_OFF,PACKAGE_RESTARTED] ", false);
		}

		Logger2.debug(tag, "[UPNSService] reconnectIfNecessary Reconnecting...");
		MqttClient current = connection;
		if (current != null && current.isConnected()) {
			Logger2.debug(tag, "[UPNSService] reconnectIfNecessary else.");

			try {
				// A live client is only pinged, not replaced.
				connection.ping();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (isNetworkAvailable(context)) {
			Logger2.debug(tag, "[UPNSService] Reconnecting...isNetworkAvailable");
			Logger2.debug(tag, "[UPNSService] Reconnecting...mReconnectCount: " + reconnectCount);
			String serverUrl = PushConfigStore.getConfigValue(context, "UPNS_SERVER_URL");
			// Reallocation is only used by servers newer than version 4.0
			boolean supportsReallocate;
			try {
				String version = PushConfigLoader.getInstance().getPushConfig(context).version;
				// A parse failure, such as a missing config or a non-numeric version, drops to the
				// catch and disables reallocation. For example, "4.1" gives 4.1 > 4.0, which is
				// true, while "4.0EE" is read as 4.0, which is false.
				supportsReallocate = Double.parseDouble("4.0EE".equals(version) ? "4.0" : version) > 4.0;
			} catch (Exception e) {
				e.printStackTrace();
				supportsReallocate = false;
			}

			if (supportsReallocate && !TextUtils.isEmpty(serverUrl) && reconnectCount >= 3) {
				Random random = new Random();
				int currentInterval = PushConfigStore.getIntConfig(DefaultIntervals.HTTP_READ_TIMEOUT_MS, context, "retryReallocateInterval");
				int nextInterval = DefaultIntervals.HTTP_READ_TIMEOUT_MS;
				// Moves the stored interval one step: HTTP_READ_TIMEOUT_MS to HTTP_TIMEOUT_MS,
				// HTTP_TIMEOUT_MS to HTTP_TIMEOUT_MS_CREATE_SEARCH_CALL_UI, and any other value
				// back to HTTP_READ_TIMEOUT_MS.
				if (currentInterval == nextInterval) {
					nextInterval = DefaultIntervals.HTTP_TIMEOUT_MS;
				} else if (currentInterval == DefaultIntervals.HTTP_TIMEOUT_MS) {
					nextInterval = DefaultIntervals.HTTP_TIMEOUT_MS_CREATE_SEARCH_CALL_UI;
				}

				PushConfigStore.setIntConfig(nextInterval, context, "retryReallocateInterval");
				// The delay is drawn from the interval read before the step, giving 1 to
				// currentInterval ms.
				int delay = random.nextInt(currentInterval) + 1;
				System.currentTimeMillis();
				reconnectCount = 0;
				Logger2.debug(tag, "[UPNSService] Reconnecting...interval: " + delay);
				Intent intent = new Intent();
				intent.setClass(context, ServiceHandleReceiver.class);
				intent.setAction(context.getPackageName() + ".RESTART_PUSHSERVICE");
				intent.putExtra("ACTION", ".REALLOCATE_PUSHSERVICE");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				(new Handler(Looper.getMainLooper())).postDelayed(new ReplyCallback(this, context, 1), delay);
			} else {
				// Below the threshold, each attempt raises the count and runs on a new thread
				// rather than the main thread.
				++reconnectCount;
				(new Thread(new ReplyCallback(this, context, 2))).start();
			}
		} else {
			LogUtil.logInfoWithMode("isNetworkAvailable : false", false);
			// With no network, retries after a fixed 180,000 ms (3 minutes) instead of the stored
			// backoff.
			this.scheduleReconnect(context, 180000);
		}
	}

	public final void scheduleReconnect(Context context, int delay) {
		Logger2.debug(tag, "[UPNSService] scheduleReconnect...");
		// Set on the first call only; used just for the elapsed-time log.
		if (this.reconnectStartTime == 0L) {
			this.reconnectStartTime = System.currentTimeMillis();
		}

		long reconnectTime = System.currentTimeMillis();
		long elapsed = reconnectTime - this.reconnectStartTime;
		Logger2.debug(tag, "[UPNSService] (현재시간-시작시간) = 경과시간: (" + reconnectTime + "-" + this.reconnectStartTime + ") =" + elapsed + "ms.");
		long interval = PushConfigStore.getLongConfig(DefaultIntervals.MIN_SEARCH_INTERVAL_MS, context, "retryInterval");
		long cacheInterval = DefaultIntervals.MIN_SEARCH_INTERVAL_MS;
		// The stored retry interval cycles MIN_SEARCH_INTERVAL_MS, then
		// SUCCESS_REFRESH_INTERVAL_MS, then CACHE_DURATION_MS, then back to
		// MIN_SEARCH_INTERVAL_MS. A delay of -1 uses the newly stored step, not the value just
		// read.
		if (interval == cacheInterval) {
			cacheInterval = DefaultIntervals.SUCCESS_REFRESH_INTERVAL_MS;
		} else if (interval == DefaultIntervals.SUCCESS_REFRESH_INTERVAL_MS) {
			cacheInterval = DefaultIntervals.CACHE_DURATION_MS;
		}

		PushConfigStore.setLongConfig(cacheInterval, context, "retryInterval");

		try {
			Timer timer = this.reconnectTimer;
			// Cancels any earlier timer so this instance has at most one pending reconnect.
			if (timer != null) {
				timer.cancel();
				this.reconnectTimer = null;
			}

			ReconnectTimerTask task = new ReconnectTimerTask(this, context);
			this.reconnectTimer = new Timer();
			if (delay == -1) {
				LogUtil.logDebug("[UPNSService] scheduleReconnect: " + cacheInterval + "ms.", false);
				this.reconnectTimer.schedule(task, cacheInterval);
			} else {
				LogUtil.logDebug("[UPNSService] scheduleReconnect: " + delay + "ms.", false);
				this.reconnectTimer.schedule(task, (long) delay);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void setWakeLock(Context context, boolean acquire) {
		try {
			// KEY_USE_SCREEN_LOCK defaults to true, so wake-lock handling is on unless it is
			// turned off.
			if (!PushConfigStore.getBooleanConfig(context, "KEY_USE_SCREEN_LOCK", true)) {
				return;
			}

			// One static wake lock is created the first time and reused after that.
			if (wakeLock == null && context != null) {
				wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(805306374, "MPUSH:POWER");
			}

			if (acquire) {
				PowerManager.WakeLock lock = wakeLock;
				// The isHeld() check keeps repeated acquire calls from stacking on an already held
				// lock.
				if (lock != null && !lock.isHeld()) {
					wakeLock.acquire();
				}
			} else {
				(new Handler(Looper.getMainLooper())).postDelayed(new DispatchTask(11, this), 500L);
			}
		} catch (Exception e) {
		}
	}

	public final synchronized void start(Context context) {
		Logger2.debug(tag, "[UPNSService] Starting service...");
		// Clears a stale isConnecting flag so that connect() is not blocked by an earlier attempt
		// that never finished.
		isConnecting = false;
		MqttClient current = connection;
		if (current != null && current.isConnected()) {
			Logger2.debug(tag, "[UPNSService] Attempt to start connection that is already active");
			return;
		}

		this.connect(context);

		try {
			DispatchReceiver receiver = this.connectivityReceiver;
			if (receiver != null) {
				try {
					// Unregisters first so the connectivity receiver is never registered twice.
					// The IllegalArgumentException thrown on the first run, when it is not yet
					// registered, is ignored.
					context.unregisterReceiver(receiver);
				} catch (IllegalArgumentException e) {
					// not registered yet
				}
			}

			context.registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
		} catch (Exception e) {
		}
	}
}
