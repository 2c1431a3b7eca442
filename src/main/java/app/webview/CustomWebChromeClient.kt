/*
 * Serves the web view's file-input and geolocation prompts. It parks the page's callback on the
 * hosting activity, then either asks for permissions or launches a chooser. The activity's result
 * handlers complete the exchange.
 */
package app.webview

import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.callbacks.BaseWebActivity

/**
 * The screens' chrome client: the page's file inputs and its location requests, answered through
 * the BaseWebActivity that hosts the web view (its permission results 104 and 102, and its chooser
 * launcher, whose result goes to mediaCallback).
 */
class CustomWebChromeClient(private val activity: BaseWebActivity) : WebChromeClient() {

    /**
     * Returning true tells WebView that this client owns the callback. The callback must then be
     * answered exactly once, either here or by the activity.
     */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // A chooser still open is answered empty before the new one takes its place.
        activity.mediaCallback?.onReceiveValue(null)
        activity.mediaCallback = filePathCallback
        // Without camera and media access the permissions are asked first (code 104).
        if (!activity.checkAndRequestPermissions(104)) return true
        // The camera shot goes to a new MediaStore entry, which the result handler hands back as
        // pendingUrl when the camera returns no data.
        val photoUri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
        // If the insert fails, both the URI and pendingUrl are null, and the camera intent gets no
        // output target.
        activity.pendingUrl = photoUri?.toString()
        val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        // Without params there is no accept filter, so any openable file is offered.
        val content = fileChooserParams?.createIntent()
            ?: Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
        if (fileChooserParams?.mode == FileChooserParams.MODE_OPEN_MULTIPLE) {
            content.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        // The chooser lists the content pickers, with the camera added as an extra initial choice.
        val chooser = Intent.createChooser(content, null)
            .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(camera))
        activity.permissionLauncher.launch(chooser)
        return true
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        // Kept on the activity so that its permission result can answer the page later.
        activity.geoOrigin = origin
        activity.geoCallback = callback
        val fine = "android.permission.ACCESS_FINE_LOCATION"
        val coarse = "android.permission.ACCESS_COARSE_LOCATION"
        if (ContextCompat.checkSelfPermission(activity, fine) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(activity, coarse) == PackageManager.PERMISSION_GRANTED
        ) {
            // Either grant is enough. With retain set to false, WebView does not remember the
            // answer, so the next request from this origin comes back here.
            callback?.invoke(origin, true, false)
        } else {
            // The answer comes back in BaseWebActivity.onRequestPermissionsResult (code 102).
            ActivityCompat.requestPermissions(activity, arrayOf(fine, coarse), 102)
        }
    }
}
