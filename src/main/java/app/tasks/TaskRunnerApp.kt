/*
 * Runs one short job per Runnable, chosen by taskType. Most branches make a single call on the
 * payload: start a codec, hide a scrubber, clear a flag, dismiss a dialog or reset a web client's
 * loaded URL. The splash branch does blocking network and file work. Each outcome it handles
 * (cached file, bad URL, network error, finished download) ends in StartActivity.onSplashReady.
 * The push branch blocks until a worker thread finishes its post. Both branches therefore hold up
 * whichever thread runs the task.
 */
package app.tasks

// TaskRunner's cases that the app posts. TaskRunner.kt, where R8 merged them with library cases
// (ExoPlayer, Material, Firebase Messaging internals), stays out of the build.

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaCodec
import android.util.Log


import app.core.JsonPostThread
import app.core.KeyConstants

import app.sensor.PrefsStore as PreferenceStore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import model.PushRequest
import app.push.PushManager

import app.ui.DelayedFlag

import app.util.AppUtils2

import app.webview.CustomWebViewClient



import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.gson.Gson
import com.dortador.wipoint.activity.StartActivity


import java.io.BufferedInputStream
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL


import org.json.JSONObject

/**
 * Runs one action chosen by taskType on payload, which must be the type that branch casts to or a
 * ClassCastException is thrown. 0x3 has no branch and falls to the else case.
 */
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
                payload.hideScrubber(false)
            }

            0xC -> {

                payload as StartActivity

                lateinit var splashImageUrl: String
                val splashFile = File(payload.filesDir, "splash.jpg")
                try {
                    splashImageUrl = FirebaseRemoteConfig.getInstance().getString("PRD_ANDROID_splashImageURL")
                } catch (ex: Exception) {
                    splashImageUrl = ""
                }
                // Empty covers both a missing key and any lookup failure, and both are replaced by
                // the default URL.
                if (splashImageUrl.isEmpty()) {
                    splashImageUrl = "https://cdn.shop.example/file/splash/image.jpg/dims/resize/960/quality/90"
                }

                // PreferenceStore here is the alias of app.sensor.PrefsStore, the same store that
                // keeps PREF_COOKIES, not the app.sampling interface. Until a download succeeds,
                // the stored URL is the empty default, which cannot equal splashImageUrl because
                // an empty URL was already replaced above.
                val splashImageLatest = PreferenceStore.getInstance().getString("PREF_SPLASH_IMAGE_URL", "")
                // The cached file is reused only when it exists and was saved for this same URL.
                if (splashFile.exists() && splashImageLatest == splashImageUrl) {

                    // Only the URL is compared, so an existing file is reused for as long as the
                    // configured URL stays the same.
                    payload.onSplashReady()

                } else {

                    // The URL constructor only parses the text. A value without a protocol, such
                    // as image.jpg, throws MalformedURLException, and startup continues without a
                    // download.
                    val feed = try {
                        URL(splashImageUrl)
                    } catch (e: MalformedURLException) {
                        e.printStackTrace()
                        payload.onSplashReady()
                        return
                    }
                    var bitmap: Bitmap? = null
                    try {
                        // The cast holds for both http and https URLs, since HttpsURLConnection
                        // extends HttpURLConnection.
                        val httpConn = feed!!.openConnection() as HttpURLConnection
                        // Only connecting is bounded, to 1000 ms; no read timeout is set.
                        httpConn.connectTimeout = 1000

                        httpConn.connect()
                        // fetch buffered Bitmap
                        val `is` = httpConn.inputStream
                        val bis = BufferedInputStream(`is`)
                        // Undecodable data leaves bitmap null, so nothing is written.
                        bitmap = BitmapFactory.decodeStream(bis)
                    } catch (e: IOException) {

                        payload.onSplashReady()
                        return

                    }

                    // save splash image file
                    if (bitmap != null) {
                        // The decoded bitmap is re-encoded as JPEG at quality 90 into the app's
                        // private files directory, replacing any earlier splash.jpg. The saved
                        // file is therefore not the downloaded bytes.
                        val fos = payload.openFileOutput("splash.jpg", Context.MODE_PRIVATE)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                        fos.close()
                        val newSplashFile = File(payload.filesDir, "splash.jpg")
                        // The URL is recorded only after the written file decodes back, so a bad
                        // file is fetched again on the next run.
                        if (newSplashFile.exists() && newSplashFile.length() > 0) {
                            val fs = payload.openFileInput("splash.jpg")
                            val newBitMap = BitmapFactory.decodeStream(fs)
                            if (newBitMap != null) {
                                PreferenceStore.getInstance().putString("PREF_SPLASH_IMAGE_URL", splashImageUrl)
                            }
                            fs.close()
                        }
                    }
                    // This is reached whether or not the file was saved or its URL recorded.
                    payload.onSplashReady()
                }

            }

            0xD -> {
                payload as DelayedFlag
                // Only the flag is cleared here; the delay comes from when the task was posted.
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

                // Every taskType without its own branch comes here, so any unlisted value requires
                // a PushRequest payload.
                payload as PushRequest
                try {
                    val subData = payload
                    // Gson turns the request's fields into JSON text, which is parsed again into
                    // the JSONObject that JsonPostThread takes.
                    val jsonString: String = Gson().toJson(subData)
                    val jsonObject = JSONObject(jsonString)
                    // The endpoint is the push server base followed directly by the auth service
                    // path, joined with no separator added.
                    val url: String = PushManager.serverUrl + KeyConstants.authServicePath
                    // A one-element array lets the thread hand back its outcome; join waits for it
                    // before result[0] is read.
                    val result = booleanArrayOf(false)
                    val thread = JsonPostThread(url, jsonObject, result)
                    thread.start()
                    try {
                        thread.join()
                    } catch (e: InterruptedException) {
                        // After an interrupt the thread may still be running, so result[0] can
                        // still read false.
                        e.printStackTrace()
                    }
                    // initialized takes result[0] even when it is false, so a failed post sets it
                    // to false. An exception earlier skips this line and leaves initialized
                    // unchanged. That exception is logged through logErrorWithThrowable, which
                    // writes at any logLevel up to ERROR.
                    PushManager.initialized = result[0]
                } catch (e: Exception) {
                    AppUtils2.logErrorWithThrowable(PushManager.logTag, "Error logging setAuthServiceKey", e)
                }

            }
        }

    }

}
