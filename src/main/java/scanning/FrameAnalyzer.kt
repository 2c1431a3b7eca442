/*
 * Sends camera frames to ML Kit barcode scanning and passes the first decoded value to the
 * activity. scanEnabled is checked before scanning and again when the result arrives.
 */
package scanning

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.dortador.wipoint.activity.BarcodeScanActivity
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

/**
 * The scanner's camera analyzer (kind 8). While scanning is on, each frame goes to the barcode
 * scanner, and the first code read is searched as a typed one is. The frame is closed once the
 * scanner is done with it, so the camera can deliver the next.
 */
class FrameAnalyzer(val kind: Int, val activity: BarcodeScanActivity) : ImageAnalysis.Analyzer {
    /**
     * One scanner client per analyzer, reused for every frame.
     */
    private val scanner = BarcodeScanning.getClient()

    /**
     * imageProxy.image sits behind CameraX's experimental opt-in, hence this annotation.
     */
    @androidx.camera.core.ExperimentalGetImage
    override fun analyze(imageProxy: ImageProxy) {
        val image = imageProxy.image
        // The early return closes the frame too, because it skips the completion listener below.
        if (image == null || !activity.scanEnabled) {
            imageProxy.close()
            return
        }
        // The rotation is passed through so ML Kit reads the frame upright whatever the sensor's
        // orientation.
        scanner.process(InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees))
            .addOnSuccessListener { barcodes ->
                val code = barcodes.firstOrNull()?.rawValue
                // Rechecked because scanning may have been switched off while the frame was being
                // processed. Of several codes in one frame only the first is used, and a code
                // without raw text is ignored.
                if (code != null && activity.scanEnabled) activity.handleBarcodeDirectResult(code)
            }
            .addOnCompleteListener { imageProxy.close() }
    }
}
