/*
 * Runs a camera barcode scanner on top of BaseWebActivity. It asks for the camera, binds the
 * preview once the camera provider is ready, and sends each code to the product search API. A code
 * can also be typed in a dialog. Both paths meet in handleBarcodeDirectResult, which turns
 * scanning off until a result dialog closes, and a main-thread timeout closes those dialogs.
 */
package com.dortador.wipoint.activity

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import app.barcode.BarcodeCallback
import app.barcode.BarcodeDirectDialog
import app.barcode.BarcodeGuideDialog
import app.callbacks.ActivityResultHandler
import app.callbacks.BarcodeSearchCallback
import app.callbacks.BaseWebActivity
import app.net.ApiClient
import app.tasks2.DispatchTask
import com.dortador.wipoint.R
import com.google.gson.JsonArray
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

/**
 * The product barcode scanner. A code read by the camera or typed in the direct-entry dialog is
 * searched with pdThumbSelList; scanning pauses while its result dialog shows.
 */
class BarcodeScanActivity : BaseWebActivity(), BarcodeCallback {
    /** Set when the app settings page was opened to grant the camera; onResume starts it then. */
    @JvmField var permissionPending = false
    @JvmField var barcodeDirectDialog: BarcodeDirectDialog? = null
    /**
     * Volatile because it is switched on the main thread and any other thread reading it must see
     * the change at once.
     */
    @JvmField @Volatile var scanEnabled = true
    @JvmField var timeoutEnabled = false
    /**
     * Main-looper handler for the result dialog timeout; onDestroy removes the runnable it has
     * posted.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /** A result dialog left open for 10 seconds closes; its dismiss listener resumes scanning. */
    @JvmField val timeoutRunnable = Runnable {
        timeoutEnabled = false
        imageAnalyzer?.dismiss()
        resultCallback?.dismiss()
        frameListener?.dismiss()
    }

    // The result dialogs: product, not yet on sale, not found.
    @JvmField var imageAnalyzer: Dialog? = null
    @JvmField var resultCallback: Dialog? = null
    @JvmField var frameListener: Dialog? = null

    lateinit var previewView: PreviewView
    lateinit var cameraExecutor: ExecutorService

    /**
     * Registered as a field initializer, before onCreate, because the Activity Result API requires
     * registration before the activity starts.
     */
    private val cameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultHandler(this, 0)::onActivityResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_barcode_scan)
        previewView = findViewById(R.id.previewView)
        // One background thread for camera work, shut down in onDestroy.
        cameraExecutor = Executors.newSingleThreadExecutor()
        findViewById<View>(R.id.scan_back).setOnClickListener { finish() }
        findViewById<View>(R.id.barcode_direct_btn).setOnClickListener {
            barcodeDirectDialog = BarcodeDirectDialog(this, this).also { it.show() }
        }
        findViewById<View>(R.id.guide_btn).setOnClickListener { BarcodeGuideDialog(this, this).show() }
        // Without the grant, the permission prompt runs and its result goes to
        // ActivityResultHandler.
        if (cameraGranted()) startCamera() else cameraPermission.launch(Manifest.permission.CAMERA)
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag first keeps a later resume from binding the camera a second time.
        if (permissionPending && cameraGranted()) {
            permissionPending = false
            startCamera()
        }
    }

    override fun onDestroy() {
        mainHandler.removeCallbacks(timeoutRunnable)
        // Queued tasks still finish, but the executor accepts no new ones.
        cameraExecutor.shutdown()
        super.onDestroy()
    }

    private fun cameraGranted() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /** Binds the preview and the frame analyzer once the camera provider is ready (DispatchTask 26). */
    fun startCamera() {
        val future = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main thread once the provider future completes.
        future.addListener(DispatchTask(future, 26, this), ContextCompat.getMainExecutor(this))
    }

    /** Searches a scanned or typed product code; scanning stays paused until the result dialog closes. */
    fun handleBarcodeDirectResult(pdNo: String) {
        scanEnabled = false
        // The code is wrapped in a Ref so that BarcodeSearchCallback receives it along with the
        // response.
        val text = Ref.ObjectRef<String>()
        text.element = pdNo
        val codes = JsonArray()
        codes.add(pdNo)
        ApiClient.apiService.pdThumbSelList(codes).enqueue(BarcodeSearchCallback(this, text))
    }

    companion object {
        @JvmField val defaultValue = 0
    }
}
