/*
 * A base for web screens that holds WebView callbacks while runtime permissions are asked for, and
 * answers them once the results arrive. It also ties a shake listener on the accelerometer to the
 * lifecycle. checkAndRequestPermissions collects what is still denied and requests it under a
 * code. onRequestPermissionsResult then re-checks the live grant state for that code and does one
 * of three things: it answers the stored file chooser callbacks, shows a denial dialog, or answers
 * geoCallback for geoOrigin. onCreate sets up the sensor manager and detector that onResume
 * registers and onPause unregisters, and maybeRequestInAppReview spaces out the store review
 * prompt through a saved timestamp.
 */
package app.callbacks

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.play.core.review.ReviewManagerFactory
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import app.barcode.ConfirmDialog
import app.sensor.PrefsStore as PreferenceStore
import app.res.StringIds
import app.sensor.ShakeDetector

abstract class BaseWebActivity : AppCompatActivity(), CallbackState {
    @JvmField var filePathCallback: ValueCallback<Array<Uri>>? = null
    @JvmField var geoCallback: GeolocationPermissions.Callback? = null
    @JvmField var geoOrigin: String? = null

    var sensorManager: SensorManager? = null
    var accelerometer: Sensor? = null
    var shakeListener: ShakeDetector? = null
    /**
     * Registered as a field initializer, so it exists before the activity reaches STARTED, which
     * the Activity Result API requires; registering later in the lifecycle throws.
     */
    val permissionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1) as ActivityResultCallback<ActivityResult>)

    @JvmField var mediaCallback: ValueCallback<Array<Uri>>? = null

    @JvmField var pendingUrl: String? = null

    var paused = false

    /** The screen code the current page reports (the main page is 103). */
    var screenCodeValue = 0

    fun setScreenCode(code: Int) {
        screenCodeValue = code
    }

    /** Closes every screen of the app. */
    fun closeApp() {
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val systemService = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorManager = systemService
        accelerometer = systemService.getDefaultSensor(1)
        // The detector reports to StateHolder(this); it has to exist before onResume hands it to
        // the sensor manager.
        shakeListener = ShakeDetector().also { it.listener = StateHolder(this) }
    }

    override fun onPause() {
        if (sensorManager != null) {
            sensorManager!!.unregisterListener(shakeListener)
        }
        paused = true
        super.onPause()
    }

    /**
     * Final, so subclasses cannot replace this routing. Decisions re-read the current grant state
     * with checkSelfPermission (0 is granted) instead of using grantResults, so a permission
     * granted earlier still counts.
     */
    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        val permissionMap = mutableMapOf<String, Int>()
        for (i in permissions.indices) {
            permissionMap[permissions[i]] = grantResults[i]
        }

        when (requestCode) {
            104 -> {
                // From API 33 read access to shared media is split into image and video
                // permissions, matching what checkAndRequestPermissions asks for under code 104.
                if (Build.VERSION.SDK_INT >= 33) {
                    val isAllGranted = (
                            ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0
                            && ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") == 0
                            && ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO") == 0
                       )
                    if (isAllGranted) {
                        // A null answer ends the pending chooser request without a file; the
                        // fields are then cleared so the same callback is not answered a second
                        // time.
                        filePathCallback?.onReceiveValue(null)
                        mediaCallback?.onReceiveValue(null)
                        filePathCallback = null
                        mediaCallback = null
                    } else {
                        // No dialog is built for an activity that is already finishing, since its
                        // window can no longer show one.
                        if (isFinishing) return
                        val message = getString(StringIds.permission_denial)
                        val dialog = ConfirmDialog(this, "", message)
                        dialog.setConfirmButton(null, "")
                        dialog.setCancelButton({ dialog.dismiss() }, getString(StringIds.dialog_confirm))
                        dialog.show()
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0
                        && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0
                    ) {
                        filePathCallback?.onReceiveValue(null)
                        mediaCallback?.onReceiveValue(null)
                        filePathCallback = null
                        mediaCallback = null
                    } else {
                        if (isFinishing) return
                        val message = getString(StringIds.permission_denial)
                        val dialog = ConfirmDialog(this, "", message)
                        dialog.setConfirmButton(null, "")
                        dialog.setCancelButton({ dialog.dismiss() }, getString(StringIds.dialog_confirm))
                        dialog.show()
                    }
                }
            }
            102 -> {
                // Either coarse or fine location is enough to allow; the final false tells WebView
                // not to retain the decision for the origin.
                if (ContextCompat.checkSelfPermission(
                        this,
                        "android.permission.ACCESS_COARSE_LOCATION"
                    ) == 0 || ContextCompat.checkSelfPermission(
                        this, "android.permission.ACCESS_FINE_LOCATION"
                    ) == 0
                ) {
                    geoCallback?.invoke(geoOrigin, true, false)
                } else {
                    val callback = geoCallback
                    callback?.invoke(geoOrigin, false, false)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        paused = false
        if (sensorManager != null) {
            // Paired with the unregister in onPause, so the detector receives accelerometer events
            // only while the screen is in front.
            sensorManager!!.registerListener(shakeListener, accelerometer, 0x2)
        }
    }

    fun addIfNotGranted(permission: String, target: ArrayList<String>) {
        if (ContextCompat.checkSelfPermission(this, permission) != 0) {
            target.add(permission)
        }
    }

    fun maybeRequestInAppReview() {
        val lastReviewTimeStr = PreferenceStore.getInstance().getString("PREF_INAPP_REVIEW_TIME", "0")
        val currentTime = System.currentTimeMillis()
        // The stored text is parsed back to epoch milliseconds; with 604_800_000 ms (7 × 24 × 3600
        // × 1000) as the gap, a stamp from 8 days earlier is 691_200_000 ms old and passes.
        val lastReviewTime = lastReviewTimeStr.toLong()

        // at most once every 7 days
        val shouldRequestReview = (
                lastReviewTime == "0".toLong() ||
                currentTime - lastReviewTime > 604_800_000L
       )

        if (shouldRequestReview) {
            // The stamp is saved before the flow is asked for, so even a failed flow waits out the
            // full gap before the next try.
            PreferenceStore.getInstance().putString("PREF_INAPP_REVIEW_TIME", System.currentTimeMillis().toString())
            val context: Context = applicationContext ?: this
            val reviewManager = ReviewManagerFactory.create(context)
            // A failed or unavailable flow ends here; a ready one is launched over this screen.
            reviewManager.requestReviewFlow().addOnCompleteListener { task ->
                if (task.isSuccessful) reviewManager.launchReviewFlow(this, task.result)
            }
        }
    }

    /**
     * Returns true when nothing is missing, so the caller can go on at once; otherwise it starts
     * the system request and returns false, and the outcome arrives in onRequestPermissionsResult
     * under the same code.
     */
    fun checkAndRequestPermissions(requestCode: Int): Boolean {
        val missingPermissions = ArrayList<String>()

        when (requestCode) {
            // Notifications need a runtime grant only from API 33, so below that nothing is added
            // and the call returns true; codes other than 103 and 104 also return true.
            103 -> {
                val permission = if (Build.VERSION.SDK_INT >= 33) {
                    "android.permission.POST_NOTIFICATIONS"
                } else {
                    null
                }
                permission?.let { addIfNotGranted(it, missingPermissions) }
            }
            104 -> {
                // For example, on API 30 with camera granted and storage denied, the list becomes
                // [READ_EXTERNAL_STORAGE] and only that is requested.
                addIfNotGranted("android.permission.CAMERA", missingPermissions)

                if (Build.VERSION.SDK_INT >= 33) {
                    addIfNotGranted("android.permission.READ_MEDIA_IMAGES", missingPermissions)
                    addIfNotGranted("android.permission.READ_MEDIA_VIDEO", missingPermissions)
                } else {
                    addIfNotGranted("android.permission.READ_EXTERNAL_STORAGE", missingPermissions)
                }
            }
        }

        return if (missingPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, missingPermissions.toTypedArray(), requestCode)
            false
        } else {
            true
        }
    }
}
