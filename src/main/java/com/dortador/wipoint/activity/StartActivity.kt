package com.dortador.wipoint.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.a_2
import app.callbacks.BaseWebActivity
import app.core.DispatchAdapter
import lifecycle.LifecycleFragment
import push.SingletonInstance
import pushtask.ResultCallback
import pushtask.RetryScheduler
import app.res.LayoutRes
import startup.TaskRunner
import tasks.ListenerWrapper
import tasks.MainThreadExecutor
import tasks.TaskOnStopCallback
import app.util.TextFormatter
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Entry activity. It registers a messaging callback, requests a token, starts a background task
 * and later hands off to MainActivity through openMainActivity.
 */
class StartActivity : BaseWebActivity() {

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

                    TextFormatter.configure(this)
                    TextFormatter.configureWindow(this.getWindow(), this)

                    // Inflated with no parent, so the root must be a ConstraintLayout or the cast
                    // below throws.
                    val r = layoutInflater.inflate(LayoutRes.activity_start, null, false)
                    if (r == null) {
                        throw NullPointerException("rootView")
                    }
                    this.setContentView(r as ConstraintLayout)

            val messaging = SingletonInstance.getInstance()
            val callback = ResultCallback(1, messaging)
            val registry = messaging.registry
            // The callback is added before the check below, so the set is never empty there and
            // scheduling always happens once here. Re-entering the same monitor is allowed on the
            // JVM.
            synchronized(registry) {
                (registry.listeners as MutableSet<Any?>).add(callback)
                synchronized(registry) {
                    if (!(registry.listeners as Set<*>).isEmpty()) {
                        (registry.scheduler as RetryScheduler).schedule(0L)
                    }
                }
            }

            val tokenTask = messaging.requestToken()
            // Results of the token task are delivered through the main-thread executor.
            val listener = ListenerWrapper(MainThreadExecutor.instance, DispatchAdapter(2))
            tokenTask.listenerQueue.add(listener)

            // Bind the listener to this activity's lifecycle fragment so it is released on stop
            val instances = LifecycleFragment.instances
            // The cache holds the fragment weakly, keyed by this activity, so it never keeps the
            // fragment alive by itself.
            var fragment = (instances[this] as WeakReference<*>?)?.get() as LifecycleFragment?
            if (fragment == null) {
                try {
                    // Any other fragment under this tag is reported as IllegalStateException
                    // rather than a bare cast failure.
                    fragment = supportFragmentManager.findFragmentByTag("SupportLifecycleFragmentImpl") as LifecycleFragment?
                } catch (e: ClassCastException) {
                    throw IllegalStateException(
                        "Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl",
                        e
                    )
                }
                // A new fragment is added under the same tag when none is found or the found one
                // has v0 set.
                if (fragment == null || fragment.v0) {
                    fragment = LifecycleFragment()
                    val fragmentManager = supportFragmentManager
                    val transaction = a_2(fragmentManager)
                    transaction.f(0, fragment, "SupportLifecycleFragmentImpl", 1)
                    transaction.d(true)
                }
                // Caching it here lets the next lookup for this activity skip the fragment
                // manager.
                instances[this] = WeakReference(fragment)
            }
            val lifecycleFragment: LifecycleFragment = fragment

            // The lock on the fragment keeps concurrent callers from creating two
            // TaskOnStopCallback instances for it.
            val stopCallback: TaskOnStopCallback = synchronized(lifecycleFragment) {
                (lifecycleFragment.getCallbackOrNull(TaskOnStopCallback::class.java, "TaskOnStopCallback") as TaskOnStopCallback?)
                    ?: TaskOnStopCallback(lifecycleFragment)
            }
            synchronized(stopCallback.listeners) {
                // Held weakly, so the stop callback does not keep the listener alive.
                stopCallback.listeners.add(WeakReference(listener))
            }
            // The task may already have finished before the listener was queued, so queued
            // listeners are dispatched now.
            tokenTask.dispatchIfComplete()

            val executor: Executor = Executors.newSingleThreadExecutor()
            Handler(Looper.getMainLooper())
            executor.execute(TaskRunner(12, this))

                if (this.getIntent() != null)
                {
                    val deepLink = this.getIntent().getData()
                    deepLink?.getQueryParameter("p1")
                }
    }

    fun openMainActivity()
    {
                val i = Intent(this, MainActivity::class.java)
                i.addFlags(65536)
                val intentFlag = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
                getIntent().addFlags(intentFlag)

                // Only VIEW intents forward their data. Scheme and path are null when the intent
                // has no data URI.
                if("android.intent.action.VIEW" == this.getIntent().getAction()) {
                    i.putExtra("INTENT_DATA_STRING", this.getIntent().getDataString());
                    i.putExtra("INTENT_SCHEME", this.getIntent().getData()?.getScheme());
                    i.putExtra("INTENT_PATH", this.getIntent().getData()?.getPath());
                }

                val pushUrl = this.getIntent().getStringExtra("INTENT_PUSH_MOVE_URL")
                // A null or empty push URL is not forwarded.
                if (pushUrl != null && pushUrl.length != 0) {
                    i.putExtra("INTENT_PUSH_MOVE_URL", pushUrl)
                }

                            this.startActivity(i)

            this.finish()

        // Called after finish so that closing this screen runs without a transition animation.
        this.overridePendingTransition(0, 0)
    }

    companion object {
                const val DEFAULT_FLAGS = 0
    }
}
