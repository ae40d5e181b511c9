/*
 * Runs one deferred action picked by kind, casting target and payload to the types that branch
 * expects, so a mismatched pairing fails with ClassCastException only when run. Branches update
 * media playback state, forward video events to a collector or listeners, swap rendering surfaces,
 * set thread priority before running work, and complete futures or task sources from a call's
 * result or exception. They also force a report upload and update UI. Kinds with no branch of
 * their own, such as 2 and 10, fall into the final else.
 */
package app.work

import android.content.Intent
import android.database.SQLException
import android.graphics.SurfaceTexture
import android.os.StrictMode
import android.util.Log
import android.view.Surface
import android.widget.TextView

import com.fasterxml.jackson.annotation.i0_2
import com.google.android.datatransport.Priority
import com.google.android.exoplayer2.m0_2
import com.google.android.exoplayer2.z_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.stripe.hcaptcha.HCaptchaError
import com.stripe.hcaptcha.webview.HCaptchaJSInterface

import analytics.ErrorEvent
import analytics.EventCollector
import analytics.StringEvent
import callbacks.ValueConsumer
import common.ListenerEvent
import components.LazyValueSet
import components.OnceProvider
import concurrent.DelegatingFuture
import concurrent.PriorityThreadFactory
import display.TextureSurfaceHolder
import extractor.SeekIndex
import extractor.UnseekableIndex
import inject.ValueProvider
import overlay.TextOverlay
import reporting.ReportQueue
import source.StreamMediaPeriod
import transport.TransportHub
import transport.TransportImpl
import util.ValueHolder
import video.EcdhKeyAgreement
import video.VideoEventListener
import video.VideoSizeInfo

import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

import xyz.valsazo.gptx.mvp.digging.nft.NftMarketActivity

/**
 * Runs one of several deferred actions; [kind] selects the action, [target] and [payload] are its inputs.
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Runnable {

    /** Hands the provider to the waiting handler; a provider can be set only once. */
    private fun provide2() {
        val taskCompletionSource = target as OnceProvider
        val task = payload as ValueProvider
        // A delegate still equal to EMPTY means nothing has been provided yet, and any other value
        // makes a second call throw.
        if (taskCompletionSource.delegate !== OnceProvider.EMPTY) {
            throw IllegalStateException("provide() can be called only once.")
        }
        // The pending handler is taken and cleared and the delegate installed under one lock, so
        // both change together; the handler is then called outside the lock with the new provider.
        val callback = synchronized(taskCompletionSource) {
            val tailcall = taskCompletionSource.handler
            taskCompletionSource.handler = null
            taskCompletionSource.delegate = task
            tailcall
        }
        callback.handle(task)
    }

    override fun run() {
        when (kind) {
            0 -> {
                val rawParcelData = target as RawParcelData
                val connection = payload as m0_2
                val broadcastReceiver = rawParcelData.manager
                // A session is acquired only while the manager has a nonzero prepareCount and this
                // reference is not released, and only then is the reference tracked in
                // pendingReferences.
                if (broadcastReceiver.prepareCount != 0 && !rawParcelData.isReleased) {
                    rawParcelData.session =
                        broadcastReceiver.acquireSession(broadcastReceiver.playbackLooper, rawParcelData.eventDispatcher, connection, false)
                    broadcastReceiver.pendingReferences.add(rawParcelData)
                }
            }

            1 -> {
                val callbackDisposable = target as StreamMediaPeriod
                val result = payload as SeekIndex
                // The given index is kept only when streamHeaders is null; otherwise an
                // UnseekableIndex replaces it, built with the same sentinel value that durationUs
                // is compared against below.
                callbackDisposable.seekIndex =
                    if (callbackDisposable.streamHeaders == null) result else UnseekableIndex(-9223372036854775807L)
                // Duration and seekability are read from result even when it was replaced above.
                callbackDisposable.durationUs = result.durationUs()
                // Live requires both an unknown length and the sentinel duration. For example,
                // lengthKnown false with that sentinel gives isLive true and dataType 7, while any
                // other combination gives dataType 1.
                callbackDisposable.isLive =
                    !callbackDisposable.lengthKnown && result.durationUs() == -9223372036854775807L
                callbackDisposable.dataType = if (callbackDisposable.isLive) 7 else 1
                val position = callbackDisposable.durationUs
                val windowIndex = result.isSeekable()
                val isLoading = callbackDisposable.isLive
                // The arguments are isSeekable, isLive and durationUs in that order; the local
                // names windowIndex, isLoading and position hold exactly those values.
                callbackDisposable.listener.onTimelineChanged(windowIndex, isLoading, position)
                // finishPrepare runs only while prepared is false, so later indexes just refresh
                // the timeline.
                if (!callbackDisposable.prepared) {
                    callbackDisposable.finishPrepare()
                }
            }

            3 -> {
                val consumer2 = target as ValueHolder
                val consumer = payload as ValueConsumer
                // The holder's value is read when this runs, not when the runnable was built.
                consumer.accept(consumer2.value())
            }

            4 -> {
                val dispatcher = target as EcdhKeyAgreement
                val name = payload as String
                val videoListener = dispatcher.listener as VideoEventListener
                // The collector is reached through the listener's player object; if either cast
                // fails, no event is sent.
                val collector = (videoListener as z_2).a.r as EventCollector
                val eventTime = collector.currentEventTime()
                collector.sendEvent(eventTime, 1019, StringEvent(eventTime, name, 0))
            }

            5 -> {
                val videoOutput = target as EcdhKeyAgreement
                val publisher2 = payload as VideoSizeInfo
                val videoListener2 = videoOutput.listener as VideoEventListener
                val exoPlayerImpl2 = (videoListener2 as z_2).a
                // The size is stored on the player before listeners are notified, so a listener
                // reading e0 sees the new value.
                exoPlayerImpl2.e0 = publisher2
                exoPlayerImpl2.l.l(25, ListenerEvent(publisher2, 18))
            }

            6 -> {
                val errorDispatcher = target as EcdhKeyAgreement
                val issueHeadline = payload as Exception
                val videoListener3 = errorDispatcher.listener as VideoEventListener
                val collector = (videoListener3 as z_2).a.r as EventCollector
                val eventTime = collector.currentEventTime()
                collector.sendEvent(eventTime, 1030, ErrorEvent(eventTime, issueHeadline, 0))
            }

            7 -> {
                val exoPlayerImpl3 = target as TextureSurfaceHolder
                val textureView = payload as SurfaceTexture
                // The old texture and surface are held here so they can be released only after
                // every listener has been given the new Surface.
                val surfaceTexture = exoPlayerImpl3.surfaceTexture
                val surface = exoPlayerImpl3.surface
                val pool = Surface(textureView)
                exoPlayerImpl3.surfaceTexture = textureView
                exoPlayerImpl3.surface = pool
                for (videoListener4 in exoPlayerImpl3.listeners) {
                    videoListener4.a.I(pool)
                }
                surfaceTexture?.release()
                surface?.release()
            }

            8 -> {
                provide2()
            }

            9 -> {
                val valueSet = target as LazyValueSet
                val completionListener = payload as ValueProvider
                // The check and the add happen under the same lock. While values is null,
                // providers queue in pendingProviders; once values exists, the provider is
                // resolved at once and its result is added.
                synchronized(valueSet) {
                    if (valueSet.values == null) {
                        valueSet.pendingProviders.add(completionListener)
                    } else {
                        valueSet.values.add(completionListener.get())
                    }
                }
            }

            11 -> {
                val factory = target as PriorityThreadFactory
                val textureRunnable = payload as Runnable
                // Priority and StrictMode policy are set on the current thread before the wrapped
                // runnable runs and are not restored afterwards.
                android.os.Process.setThreadPriority(factory.priority)
                val mode = factory.threadPolicy
                if (mode != null) {
                    StrictMode.setThreadPolicy(mode)
                }
                textureRunnable.run()
            }

            12 -> {
                val callable = target as Callable<*>
                val completer = payload as com.google.android.gms.common.api.internal.p_2
                // Any Exception from the callable fails the future instead of propagating; an
                // Error is not caught here.
                try {
                    val result = callable.call()
                    (completer.a as DelegatingFuture<Any?>).complete(result)
                } catch (e: Exception) {
                    (completer.a as DelegatingFuture<Any?>).fail(e)
                }
            }

            13 -> {
                val reportQueue = target as ReportQueue
                val countDownLatch = payload as CountDownLatch
                // SQLException is swallowed, and countDown sits after the try, so the waiting
                // thread is released after an upload, a swallowed SQLException or an unsupported
                // transport.
                try {
                    val transport = reportQueue.transport
                    val priority = Priority.HIGHEST
                    if (transport is TransportImpl<*>) {
                        // The transport's request template is copied at HIGHEST priority and
                        // handed straight to the shared uploader.
                        val intentService = (transport as TransportImpl<Any?>).requestTemplate.withPriority(priority)
                        TransportHub.getInstance().uploader.upload(intentService, 1)
                    } else {
                        // Transports of any other type are not uploaded; a warning is logged only
                        // when that tag's level is enabled.
                        val appMeasurementSdk = "ForcedSender"
                        val lifecycleScope = i0_2.V(appMeasurementSdk)
                        if (Log.isLoggable(lifecycleScope, 5)) {
                            Log.w(lifecycleScope, String.format(
                                "Expected instance of `TransportImpl`, got `%s`.", *arrayOf(transport)))
                        }
                    }
                } catch (e: SQLException) {
                }
                countDownLatch.countDown()
            }

            14 -> {
                // Only payload is used here; target is ignored.
                val intent = payload as Intent
                com.google.firebase.messaging.j_2.a(intent)
            }

            15 -> {
                val firebaseMessaging = target as FirebaseMessaging
                val completionSource = payload as TaskCompletionSource<Any?>
                try {
                    // The result, or any Exception, completes the task source, so callers waiting
                    // on its task get an outcome either way.
                    val data = firebaseMessaging.a()
                    completionSource.setResult(data)
                } catch (e: Exception) {
                    completionSource.setException(e)
                }
            }

            16 -> {
                val worker = target as com.google.firebase.messaging.o_2
                val leakCompletionSource = payload as TaskCompletionSource<Any?>
                try {
                    // This works the same way as the previous branch, but the value comes from the
                    // worker.
                    val leakResult = worker.a()
                    leakCompletionSource.setResult(leakResult)
                } catch (e: Exception) {
                    leakCompletionSource.setException(e)
                }
            }

            17 -> {
                val jsInterface = target as HCaptchaJSInterface
                val callback: HCaptchaError = payload as HCaptchaError
                // Both hCaptcha branches pass the interface and their payload to static helpers on
                // HCaptchaJSInterface.
                HCaptchaJSInterface.d(jsInterface, callback)
            }

            18 -> {
                val jsInterface = target as HCaptchaJSInterface
                val token = payload as String
                HCaptchaJSInterface.a(jsInterface, token)
            }

            19 -> {
                val activity = target as NftMarketActivity
                val source = payload as String
                // Either fragment may be missing; each one found gets its mint button updated with
                // source and false.
                activity.findHoesFragment()?.setMintButton(source, false)
                activity.findCartFragment()?.setMintButton(source, false)
            }

            else -> {
                // Every kind without its own branch lands here, so target must be a TextOverlay
                // and payload a TextView that its container holds.
                val overlay = target as TextOverlay
                val textView = payload as TextView
                overlay.container.removeView(textView)
            }
        }
    }
}
