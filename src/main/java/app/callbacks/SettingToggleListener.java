/*
 * Saves a settings switch's checked state as a preference flag: id 0 controls PREF_QR_SETTING and
 * any other id controls PREF_SHAKE_SETTING.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.dortador.wipoint.activity.SettingActivity;

import app.sensor.PrefsStore;

public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int settingId;

    public SettingToggleListener(int settingId) {
        this.settingId = settingId;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // The new checked state is stored immediately on each change, with no confirmation.
        if (settingId == 0) {
            int defaultValue = SettingActivity.defaultValue;
            PrefsStore.getPrefs().putFlag("PREF_QR_SETTING", checked);
        } else {
            int defaultValue = SettingActivity.defaultValue;
            PrefsStore.getPrefs().putFlag("PREF_SHAKE_SETTING", checked);
        }
    }
}
