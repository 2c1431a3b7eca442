/*
 * Builds the settings screen from its layout and wires each control to stored state or an action.
 * The two switches start from PrefsStore booleans and then pass changes to SettingToggleListener
 * instances, told apart by the number each is built with. The cache row opens a ConfirmDialog
 * whose action slot goes to ActionClickListener. The back icon finishes the activity, and the
 * version label shows the application's versionName. The companion exposes recursive file deletion
 * to Java callers as a static method.
 */
package com.dortador.wipoint.activity

import android.os.Bundle
import android.widget.CompoundButton
import android.widget.TextView
import app.barcode.ConfirmDialog
import app.callbacks.ActionClickListener
import app.callbacks.BaseWebActivity
import app.callbacks.SettingToggleListener
import app.res.IdRes
import app.res.LayoutRes
import app.res.StringIds
import app.sensor.PrefsStore
import app.util.TextFormatter
import com.dortador.wipoint.DaisoApplication
import com.dortador.wipoint.R
import java.io.File

/**
 * The settings screen (daisoapp://showSetting): the QR-brightness and shake switches, the cache
 * delete and the app version.
 */
class SettingActivity : BaseWebActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_setting)
        TextFormatter.configure(this)
        val prefs = PrefsStore.getInstance()
        // The defaults are the ones the readers use: brightnessMax (false) and MainActivity (true).
        findViewById<CompoundButton>(IdRes.sw_qr).apply {
            isChecked = prefs.getBoolean("PREF_QR_SETTING", false)
            // isChecked is set before the listener is attached, so loading the stored value does
            // not fire the listener.
            setOnCheckedChangeListener(SettingToggleListener(0))
        }
        findViewById<CompoundButton>(IdRes.sw_shake).apply {
            isChecked = prefs.getBoolean("PREF_SHAKE_SETTING", true)
            setOnCheckedChangeListener(SettingToggleListener(1))
        }
        findViewById<TextView>(IdRes.tv_version).text = DaisoApplication.versionName
        findViewById<TextView>(IdRes.tv_cache_delete).setOnClickListener {
            val dialog = ConfirmDialog(this, "", getString(R.string.setting_cache_delete_msg))
            // As in the app's other dialogs, the OK slot (also hit by a touch outside) closes and
            // the cancel slot acts: ActionClickListener kind 3 deletes the cache.
            dialog.setConfirmButton({ dialog.dismiss() }, getString(StringIds.dialog_close))
            dialog.setCancelButton(ActionClickListener(dialog, this, 3), getString(StringIds.dialog_delete))
            dialog.show()
        }
        // findViewById returns null when the layout has no such view, so a layout without the back
        // icon just gets no click handler.
        findViewById<android.view.View>(IdRes.iv_back)?.setOnClickListener { finish() }
    }

    companion object {
        @JvmField var defaultValue = 0

        /**
         * Kotlin's deleteRecursively keeps going past failures and returns true only if everything
         * was removed, so false can follow a partial delete.
         */
        @JvmStatic
        fun deleteRecursively(file: File): Boolean = file.deleteRecursively()
    }
}
