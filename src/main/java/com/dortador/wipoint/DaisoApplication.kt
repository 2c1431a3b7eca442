/*
 * Sets up process-wide services when the app process starts: Firebase, a push-messaging SDK
 * singleton, Remote Config, the Kakao SDK, file logging, a shared PrefsStore, the version name and
 * cache cleanup. onCreate fills a PushConfigState and wraps it in PushConfigHolder, wires the
 * collaborators of Sdk.INSTANCE and resolves an API key. When a key exists, it queues a
 * registration request and profile tasks on the SDK executor. The push settings are then written
 * to encoded preferences for other push code to read. The reflective Kakao observer lookup, log
 * directory setup, version lookup and cache clearing each catch their own exceptions, so a failure
 * there does not stop the steps after it.
 */
package com.dortador.wipoint

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner

import ads.AdvertisingIdUtil

import com.google.android.gms.internal.measurement.j1_2
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.common.model.ApplicationContextInfo
import com.kakao.sdk.common.model.SdkIdentifier
import com.kakao.sdk.common.model.ServerHosts
import com.kakao.sdk.common.util.SdkLog
import com.dortador.wipoint.activity.StartActivity

import app.config.EncodedPreferences
import app.config.PushConfig
import app.core.ImageLoader
import app.core.NetworkClient

import model.DeviceInfo
import model.PushRequest

import app.logging.FileLogger

import app.push.KeyNames
import app.push.ProfileUpdateTask
import app.push.PushConfigHolder
import app.push.PushConfigState
import app.push.PushManager
import app.push.Sdk

import app.sensor.PrefsStore

import app.tasks.TaskRunner

import common.StringDecoder

import tracking.ActivityTracker

import app.util.AppUtils2
import util.CacheCleaner

import java.util.Date

class DaisoApplication : Application() {

    companion object {
        /**
         * Suppressing the static-context-leak lint relies on PrefsStore being built from
         * applicationContext, which lives as long as the process.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField var appContextHelper: PrefsStore? = null
        /**
         * Stays empty until onCreate reads the package info, and becomes "0" when the version is
         * missing or the lookup throws.
         */
        var versionName: String = ""
    }

    var currentActivity: Activity? = null
    var lastDate: Date? = null
    var activeCount = 0
    var initialized = false
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val delayMillis = 1000L

    override fun onCreate() {
        super.onCreate()
        // Options come from the string resources the google-services step writes.
        FirebaseApp.initializeApp(this)
        // channelId is read and written through the type rather than this instance, so it is
        // shared state and not per-builder.
        val builder = PushConfigState()
        if (!StringDecoder.isEmpty("")) {
            PushConfigState.channelId = ""
        } else {
            AppUtils2.logError(PushConfigHolder.logTag, "Api Key is Empty. Please register api key.")
        }
        // These values are read back through PushConfigHolder.config when the settings are
        // persisted. notificationsEnabled becomes the deep-link flag, soundEnabled the
        // move-activity flag, token the move-activity class name, senderId the small icon resource
        // name and retryCount the importance value.
        builder.soundEnabled = true
        builder.token = StartActivity::class.java.name
        builder.notificationsEnabled = true
        builder.senderId = resources.getResourceName(R.drawable.push_icon)
        builder.retryCount = 4
        // In this method, build is only used for the log message. The later reads go through
        // PushConfigHolder.config.
        val build = PushConfigHolder(builder)

        val tag = PushManager.logTag
        AppUtils2.logDebug(tag, "configure() called with configuration: " + PushConfigState.channelId)
        // The collaborators must be assigned before getApiKey and getOrCreateDeviceId are called
        // below. prefs is taken from preferences, so it has to follow that assignment.
        val manager = Sdk.INSTANCE
        manager.preferences = EncodedPreferences(this)
        PushManager.context = applicationContext
        manager.imageLoader = ImageLoader()
        manager.configStore = PushConfig(this)
        manager.prefs = manager.preferences.prefs
        manager.resourceCache = NetworkClient(this)
        val configuredKey = PushConfigState.channelId
        // A non-empty channelId wins. Otherwise the stored key is used. If both are null or empty,
        // the auth-failure warning is logged and no registration task is queued.
        val apiKey = if (configuredKey != null && configuredKey.isNotEmpty()) {
            PushConfigState.channelId
        } else {
            manager.configStore.getApiKey()
        }
        AdvertisingIdUtil.initialize(this)
        if (apiKey != null && apiKey.isNotEmpty()) {
            val deviceIdKey = EncodedPreferences.KEY_DEVICE_ID
            val storedDeviceId = manager.preferences.getString(deviceIdKey, null)
            val userIdKey = EncodedPreferences.KEY_USER_ID
            val storedUserId = manager.setMemberId(manager.preferences.getString(userIdKey, null))
            // Both clearing blocks share this one editor, and each applies its own changes.
            val editor = manager.prefs.edit()
            // Stored values that equal the default service key's marker are cleared
            if (manager.configStore.getApiKey().equals(StringDecoder.decode(""))) {
                // Clearing the user ID also blanks the device ID, so the two are reset together.
                if (storedUserId != null && storedUserId == StringDecoder.decode("")) {
                    EncodedPreferences.putEncodedString(editor, userIdKey, "")
                    EncodedPreferences.putEncodedString(editor, deviceIdKey, "")
                    editor.apply()
                }
                if (storedDeviceId != null && storedDeviceId == StringDecoder.decode("")) {
                    EncodedPreferences.putEncodedString(editor, deviceIdKey, "")
                    editor.apply()
                }
            }
            // The IDs are read again after the clearing step, so values just reset are seen here
            // instead of the ones captured earlier.
            val deviceId = manager.preferences.getString(deviceIdKey, null)
            val userId = manager.setMemberId(manager.preferences.getString(userIdKey, null))
            val session = manager.preferences.getString(EncodedPreferences.KEY_SESSION, null)
            val identity = AdvertisingIdUtil.advertisingId
            val generatedId = manager.getOrCreateDeviceId()
            // A stored device ID takes precedence. For example, with a stored value of null or "",
            // generatedId fills both ID fields of the request.
            val resolvedDeviceId = if (deviceId != null && deviceId.isNotEmpty()) deviceId else generatedId
            // Only the advertising ID is filled in. Every other device field is null.
            val deviceInfo = DeviceInfo(
                identity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null
            )
            // An empty user ID is sent as null, so the request carries no member.
            val resolvedUserId = if (userId != null && userId.isNotEmpty()) userId else null
            val request = PushRequest(
                apiKey, "MA", null, generatedId, resolvedDeviceId, null, null, null, resolvedUserId, deviceInfo
            )
            PushManager.disableCookieSyncIfStale(session)
            val executor = manager.taskExecutor
            // All three tasks go onto manager.taskExecutor. The order in which they finish depends
            // on that executor.
            executor.execute(TaskRunner(16, request))
            executor.execute(ProfileUpdateTask(manager, 0))
            executor.execute(ProfileUpdateTask(manager, 1))
            val eventsEditor = manager.prefs.edit()
            // The pending-events list is reset to an empty JSON array on each start that has an
            // API key.
            EncodedPreferences.putEncodedString(eventsEditor, EncodedPreferences.KEY_PENDING_EVENTS, "[]")
            eventsEditor.apply()
        } else {
            AppUtils2.logWarning(tag, "Authentication failure. Check the Service Key and PackageName in SDK configuration.")
        }

        // Persist the runtime push configuration
        val preferencesStore = manager.preferences
        AppUtils2.logInfo(
            EncodedPreferences.TAG,
            preferencesStore.context.getString(KeyNames.RUNTIME_CONFIG_PROVIDER_SET_RUNTIME_CONFIG, build.toString())
        )
        // A single editor collects every runtime setting, and one apply at the end writes them
        // together.
        val configEditor = preferencesStore.prefs.edit()
        val prefsContext = preferencesStore.context
        EncodedPreferences.putEncodedString(
            configEditor,
            prefsContext.getString(KeyNames.KEY_VARIABLE_ZALVITRA_API_KEY),
            PushConfigState.channelId
        )
        val handleDeepLinksKey = prefsContext.getString(KeyNames.KEY_VARIABLE_HANDLE_PUSH_DEEP_LINKS)
        val handleDeepLinks = PushConfigHolder.config.notificationsEnabled
        // A null flag is skipped, which leaves any previously stored value for that key in place.
        if (handleDeepLinks != null) {
            configEditor.putBoolean(handleDeepLinksKey, handleDeepLinks)
        }
        val moveActivityEnabledKey = prefsContext.getString(KeyNames.KEY_VARIABLE_PUSH_MOVE_ACTIVITY_ENABLED)
        val moveActivityEnabled = PushConfigHolder.config.soundEnabled
        if (moveActivityEnabled != null) {
            configEditor.putBoolean(moveActivityEnabledKey, moveActivityEnabled)
        }
        EncodedPreferences.putEncodedString(
            configEditor,
            prefsContext.getString(KeyNames.KEY_VARIABLE_PUSH_MOVE_ACTIVITY_CLASS_NAME),
            PushConfigHolder.config.token
        )
        EncodedPreferences.putEncodedString(
            configEditor,
            prefsContext.getString(KeyNames.KEY_VARIABLE_PUSH_SMALL_NOTIFICATION_ICON),
            PushConfigHolder.config.senderId
        )
        val largeIconKey = prefsContext.getString(KeyNames.KEY_VARIABLE_PUSH_LARGE_NOTIFICATION_ICON)
        // The large icon is stored as null, and both in-app message margins are stored as zero.
        EncodedPreferences.putEncodedString(configEditor, largeIconKey, null)
        val marginTopKey = prefsContext.getString(KeyNames.KEY_VARIABLE_IN_APP_MESSAGE_MARGIN_TOP)
        configEditor.putInt(marginTopKey, 0)
        val marginBottomKey = prefsContext.getString(KeyNames.KEY_VARIABLE_IN_APP_MESSAGE_MARGIN_BOTTOM)
        configEditor.putInt(marginBottomKey, 0)
        val importanceKey = prefsContext.getString(KeyNames.KEY_VARIABLE_PUSH_IMPORTANCE)
        val importance = PushConfigHolder.config.retryCount
        if (importance != null) {
            configEditor.putInt(importanceKey, importance)
        }
        // apply makes the values visible in memory at once and writes them to disk in the
        // background.
        configEditor.apply()

        registerActivityLifecycleCallbacks(ActivityTracker.instance)
        AppUtils2.logLevel = 2

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // onCreate does not fetch, so the XML defaults are what Remote Config returns until a
        // fetch is activated.
        val configSettings = FirebaseRemoteConfigSettings.Builder().build()
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.setConfigSettingsAsync(configSettings)

        // Initialize Kakao SDK
        val appKey = getString(R.string.kakao_app_key)
        // The key is prefixed with the literal "kakao", so an app key "abc" gives "kakaoabc".
        val nativeAppKey = "kakao$appKey"
        val hosts = ServerHosts()
        val sdkIdentifier = SdkIdentifier()
        KakaoSdk.hosts = hosts
        KakaoSdk.loggingEnabled = false
        KakaoSdk.applicationContextInfo = ApplicationContextInfo(this, appKey, nativeAppKey, sdkIdentifier)

        try {
            val aClass =
                Class.forName("com.kakao.sdk.user.AppLifecycleObserver") // kakao sdk 안에 숨겨져 있는 클래스
            // getInstance is static, so the receiver passed to invoke is ignored. A missing class,
            // a missing method or a failed cast to LifecycleEventObserver all land in the catch
            // and are logged as a warning.
            val userAppLifecycleObserver = aClass.getDeclaredMethod("getInstance").invoke(aClass)
            ProcessLifecycleOwner.get().lifecycle.addObserver(userAppLifecycleObserver as LifecycleEventObserver)
        } catch (e: Exception) {
            SdkLog.w("Failed to register AppLifecycleObserver $e")
        }
        try {
            // A failure here is only printed, and startup continues without it.
            FileLogger.initLogDir(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Created after the other setup and stored in the companion object, so other code reaches
        // it without a context.
        appContextHelper = PrefsStore(applicationContext)
        try {
            val info = packageManager.getPackageInfo(packageName, 0)
            // A null versionName in the package info also falls back to "0".
            versionName = info.versionName ?: "0"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            versionName = "0"
        }

        registerActivityLifecycleCallbacks(j1_2(3, this))

        val appContext = applicationContext
        try {
            // The cache directory is cleared on every process start. Any exception is logged
            // instead of crashing the app.
            CacheCleaner.clear(appContext.cacheDir)
        } catch (e: Exception) {
            Log.e("cache delete error", e.toString())
        }
    }
}
