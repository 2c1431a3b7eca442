/*
 * Runs one deferred job on target and argument, chosen by taskId. For the barcode scanner it waits
 * for the CameraX provider, binds a back-camera preview and a frame analyzer to the activity's
 * lifecycle, and then adds pinch zoom to the preview. The other ids make a single cast call on
 * target, and each cast must match or run throws ClassCastException.
 */
package app.tasks2

// DispatchTask's cases that the app posts (26 camera start, 27/28 routes, else a layout pass).
// DispatchTask.kt, where R8 merged them with library cases (ExoPlayer, datatransport, Play services
// internals), stays out of the build.

import android.view.ScaleGestureDetector
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.callbacks.ZoomScaleListener
import camera.StandInCamera
import com.dortador.wipoint.activity.BarcodeScanActivity
import com.dortador.wipoint.activity.MainActivity
import com.dortador.wipoint.activity.SubWebActivity
import com.google.common.util.concurrent.ListenableFuture
import scanning.FrameAnalyzer

/** Runs one of several small tasks, chosen by [taskId], on [target] with [argument]. */
class DispatchTask(val target: Any?, val taskId: Int, val argument: Any?) :
    Runnable {

    override fun run() {
        when (taskId) {
            26 -> {
                val future = target as ListenableFuture<*>
                val activity = argument as BarcodeScanActivity

                // get() blocks the running thread until the future completes. If the provider
                // failed, it throws ExecutionException out of run.
                val provider = future.get() as ProcessCameraProvider
                val preview = Preview.Builder().build()
                // The preview draws into the activity's previewView, which must already exist when
                // this runs.
                preview.setSurfaceProvider(activity.previewView.surfaceProvider)
                val selectCamName = CameraSelector.DEFAULT_BACK_CAMERA
                val analysis = ImageAnalysis.Builder().build()
                val cameraExecutor = activity.cameraExecutor
                val analyzer = FrameAnalyzer(8, activity)
                analysis.setAnalyzer(cameraExecutor, analyzer)
                // A binding failure (no camera, as under Robolectric) gives the stand-in camera of
                // stubs/camera, whose frames come from the picture named by "camera.image".
                val camera = try {
                    // unbindAll clears use cases bound earlier, so running the task again does not
                    // bind a second preview and analysis. bindToLifecycle then makes the camera
                    // start and stop with the activity.
                    provider.unbindAll()
                    provider.bindToLifecycle(activity, selectCamName, preview, analysis)
                } catch (r: Exception) {
                    StandInCamera(activity, cameraExecutor, analyzer)
                }
                // Zoom uses the cameraInfo and cameraControl of whichever camera object the step
                // above produced.
                val cameraInfo2 = camera.cameraInfo
                val cameraControl = camera.cameraControl
                val scaleGestureDetector =
                    ScaleGestureDetector(activity, ZoomScaleListener(cameraInfo2, cameraControl))
                // This replaces any earlier touch listener on previewView, so every touch goes to
                // the scale detector.
                activity.previewView.setOnTouchListener { _, event -> scaleGestureDetector.onTouchEvent(event) }
            }

            27 -> (target as MainActivity).moveRoute2((argument as String))
            28 -> (target as SubWebActivity).moveRoute3((argument as String))

            else -> {
                // The casts still run. target must be a CoordinatorLayout whose layoutParams are
                // MarginLayoutParams, and argument must be a FrameLayout, or the task throws
                // before requestLayout.
                val coordinatorLayout = target as CoordinatorLayout
                val frameLayout = argument as FrameLayout
                val params = coordinatorLayout.layoutParams as ViewGroup.MarginLayoutParams
                frameLayout.requestLayout()
            }
        }
    }
}
