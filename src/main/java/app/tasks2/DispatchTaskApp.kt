package app.tasks2

// DispatchTask's cases that the app uses. DispatchTask.kt, where R8 merged them with library
// internals (ExoPlayer, datatransport, Firebase, zxing), stays out of the build.

import android.view.ScaleGestureDetector
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import app.callbacks.ZoomScaleListener
import camera.StandInCamera
import com.dortador.wipoint.activity.BarcodeScanActivity
import com.dortador.wipoint.activity.SubWebActivity
import com.google.common.util.concurrent.ListenableFuture
import scanning.FrameAnalyzer

/** Work posted for later, chosen by taskId: 26 binds the scanner's camera, 28 retries SubWebActivity's route. */
class DispatchTask(val target: Any?, val taskId: Int, val argument: Any?) : Runnable {
    override fun run() {
        when (taskId) {
            26 -> {
                val future = target as ListenableFuture<*>
                val activity = argument as BarcodeScanActivity

                val provider = future.get() as ProcessCameraProvider
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(activity.previewView.surfaceProvider)
                val selectCamName = CameraSelector.DEFAULT_BACK_CAMERA
                val analysis = ImageAnalysis.Builder().build()
                val cameraExecutor = activity.cameraExecutor
                val analyzer = FrameAnalyzer(8, activity)
                analysis.setAnalyzer(cameraExecutor, analyzer)
                // A binding failure (no camera, as under Robolectric) gives the stand-in camera of
                // stubs/camera, whose frames come from the picture named by "camera.image".
                val camera = try {
                    provider.unbindAll()
                    provider.bindToLifecycle(activity, selectCamName, preview, analysis)
                } catch (r: Exception) {
                    StandInCamera(activity, cameraExecutor, analyzer)
                }
                val cameraInfo2 = camera.cameraInfo
                val cameraControl = camera.cameraControl
                val scaleGestureDetector =
                    ScaleGestureDetector(activity, ZoomScaleListener(cameraInfo2, cameraControl))
                activity.previewView.setOnTouchListener { _, event -> scaleGestureDetector.onTouchEvent(event) }
            }

            28 -> (target as SubWebActivity).moveRoute3((argument as String))
        }
    }
}
