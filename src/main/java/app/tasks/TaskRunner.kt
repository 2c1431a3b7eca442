/*
 * Runs one small job chosen by taskType against payload, and each branch casts payload to the type
 * it needs. A payload of the wrong type fails with ClassCastException, and any taskType without
 * its own branch is handled as an AuthServiceKeyRequest. Most branches change a field or call one
 * method. Branch 0x8 persists a queue to SharedPreferences, 0xC downloads and caches a splash
 * image, and the default branch makes a JSON POST and waits for it. Because 0xC and the default
 * branch wait on network I/O, run should not be called on the main thread.
 */
package app.tasks

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaCodec
import android.util.Log

import app.camera.SheetTracker

import app.core.JsonPostThread
import app.core.KeyConstants

import app.prefs.PreferenceStore

import app.push.AuthServiceKeyRequest
import app.push.PushManager

import app.ui.DelayedFlag

import app.util.AppUtils2

import app.webview.CustomWebViewClient

import bd.d0_2

import app.camera.d1_2

import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import com.dortador.wipoint.activity.StartActivity

import h8.k_2

import java.io.BufferedInputStream
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayDeque
import java.util.concurrent.CopyOnWriteArrayList

import n6.n1_2

import org.json.JSONObject

class TaskRunner(
    val taskType: Int,
    val payload: Any,
) : Runnable {

    override fun run() {

        when (taskType) {

            0x0 -> {
                payload as MediaCodec
                payload.start()
            }

            0x1 -> {
                payload as DefaultTimeBar
                payload.e(false)
            }

            0x2 -> {

                payload as k_2

                val surface = payload.u0
                // Listeners are called only while a surface is held. t0 is released before the
                // surface, and both fields are set to null afterwards, so a repeated run finds
                // nothing left to release.
                surface?.let {
                    (payload.n0 as CopyOnWriteArrayList<n1_2>).forEach { listener ->
                        listener.X.d0(null)
                    }
                }
                payload.t0?.release()
                surface?.release()
                payload.t0 = null
                payload.u0 = null

            }

            0x4 -> {

                payload as SheetTracker

                payload.b = false
                val callback = (payload.e as SideSheetBehavior).i
                // When there is no callback or g() returns false, r(c) is called only if the
                // behavior's h is exactly 2; in every other case nothing more happens.
                if (callback != null && callback.g()) {

                    payload.b(payload.c)

                } else {

                    val behavior = payload.e as SideSheetBehavior
                    if (behavior.h == 2) {

                        behavior.r(payload.c)

                    }

                }

            }

            0x5 -> {

                payload as na.e_2
                payload.t(true)

            }

            0x6 -> {

                payload as na.l_2

                // 콤보박스 상태 업데이트
                val isPopupShowing = payload.h.isPopupShowing
                payload.t(isPopupShowing)

                // m is stored after t() so that it matches the popup state that t() was just
                // given.
                payload.m = isPopupShowing

            }

            0x7 -> {

                payload as xc.d_2
                payload.a(false)

            }

            0x8 -> {

                payload as d1_2

                // ArrayDeque is not thread-safe, so the deque is iterated under its own monitor;
                // any writer must hold the same lock for the joined value to be consistent.
                synchronized(payload.p0 as ArrayDeque<*>) {

                    (payload.Y as SharedPreferences).edit()
                        .putString(
                            payload.Z as String,
                            StringBuilder()
                                .apply {
                                    // Every element is followed by the separator o0, so the deque
                                    // ["a","b"] with separator "," is stored as "a,b," with a
                                    // trailing separator. commit() writes synchronously before the
                                    // lock is released.
                                    for (k in payload.p0 as ArrayDeque<String>) {
                                        append(k).append(payload.o0 as String)
                                    }
                                }
                                .toString(),
                        ).commit()

                }

            }

            0x9 -> {

                payload as d0_2
                Log.w("FirebaseMessaging", "Service took too long to process intent: ${payload.a.action}" + " finishing.")
                payload.b.d(null)

            }

            0xA -> {
                payload as lb.a_2
                qf.f_2.a(payload.Y as qf.f_2)

            }

            0xB -> {

                payload as rf.a_2
                // b is cleared before a() runs, so a() already sees it as false.
                payload.a.b = false
                payload.a.a()

            }

            0xC -> {

                payload as StartActivity

                lateinit var splashImageUrl: String
                val splashFile = File(payload.filesDir, "splash.jpg")
                try {
                    val handler = sd.c_2.e().h
                    val activeConfigs = handler.c
                    // The URL comes from the active configs first and then from handler.d.
                    // handler.a is called only when the active configs hold the key. A missing
                    // key, or any exception, leaves an empty string.
                    var value = td.i_2.c(activeConfigs, "PRD_ANDROID_splashImageURL")
                    if (value != null) {
                        handler.a(activeConfigs.c(), "PRD_ANDROID_splashImageURL")
                    } else {
                        value = td.i_2.c(handler.d, "PRD_ANDROID_splashImageURL")
                        if (value == null) {
                            Log.w(
                                "FirebaseRemoteConfig",
                                String.format(
                                    "No value of type '%s' exists for parameter key '%s'.",
                                    "String",
                                    "PRD_ANDROID_splashImageURL"
                                )
                            )
                            value = ""
                        }
                    }
                    splashImageUrl = value
                } catch (ex: Exception) {
                    splashImageUrl = ""
                }
                // An empty result from any of those paths falls back to the built-in image URL.
                if (splashImageUrl.isEmpty()) {
                    splashImageUrl = "https://cdn.shop.example/file/splash/image.jpg/dims/resize/960/quality/90"
                }

                val splashImageLatest = PreferenceStore.getInstance().getString("PREF_SPLASH_IMAGE_URL", "")
                // The cached file is reused only when it exists and was saved from this same URL,
                // so a changed URL forces a fresh download.
                if (splashFile.exists() && splashImageLatest == splashImageUrl) {

                    payload.onSplashReady()

                } else {

                    val feed = try {
                        URL(splashImageUrl)
                    } catch (e: MalformedURLException) {
                        e.printStackTrace()
                        // A malformed URL skips the download, so bitmap stays null, nothing is
                        // saved and the flow goes straight to onSplashReady below.
                        null
                    }
                    var bitmap: Bitmap? = null
                    if (feed != null) try {
                        val httpConn = FirebasePerfUrlConnection.instrument(feed!!.openConnection()) as HttpURLConnection
                        // Only the connect timeout is set, at 1000 ms.
                        httpConn.connectTimeout = 1000

                        httpConn.connect()
                        // fetch buffered Bitmap
                        val `is` = httpConn.inputStream
                        val bis = BufferedInputStream(`is`)
                        // decodeStream returns null for data that is not an image, which skips the
                        // save step.
                        bitmap = BitmapFactory.decodeStream(bis)
                    } catch (e: IOException) {

                        payload.onSplashReady()
                        // Returning here keeps onSplashReady from also being called at the end of
                        // this branch. Each path that completes normally calls it once.
                        return

                    }

                    // save splash image file
                    if (bitmap != null) {
                        val fos = payload.openFileOutput("splash.jpg", Context.MODE_PRIVATE)
                        // The image is re-encoded as JPEG at quality 90, whatever format was
                        // downloaded.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                        fos.close()
                        val newSplashFile = File(payload.filesDir, "splash.jpg")
                        if (newSplashFile.exists() && newSplashFile.length() > 0) {
                            val fs = payload.openFileInput("splash.jpg")
                            val newBitMap = BitmapFactory.decodeStream(fs)
                            // The URL is recorded only after the written file decodes again, so a
                            // bad save makes the next launch download the image again.
                            if (newBitMap != null) {
                                PreferenceStore.getInstance().putString("PREF_SPLASH_IMAGE_URL", splashImageUrl)
                            }
                            fs.close()
                        }
                    }
                    payload.onSplashReady()
                }

            }

            0xD -> {
                payload as DelayedFlag
                payload.isSet = false
            }

            0xE -> {
                payload as Dialog
                payload.dismiss()
            }

            0xF -> {

                payload as CustomWebViewClient
                payload.loadedUrl = ""

            }

            else -> {

                payload as AuthServiceKeyRequest
                try {
                    val subData = payload
                    // The request is serialized with Gson and then parsed into a JSONObject, so
                    // that JsonPostThread receives an org.json object.
                    val jsonString: String = Gson().toJson(subData)
                    val jsonObject = JSONObject(jsonString)
                    val url: String = PushManager.serverUrl + KeyConstants.authServicePath
                    val result = booleanArrayOf(false)
                    val thread = JsonPostThread(url, jsonObject, result)
                    thread.start()
                    try {
                        // join() blocks this thread until the POST thread ends, so result[0] is
                        // read only after it has finished, unless the join is interrupted.
                        thread.join()
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    // The flag takes whatever result[0] holds after the join; it starts as false.
                    PushManager.isAuthServiceKeySet = result[0]
                } catch (e: Exception) {
                    // Any exception, including a JSON conversion failure, is only logged and
                    // leaves isAuthServiceKeySet unchanged.
                    AppUtils2.e(PushManager.TAG, "Error logging setAuthServiceKey", e)
                }

            }
        }

    }

}
