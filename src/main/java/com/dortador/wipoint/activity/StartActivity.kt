/*
 * Shows the start layout, requests a messaging token and runs a background TaskRunner on its own
 * executor thread, then, once onSplashReady is called, opens MainActivity and closes itself.
 * onSplashReady reads the same launch intent that onCreate sees, forwarding its view data and any
 * push URL as extras on the new intent, so both methods work off the intent this activity was
 * started with.
 */
package com.dortador.wipoint.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.BaseWebActivity
import app.core.DispatchAdapter
import app.res.LayoutRes
import app.tasks.TaskRunner
import com.google.firebase.messaging.FirebaseMessaging
import app.util.TextFormatter
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Entry activity. It registers a messaging callback, requests a token, starts a background task
 * and later hands off to MainActivity through onSplashReady.
 */
class StartActivity : BaseWebActivity() {

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

                    TextFormatter.configure(this)
                    TextFormatter.configureWindow(this.getWindow(), this)

                    // The view is inflated with no parent, and the null check turns a failed
                    // inflate into a NullPointerException named rootView before the
                    // ConstraintLayout cast is tried.
                    val r = layoutInflater.inflate(LayoutRes.activity_start, null, false)
                    if (r == null) {
                        throw NullPointerException("rootView")
                    }
                    // The cast throws ClassCastException if the layout root is not a
                    // ConstraintLayout.
                    this.setContentView(r as ConstraintLayout)

            // The token result is delivered on the main thread; DispatchAdapter(2) ignores it.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(this, DispatchAdapter(2))

            val executor: Executor = Executors.newSingleThreadExecutor()
            Handler(Looper.getMainLooper())
            // TaskRunner is handed this activity and runs on the executor's thread, not on the
            // main thread.
            executor.execute(TaskRunner(12, this))

                if (this.getIntent() != null)
                {
                    val deepLink = this.getIntent().getData()
                    deepLink?.getQueryParameter("p1")
                }
    }

    fun onSplashReady()
    {
                // The new intent starts empty, so only the extras copied below reach MainActivity.
                val i = Intent(this, MainActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                val intentFlag = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
                getIntent().addFlags(intentFlag)

                // Only VIEW launches forward link data; getData() can be null, in which case the
                // scheme and path extras are stored as null.
                if("android.intent.action.VIEW" == this.getIntent().getAction()) {
                    i.putExtra("INTENT_DATA_STRING", this.getIntent().getDataString());
                    i.putExtra("INTENT_SCHEME", this.getIntent().getData()?.getScheme());
                    i.putExtra("INTENT_PATH", this.getIntent().getData()?.getPath());
                }

                val pushUrl = this.getIntent().getStringExtra("INTENT_PUSH_MOVE_URL")
                // A null or empty push URL is not forwarded, so MainActivity sees the extra only
                // when it has content.
                if (pushUrl != null && pushUrl.length != 0) {
                    i.putExtra("INTENT_PUSH_MOVE_URL", pushUrl)
                }

                            this.startActivity(i)

            this.finish()

        // Passing 0 for both animations removes the transition, matching
        // FLAG_ACTIVITY_NO_ANIMATION on the new intent.
        this.overridePendingTransition(0, 0)
    }

    companion object {
                const val DEFAULT_FLAGS = 0
    }
}
