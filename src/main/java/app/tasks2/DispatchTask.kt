/*
 * Packs many unrelated small jobs into one Runnable. The object is built with a receiver, an
 * integer id and one argument, and run() picks the branch for that id. Each branch casts the
 * receiver and argument to the types it expects and then works only on them. Some branches change
 * fields of the receiver, such as a player's pending acknowledgements, a queue's pending count or
 * a source period's seek state. Some take the receiver's own locks to do so. Callers must pair
 * each id with matching receiver and argument types, because a mismatch fails at the cast when
 * run() executes.
 */
package app.tasks2

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.YuvImage
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.ScaleGestureDetector
import android.view.Surface
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.camera.view.PreviewView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.profileinstaller.ProfileInstallerInitializer

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.metrics.AppStartTrace
import com.dortador.wipoint.activity.BarcodeScanActivity
import com.dortador.wipoint.activity.MainActivity
import com.dortador.wipoint.activity.SubWebActivity

import transport.RuntimeHolder
import transport.TransportImpl

import state.StateHolder

import video.VideoEventDispatcher
import video.VideoInfo

import app.util.ErrorLogger

import camera.core.AnalysisUseCase
import camera.core.CameraChooser
import camera.core.PreviewUseCase

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Arrays
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

import camera.internal.ConfigProvider
import camera.internal.ConfigValidator
import camera.internal.PreviewConfig

import player.IndexedItem
import player.PlaybackInfoUpdate
import player.PlayerException
import player.PlayerImpl
import player.PlayerInternal
import player.PlayerMessage
import player.PlaylistTimeline

import source.SourcePeriod

import app.push2.AppState
import app.push2.TraceBuilder
import app.push2.TraceMetric

import extract.DurationOnlySeekMap
import extract.SeekMap

import app.camera2.CameraConfigProvider
import app.callbacks.ZoomScaleListener
import app.core2.ResultParams

import analysis.AnalysisBuilder
import checks.Checks
import components.DeferredProvider
import components.LazySet
import decode.MetadataKey
import dispatch.ListenerHolder
import futures.ResultFuture
import ids.IdFetcher
import inject.ValueProvider
import listeners.EventListener
import loading.TaskQueue
import metrics.MetricDispatcher
import metrics.PendingMetric
import observers.StateListener
import perf.PerfPreferences
import priority.Priority
import reporting.EventReporter
import scanner.CaptureManager
import scanner.ResultCallback
import scanner.ScanResult
import scanning.FrameAnalyzer
import sessions.SessionReference
import surfaces.SurfaceHolderView
import tasks.CompletionHolder
import threads.PriorityThreadFactory
import threads.SettableTask
import touch.TouchForwarder
import wrappers.AnalyzerWrapper

/** Runs one of several small tasks, chosen by [taskId], on [target] with [argument]. */
class DispatchTask(val target: Any?, val taskId: Int, val argument: Any?) :
    Runnable {

    /**
     * Works by a single when over taskId, so the work done depends only on the id given at
     * construction. A wrong receiver or argument type for that id throws ClassCastException from
     * the cast at the start of the branch.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                target as ProfileInstallerInitializer
                val context = argument as Context
                val handler = HandlerFactory.create(Looper.getMainLooper())
                // Delay of 5000 ms plus up to one second of jitter.
                val delay = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(ContextTask(context, 0), (delay + 5000).toLong())
            }

            1 -> (target as JobInfoSchedulerService).jobFinished((argument as JobParameters), false)

            2 -> {
                val player = target as PlayerImpl
                val update = argument as PlaybackInfoUpdate
                // Acknowledgements are subtracted first, and the rest of the update is applied
                // only once the count reaches zero. For example, with 3 pending and an update that
                // acknowledges 3, the count drops to 0 and the update is applied; an update that
                // acknowledges 1 leaves 2 and only stores the reasons.
                player.pendingAcks -= update.operationAcks
                val remainingAcks = player.pendingAcks
                // The discontinuity and change reasons are stored even when the update is not yet
                // applied, so a later update that brings the count to zero still reports them.
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                if (update.hasChangeReason) {
                    player.pendingChangeReason = update.changeReason
                }
                if (remainingAcks == 0) {
                    val newTimeline = update.playbackInfo.timeline
                    // Only a change from a non-empty to an empty timeline resets the masking index
                    // and position; an empty timeline that stays empty leaves them unchanged.
                    if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingIndex = -1
                        player.maskingPositionMs = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        // The new timeline is cast to PlaylistTimeline, and its child timelines
                        // are handed to the source holders by position, one each. checkState fails
                        // if the two counts differ.
                        val timelines = Arrays.asList(
                            *(
                                    (newTimeline as PlaylistTimeline).timelines
                                    )
                        )
                        Checks.checkState(timelines.size == player.sourceHolders.size)
                        for (i in timelines.indices) {
                            player.sourceHolders[i].timeline = timelines[i]
                        }
                    }
                    var positionDiscontinuity = true
                    var discontinuityPositionUs = -9223372036854775807L
                    // A pending discontinuity is dropped when the update stays in the same period
                    // and its requested position equals the recorded discontinuity start.
                    // Otherwise its position is worked out below.
                    if (player.pendingDiscontinuity) {
                        if (update.playbackInfo.periodId == player.playbackInfo.periodId &&
                            update.playbackInfo.requestedPositionUs == player.playbackInfo.discontinuityStartUs
                        ) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            // For a non-ad period in a non-empty timeline, the period's offset in
                            // its window is added to the requested position. For example, a
                            // requested 2,000,000 us with positionInWindowUs 500,000 gives
                            // 2,500,000 us. Otherwise the requested position is used unchanged.
                            if (!newTimeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                                val info = update.playbackInfo
                                val periodId = info.periodId
                                val requestedPositionUs = info.requestedPositionUs
                                val period = player.period
                                newTimeline.getPeriodByUid(periodId.uid, period)
                                discontinuityPositionUs = requestedPositionUs + period.positionInWindowUs
                            } else {
                                discontinuityPositionUs = update.playbackInfo.requestedPositionUs
                            }
                        }
                    } else {
                        discontinuityPositionUs = -9223372036854775807L
                        positionDiscontinuity = false
                    }
                    // The pending flag is cleared before the player info is updated, so each
                    // discontinuity is reported with only one update.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(
                        update.playbackInfo,
                        1,
                        player.pendingChangeReason,
                        false,
                        positionDiscontinuity,
                        player.pendingDiscontinuityReason,
                        discontinuityPositionUs,
                        -1
                    )
                }
            }
            3 -> {
                target as PlayerInternal
                val message = argument as PlayerMessage
                try {
                    synchronized(message) {}
                    try {
                        // The finally block marks the message as processed even when handleMessage
                        // throws. A PlayerException is logged and then rethrown wrapped in
                        // RuntimeException, so the failure still reaches the thread that runs this
                        // task.
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        message.markAsProcessed(true)
                    }
                } catch (o: PlayerException) {
                    ErrorLogger.logError(
                        "ExoPlayerImplInternal",
                        "Unexpected error delivering message on external thread.",
                        o
                    )
                    throw RuntimeException(o)
                }
            }
            4 -> {
                val holder = target as ListenerHolder
                val text = argument as String
                (holder.listener as EventListener).onMessage(text)
            }

            5 -> {
                val reference = target as SessionReference
                val indexedItem = argument as IndexedItem
                val manager = reference.manager
                // A session is acquired only while the manager's refCount is non-zero and this
                // reference has not been released. The !! throws if the manager has no looper at
                // that point. On success the reference is added to the manager's references.
                if (manager.refCount != 0 && !reference.released) {
                    val looper = manager.looper!!
                    reference.session = manager.acquireSession(looper, reference.eventDispatcher, indexedItem, false)
                    manager.references.add(reference)
                }
            }

            6 -> {
                val queue = target as TaskQueue
                val runnable = argument as Runnable
                // Every change to pending happens under the queue lock, and nothing happens once
                // the queue is released. For example, with pending at 2 the first run leaves 1 and
                // does nothing more; the second reaches 0, marks the queue started and runs the
                // runnable.
                synchronized(queue.lock) {
                    if (!queue.released) {
                        queue.pending -= 1L
                        val remaining = queue.pending
                        if (remaining <= 0L) {
                            val illegalStateException: IllegalStateException =
                                if (remaining < 0L) {
                                    IllegalStateException()
                                } else {
                                    queue.markStarted()
                                    try {
                                        runnable.run()
                                        // Returning here skips the fail call below, so a runnable
                                        // that completes normally never fails the queue.
                                        return@synchronized
                                    } catch (e: IllegalStateException) {
                                        e
                                    } catch (e: Exception) {
                                        IllegalStateException(e)
                                    }
                                }
                            queue.fail(illegalStateException)
                        }
                    }
                }
            }

            7 -> {
                val sourcePeriod = target as SourcePeriod
                val seekMap = argument as SeekMap
                // When metadata is present, the stored seek map is replaced by a
                // DurationOnlySeekMap, so seeking is not taken from the given map. The duration,
                // however, is still read from the given map in the next line.
                sourcePeriod.seekMap =
                    if (sourcePeriod.metadata == null) seekMap else DurationOnlySeekMap(-9223372036854775807L)
                sourcePeriod.durationUs = seekMap.getDurationUs()
                // The period counts as live only when its length is -1 and the map's duration
                // equals -9223372036854775807; both are required.
                val isLive = sourcePeriod.length == -1L && seekMap.getDurationUs() == -9223372036854775807L
                sourcePeriod.isLive = isLive
                sourcePeriod.dataType = if (isLive) 7 else 1
                sourcePeriod.listener.onSourceInfoRefreshed(
                    sourcePeriod.durationUs,
                    seekMap.isSeekable(),
                    sourcePeriod.isLive
                )
                // maybeFinishPrepare is called only before preparation has completed, so repeated
                // seek-map updates do not prepare the period twice.
                if (!sourcePeriod.prepared) {
                    sourcePeriod.maybeFinishPrepare()
                }
            }

            8 -> {
                val holder = target as StateHolder
                val listener = argument as StateListener
                // The value is read under the holder's lock, but the listener is called after the
                // lock is released. The listener therefore runs without holding holder.lock and
                // may see a value that has since been replaced.
                val value = synchronized(holder.lock) {
                    holder.value
                }
                listener.onStateChanged(value)
            }

            9 -> {
                val dispatcher = target as VideoEventDispatcher
                val text = argument as String
                dispatcher.listener.onMessage(text)
            }

            10 -> {
                val dispatcher = target as VideoEventDispatcher
                val videoInfo = argument as VideoInfo
                dispatcher.listener.onVideoInfo(videoInfo)
            }

            11 -> {
                val dispatcher = target as VideoEventDispatcher
                val exception = argument as Exception
                dispatcher.listener.onError(exception)
            }

            12 -> {
                val holderView = target as SurfaceHolderView
                val texture = argument as SurfaceTexture?

                val oldTexture = holderView.surfaceTexture
                val oldSurface = holderView.surface

                // The new surface is built and stored, and every listener's owner is switched to
                // it, before the old texture and surface are released. No listener is left
                // pointing at a surface that has already been released.
                val newSurface = Surface(texture)
                holderView.surfaceTexture = texture
                holderView.surface = newSurface


                for (listener in holderView.listeners) {
                    listener.owner.setSurface(newSurface)
                }

                oldTexture?.release()
                oldSurface?.release()
            }

            13 -> {
                val deferred = target as DeferredProvider
                val valueProvider = argument as ValueProvider<*>
                // The delegate may be set once only. A second call finds it no longer equal to
                // NOT_PROVIDED and throws before it changes anything.
                if (deferred.delegate !== DeferredProvider.NOT_PROVIDED) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The handler is taken and cleared, and the delegate is set, in one synchronized
                // block. The handler is then called outside the lock with the new provider.
                val handler = synchronized(deferred) {
                    val current = deferred.handler
                    deferred.handler = null
                    deferred.delegate = valueProvider
                    current
                }
                handler.handle(valueProvider)
            }

            14 -> {
                val lazySet = target as LazySet
                val valueProvider = argument as ValueProvider<*>
                synchronized(lazySet) {
                    // Until values exists, providers are queued without calling get(). After that,
                    // each provider's value is fetched at once and added.
                    if (lazySet.values == null) lazySet.pendingProviders.add(valueProvider)
                    else lazySet.values.add(valueProvider.get())
                }
            }

            16 -> {
                val threadFactory = target as PriorityThreadFactory
                val runnable = argument as Runnable
                // The priority and the optional StrictMode policy are applied to the current
                // thread, that is the thread running this task, before the runnable starts; a null
                // policy leaves the thread's policy unchanged.
                Process.setThreadPriority(threadFactory.priority)
                val policy = threadFactory.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                runnable.run()
            }

            17 -> {
                val callable = target as Callable<*>
                val taskCompletionSource = argument as CompletionHolder
                try {
                    // Completes the holder's future with either the callable's result or the
                    // Exception it threw, so a waiter always receives one of the two.
                    val result = callable.call()
                    (taskCompletionSource.future as SettableTask<Any?>).set(result)
                } catch (e: Exception) {
                    (taskCompletionSource.future as SettableTask<Any?>).setError(e)
                }
            }

            18 -> {
                val reporter = target as EventReporter
                val latch = argument as CountDownLatch
                try {
                    val transport = reporter.transport
                    val highest = Priority.HIGHEST
                    // Only a TransportImpl is uploaded, with its context raised to
                    // Priority.HIGHEST. Any other transport is only logged as a warning, when that
                    // level is enabled for the tag.
                    if (transport is TransportImpl) {
                        val event = transport.context.withPriority(highest)
                        RuntimeHolder.getInstance().uploader.upload(event, 1)
                    } else {
                        val tag = com.bumptech.glide.d_2.l("ForcedSender")
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport))
                        }
                    }
                } catch (e: SQLException) {
                }
                // The latch is counted down after the try block, so waiters are released whether
                // the upload succeeded, was skipped for the wrong transport type, or failed with
                // SQLException.
                latch.countDown()
            }

            20 -> {
                val firebaseMessaging = target as FirebaseMessaging
                val completion = argument as ResultParams
                try {
                    // Whatever a() returns becomes the result, and any Exception it throws is
                    // delivered to the same completion instead.
                    completion.setResult(firebaseMessaging.a())
                } catch (e2: Exception) {
                    completion.setException(e2)
                }
            }

            21 -> {
                val fetcher = target as IdFetcher
                val completion = argument as ResultParams
                try {
                    // The fetched value, or the Exception thrown while fetching it, completes the
                    // holder; nothing is rethrown to the caller.
                    completion.setResult(fetcher.fetch())
                } catch (e3: Exception) {
                    completion.setException(e3)
                }
            }

            22 -> {
                val perfPreferences = target as PerfPreferences
                val context = argument as Context?
                if (perfPreferences.preferences == null && context != null) {
                    // The shared preferences are opened once. The branch does nothing when they
                    // are already set or when no context was given.
                    perfPreferences.preferences =
                        context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }

            23 -> {
                val appStartTrace = target as AppStartTrace
                appStartTrace.Y.log(
                    (argument as TraceBuilder).l() as TraceMetric,
                    AppState.FOREGROUND_BACKGROUND
                )
            }

            24 -> {
                (target as MetricDispatcher).dispatch(
                    (argument as PendingMetric).message,
                    (argument as PendingMetric).appState
                )
            }


            25 -> {
                val callback = target as ResultCallback
                val scanResult = argument as ScanResult
                val manager = callback.manager as CaptureManager
                val returnImage = manager.returnImage
                val activity = manager.activity
                var imagePath: String? = null

                // The image path is filled in only when the manager asks for the image and the
                // temporary file is written. Otherwise no image-path extra is added to the intent.
                if (returnImage) {
                    val source = scanResult.source
                    val frame = source.frame
                    val rect = Rect(0, 0, frame.width, frame.height)
                    val yuvImage = YuvImage(frame.data, source.imageFormat, frame.width, frame.height, null)
                    val os = ByteArrayOutputStream()
                    // The YUV frame is compressed to JPEG at quality 90 and decoded back with
                    // inSampleSize 2, which halves each side. For example, a 1280x720 frame
                    // becomes a 640x360 bitmap.
                    yuvImage.compressToJpeg(rect, 90, os)
                    val jpegBytes = os.toByteArray()
                    val options = BitmapFactory.Options()
                    options.inSampleSize = 2
                    val bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.size, options)
                    val rotation = source.rotation

                    val bitmapFinal: Bitmap
                    // The bitmap is rotated by the source rotation in degrees only when that
                    // rotation is non-zero; otherwise the decoded bitmap is used as it is.
                    if (rotation != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(rotation.toFloat())
                        bitmapFinal = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
                    } else {
                        bitmapFinal = bitmap
                    }

                    // The rotated bitmap is written as a JPEG at quality 100 to a new file in the
                    // activity's cache directory. An IOException is only logged, so the scan
                    // result is still returned without an image.
                    try {
                        val tempFile = File.createTempFile("barcodeimage", ".jpg", activity.cacheDir)
                        val fos = FileOutputStream(tempFile)
                        bitmapFinal.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.close()
                        imagePath = tempFile.absolutePath
                    } catch (ioe: IOException) {
                        Log.w("k", "Unable to create temporary file and store bitmap! $ioe")
                    }
                }

                val intent = Intent("com.google.zxing.client.android.SCAN")
                intent.addFlags(524288)

                intent.putExtra("SCAN_RESULT", scanResult.result.text)
                val result = scanResult.result
                intent.putExtra("SCAN_RESULT_FORMAT", result.format.toString())
                val byteArray = result.rawBytes
                // Raw bytes are attached only when present and non-empty.
                if (byteArray != null && byteArray.size > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", byteArray)
                }

                val meta = result.metadata
                if (meta != null) {
                    // Each metadata entry is added only if it exists. Orientation is read as a
                    // Number and the error-correction level as a String.
                    if (meta.containsKey(MetadataKey.UPC_EAN_EXTENSION)) {
                        intent.putExtra(
                            "SCAN_RESULT_UPC_EAN_EXTENSION",
                            meta[MetadataKey.UPC_EAN_EXTENSION].toString()
                        )
                    }
                    val orientation = meta[MetadataKey.ORIENTATION] as Number?
                    if (orientation != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.toInt())
                    }
                    val ec = meta[MetadataKey.ERROR_CORRECTION_LEVEL] as String?
                    if (ec != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ec)
                    }
                    val byteSegments =
                        meta[MetadataKey.BYTE_SEGMENTS] as MutableIterable<ByteArray?>?
                    if (byteSegments != null) {
                        // Byte segments are numbered from zero in iteration order. For example,
                        // two segments become SCAN_RESULT_BYTE_SEGMENTS_0 and
                        // SCAN_RESULT_BYTE_SEGMENTS_1.
                        var i = 0
                        for (byteSegment in byteSegments) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_$i", byteSegment)
                            i++
                        }
                    }
                }

                if (imagePath != null) {
                    intent.putExtra(
                        "SCAN_RESULT_IMAGE_PATH",
                        imagePath
                    )
                }

                // The result is set before closeAndFinish, so the finished activity returns this
                // intent with result code -1.
                activity.setResult(-1, intent)
                manager.closeAndFinish()
            }

            26 -> {
                val future = target as ResultFuture<*>
                val activity = argument as BarcodeScanActivity

                // get() waits until the future has its value, so this branch blocks its thread
                // until the provider is ready.
                val provider = future.get()
                val bind = provider as androidx.camera.lifecycle.d_2
                val cameraConfig = CameraConfigProvider(1)
                // The preview config is validated before the use case is built, and the preview is
                // then fed the activity's preview-view surface provider.
                val config = PreviewConfig(ConfigProvider.from(cameraConfig.config))
                ConfigValidator.validate(config)
                val preview = PreviewUseCase(config)
                preview.setSurfaceProvider(activity.previewView.surfaceProvider)
                val selectCamName = CameraChooser.DEFAULT_BACK_CAMERA
                val analysisConfig = AnalysisBuilder(7).buildConfig()
                ConfigValidator.validate(analysisConfig)
                val analysis = AnalysisUseCase(analysisConfig)
                val cameraExecutor = activity.cameraExecutor
                val analyzer = FrameAnalyzer(8, activity)
                // The analyzer and executor are set on the runner while holding both the analysis
                // lock and the runner lock. notifyActive is called only when no analyzer was set
                // before, so replacing an analyzer does not notify again.
                synchronized(analysis.analyzerLock) {
                    val runner = analysis.analyzerRunner
                    val derivedAnalyzer = AnalyzerWrapper(7, analyzer)
                    synchronized(runner.lock) {
                        runner.analyzer = derivedAnalyzer
                        runner.executor = cameraExecutor
                    }
                    if (analysis.analyzer == null) {
                        analysis.notifyActive()
                    }
                    analysis.analyzer = analyzer
                }
                // Binding failures are ignored.
                try {
                    bind.c()
                    // The back camera is bound to the activity's lifecycle with both use cases.
                    // Its info and control are then given to a pinch-zoom listener that handles
                    // touches on the preview view.
                    val camera = bind.a(activity, selectCamName, preview, analysis)
                    val cameraInfo2 = camera.cameraInfo
                    val cameraControl = camera.cameraControl
                    val scaleGestureDetector =
                        ScaleGestureDetector(activity, ZoomScaleListener(cameraInfo2, cameraControl))
                    val binding3 = activity.binding
                    (binding3.previewView as PreviewView).setOnTouchListener(TouchForwarder(1, scaleGestureDetector))
                } catch (r: Exception) {}
            }

            // The message string is forwarded to MainActivity; the next id does the same for
            // SubWebActivity.
            27 -> (target as MainActivity).handleMessage((argument as String))
            28 -> (target as SubWebActivity).handleMessage((argument as String))

            else -> {
                // Any id without its own branch, such as 15 or 19, lands here. The casts then
                // throw if the receiver and argument are not a CoordinatorLayout and a
                // FrameLayout.
                val coordinatorLayout = target as CoordinatorLayout
                val frameLayout = argument as FrameLayout
                val params = coordinatorLayout.layoutParams as ViewGroup.MarginLayoutParams
                // Requests a new layout pass for the frame layout only; the coordinator's layout
                // params are read but not changed.
                frameLayout.requestLayout()
            }
        }
    }
}
