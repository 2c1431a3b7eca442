/*
 * Keeps the application's foreground bookkeeping as the platform reports activity lifecycle
 * events. Start and stop move a shared counter up and down. Resume records the current activity,
 * and destroy clears it only if it is still that activity. Creation marks the application
 * initialized.
 */
package com.google.android.gms.internal.measurement

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dortador.wipoint.DaisoApplication
import java.util.Date

/**
 * Activity lifecycle callbacks; kind 3 keeps DaisoApplication's foreground state: the resumed
 * activity, how many activities are started, and when the app last went to the background.
 */
class j1_2(private val kind: Int, private val app: DaisoApplication) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        app.initialized = true
    }

    override fun onActivityStarted(activity: Activity) {
        app.activeCount++
    }

    override fun onActivityResumed(activity: Activity) {
        app.currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        // When moving from A to B, B starts (count 2) before A stops (count 1), so lastDate is
        // stamped only when the last visible activity stops and the count reaches 0.
        app.activeCount--
        if (app.activeCount <= 0) app.lastDate = Date()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check matters: if A is destroyed after B has resumed, B stays recorded.
        if (app.currentActivity === activity) app.currentActivity = null
    }
}
