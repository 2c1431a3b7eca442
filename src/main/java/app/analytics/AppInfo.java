/*
 * Holds four descriptive app fields that can be merged into another instance and rendered as text
 * through the shared field formatter; when merging, only non-empty values overwrite.
 */
package app.analytics;

import android.text.TextUtils;

import app.model.MergeableData;

import java.util.HashMap;

public final class AppInfo extends MergeableData {
  // App installer id.
  public String appInstallerId;
  // App id.
  public String appId;
  // App version.
  public String appVersion;
  // App name.
  public String appName;

  @Override
  public final void mergeFrom(MergeableData data) {
    // The cast throws ClassCastException unless data is an AppInfo; values are copied from this
    // instance into the argument.
    mergeInto((AppInfo) data);
  }

  // Copies the non-empty values of this instance into the given one.
  public final void mergeInto(AppInfo appInfo) {
    // TextUtils.isEmpty treats null and "" alike, so an empty field here never clears a value
    // already set on the target.
    if (!TextUtils.isEmpty(this.appName)) {
      appInfo.appName = this.appName;
    }
    if (!TextUtils.isEmpty(this.appVersion)) {
      appInfo.appVersion = this.appVersion;
    }
    if (!TextUtils.isEmpty(this.appId)) {
      appInfo.appId = this.appId;
    }
    if (!TextUtils.isEmpty(this.appInstallerId)) {
      appInfo.appInstallerId = this.appInstallerId;
    }
  }

  @Override
  public final String toString() {
    // Null fields are still put in the map, so all four keys reach the formatter.
    HashMap map = new HashMap();
    map.put("appName", this.appName);
    map.put("appVersion", this.appVersion);
    map.put("appId", this.appId);
    map.put("appInstallerId", this.appInstallerId);
    return MergeableData.formatFields((int) 0, map);
  }
}
