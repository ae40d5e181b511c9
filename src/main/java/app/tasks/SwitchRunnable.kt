package app.tasks

import xyz.valsazo.gptx.http.network.RequestManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Pair
import android.view.View
import app.base.BaseActivity
import app.chat2.ChatStreamListener
import app.chat2.ResponseListener
import app.crypto2.AppRouter
import app.login.LoginResultObserver
import app.login.ProfileContract
import app.login.ProfilePresenter
import chat.presenter.AnswerHandler
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.collect.ImmutableList
import com.trello.rxlifecycle2.android.ActivityEvent
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import okhttp3.RequestBody
import app.network.RequestUtils
import app.util.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import android.util.Log
import com.google.firebase.auth.AuthResult
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.http.network.common.BaseResponse
import xyz.valsazo.gptx.model.req.GoogleLoginReq
import xyz.valsazo.gptx.model.resp.ChatAnswerResp
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity
import xyz.valsazo.gptx.mvp.login.LoginActivity

/**
 * One Runnable for many unrelated callbacks. kind picks the branch, and first, second and third
 * are cast to that branch's types, so a kind paired with the wrong arguments fails with
 * ClassCastException.
 */
class SwitchRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Runnable {
    override fun run() {
        // Kind 15 has no branch of its own and falls into the else branch, which expects sign-in
        // arguments.
        when(kind) {
            /* Kinds 0 to 20 were callbacks of libraries (emoji fonts, AppsFlyer, Facebook, ExoPlayer,
               Guava, OkHttp and Retrofit call adapters) that the shrinker merged into this group.
               The libraries run their own copies and the app posts none of these kinds, so the
               bodies are kept here only as a record, out of the build.
            0 -> {
                val runner = first as com.stripe.android.payments.b_2
                val callback = second as BaseBarcodeWriter
                val context = third as ThreadPoolExecutor

                try {
                    // A null factory result becomes an exception, so the catch below reports it
                    // through the callback.
                    val k = FontConfigFactory.create(runner.a)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = k.loader as FontMetadataLoader
                    // The executor is assigned while holding the loader's lock.
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = context
                    }
                    k.loader.load(MessageInfo(callback, context))
                } catch (t: Throwable) {
                    // Any failure, including a missing provider, goes to onError, and the pool is
                    // shut down so it takes no further work.
                    callback.onError(t)
                    context.shutdown()
                }
            }
            1 -> {
                val awaitingContainerChanges = first as MutableList<Any?>
                val operation = second as c2_2
                val this_ = third as androidx.fragment.app.m_2
                // Acts only while the operation is still waiting. Removing it first means m_2.a
                // runs at most once per operation, even if this runs twice.
                if (awaitingContainerChanges.contains(operation)) {
                    awaitingContainerChanges.remove(operation)
                    androidx.fragment.app.m_2.a(operation)
                }
            }
            2 -> {
                val impl = first as u1_2
                val epicenterView = second as View?
                val lastInEpicenterRect = third as Rect
                u1_2.g(epicenterView, lastInEpicenterRect)
            }
            3 -> {
                val this_ = first as androidx.fragment.app.m_2
                val animatingView = second as View?
                val animationInfo = third as androidx.fragment.app.h_2
                this_.a.endViewTransition(animatingView)
                animationInfo.a()
            }
            4 -> AFb1vSDK.a(first as AFb1vSDK?, second as Context?, third as Intent?)
            5 -> AFd1fSDK.b(first as AFd1fSDK?, second as Throwable?, third as String?)
            6 -> AFi1kSDK.b(first as AFi1kSDK?, second as AFi1pSDK?, third as Runnable?)
            7 -> {
                val downloadQueue = first as loginflow.WebLoginHandler
                val request = second as loginflow.LoginRequest
                val values = third as Bundle
                // On success, complete gets the bundle and a null error. If validate throws,
                // complete gets a null bundle and the exception.
                try {
                    downloadQueue.validate(values, request)
                    downloadQueue.complete(request, values, null)
                } catch (e: FacebookException) {
                    downloadQueue.complete(request, null, e)
                }
            }
            8 -> {
                val downloadQueue = first as loginflow.NativeLoginHandler
                val request = second as loginflow.LoginRequest
                val extras = third as Bundle
                // FacebookServiceException is caught first because it is the more specific type;
                // its request error supplies the type, message and code. Other FacebookExceptions
                // report only the message.
                try {
                    downloadQueue.validate(extras, request)
                    downloadQueue.handleResult(extras, request)
                } catch (e: FacebookServiceException) {
                    val error = e.requestError
                    downloadQueue.completeWithError(request, error.errorType, error.errorMessage(), error.errorCode.toString())
                } catch (e: FacebookException) {
                    downloadQueue.completeWithError(request, null, e.message, null)
                }
            }
            9 -> {
                val eventDispatcher = first as g1_2
                val playbackInfos = second as u3_2
                val exception = third as media.PeriodId?
                val playbackInfoList: List<*> = playbackInfos.B()
                val uAmp = eventDispatcher.c as analytics.EventCollector
                val period = uAmp.player
                val playbackInfoList2 = uAmp.queueTracker
                // The queue is always replaced with a copy of the new list. The playing and
                // reading periods change only when the list is non-empty.
                playbackInfoList2.periodQueue = ImmutableList.copyOf(playbackInfoList)
                if (!playbackInfoList.isEmpty()) {
                    playbackInfoList2.playingPeriod = playbackInfoList[0] as media.PeriodId
                    playbackInfoList2.readingPeriod = exception!!
                }
                // currentPeriod is computed only while unset, so an existing value survives later
                // list updates.
                if (playbackInfoList2.currentPeriod == null) {
                    playbackInfoList2.currentPeriod = analytics.PeriodQueueTracker.resolveCurrentPeriod(period, playbackInfoList2.periodQueue, playbackInfoList2.playingPeriod, playbackInfoList2.period)
                }
                playbackInfoList2.refresh((period as com.google.android.exoplayer2.c0).t())
            }
            10 -> {
                val downloadRequestRemover = first as events.EventTarget
                val idAndPeriod = second as Pair<*, *>
                val eventTime = third as media.LoadInfo?
                val uAmp = (downloadRequestRemover.target as o1_2).h
                // Pair.first must be an Int window index; Pair.second may be null.
                val windowSequenceNumber = idAndPeriod.first as Int
                val mediaPeriodId = idAndPeriod.second as media.PeriodId?
                (uAmp as analytics.EventCollector).onMediaData(windowSequenceNumber, mediaPeriodId, eventTime)
            }
            11 -> {
                val downloadRequestRemover = first as events.EventTarget
                val idAndPeriod = second as Pair<*, *>
                val exception = third as Exception?
                val uAmp = (downloadRequestRemover.target as o1_2).h
                val windowSequenceNumber = idAndPeriod.first as Int
                val mediaPeriodId = idAndPeriod.second as media.PeriodId?
                (uAmp as analytics.EventCollector).onSessionError(windowSequenceNumber, mediaPeriodId, exception)
            }
            12 -> {
                val downloadRequestRemover = first as events.EventTarget
                val listener = second as m0_2?
                val firstPeriodIndex = third as decoder.ReuseEvaluation?
                val playDataSet = downloadRequestRemover.target as com.google.android.exoplayer2.z_2
                val player = playDataSet.a
                val uAmp = player.r as analytics.EventCollector
                // The same event info goes to both the handler and sendEvent.
                val eventParameters = uAmp.generateEventInfo()
                val handleSeekPositionChangeRunnable = MultiModeHandler(eventParameters, listener, firstPeriodIndex, 0)
                uAmp.sendEvent(eventParameters, 1009, handleSeekPositionChangeRunnable)
            }
            13 -> {
                val downloadRequestRemover = first as SessionEventDispatcher
                val listener = second as SessionEventListener
                val error = third as Exception?
                listener.onSessionError(downloadRequestRemover.index, downloadRequestRemover.periodId, error)
            }
            14 -> {
                val downloadRequest1 = first as tracking.IndexedPeriod
                val listener = second as media.SourceListener
                val eventTime = third as media.LoadInfo?
                listener.onMediaData(downloadRequest1.index, downloadRequest1.period as media.PeriodId?, eventTime)
            }
            16 -> {
                val downloadHelper = first as EcdhKeyAgreement
                val listener = second as m0_2?
                val calleeDialReporter = third as decoder.ReuseEvaluation?
                val playDataSet = downloadHelper.eventListener as video.RendererListener
                val player = (playDataSet as com.google.android.exoplayer2.z_2).a
                val uAmp = player.r as analytics.EventCollector
                // Built the same way as in kind 12, with handler mode 1 instead of 0.
                val eventParameters = uAmp.generateEventInfo()
                val registerProviderByIQRunnable = MultiModeHandler(eventParameters, listener, calleeDialReporter, 1)
                uAmp.sendEvent(eventParameters, 1017, registerProviderByIQRunnable)
            }
            17 -> {
                val callable = first as Callable<Any?>
                val executor = second as Executor?
                val tcs = third as TaskCompletionSource<Any?>
                // Anything thrown synchronously fails tcs directly, including a ClassCastException
                // if call() returns something other than a Task. Later outcomes pass through the
                // continuation on the given executor.
                try {
                    val task = callable.call() as Task<Any?>
                    task.continueWith(executor, taskutil.CompletionContinuation(1, tcs))
                } catch (e: Exception) {
                    tcs.setException(e)
                }
            }
            18 -> {
                val handler = first as com.google.firebase.messaging.h_2
                val intent = second as Intent?
                val tcs = third as TaskCompletionSource<Any?>
                // finally sets tcs to null even if handleIntent throws, so waiters always
                // complete. The exception itself still propagates.
                try {
                    handler.handleIntent(intent)
                } finally {
                    tcs.setResult(null)
                }
            }
            19 -> {
                val realCall = first as calladapter.CallbackRunnable
                val callback = second as calladapter.ResponseCallback
                val response = third as calladapter.CallResponse?
                val realCall0 = realCall.call as calladapter.DispatchingCall
                // A canceled delegate turns even a received response into onFailure with
                // IOException("Canceled").
                if (realCall0.delegate.isCanceled()) {
                    callback.onFailure(realCall0, IOException("Canceled"))
                } else {
                    callback.onResponse(realCall0, response)
                }
            }
            20 -> {
                val realCall = first as calladapter.CallbackRunnable
                val callback = second as calladapter.ResponseCallback
                val e = third as Throwable?
                callback.onFailure(realCall.call as calladapter.DispatchingCall, e)
            }
            */
            21 -> {
                val this_ = first as ChatRoomActivity
                val analysicSource = second as String
                val sourceType = third as String
                AppRouter.openSubscribePlus(this_, analysicSource, sourceType)
            }
            22 -> {
                val chunkWasLast = first as Boolean
                val message = second as ResponseListener
                val result = third as BaseResponse<ChatAnswerResp>
                val body = result.data as ChatAnswerResp?
                val streamReceiveTask = chunkWasLast
                when((message as AnswerHandler).kind) {
                    0 -> message.onAnswer(body, streamReceiveTask)
                    else -> message.onAnswer(body, streamReceiveTask)
                }
            }
            else -> {
                val result = first as AuthResult?
                val token = second as String?
                val this_ = third as LoginActivity
                // email defaults to empty, so a null result or a null user email both lead to the
                // error toast.
                var email = ""
                result?.let {
                    email = it.user?.email ?: ""
                }
                // The login request is sent only when both the token and the email are non-empty.
                if (!token.isNullOrEmpty() && email.isNotEmpty()) {
                    val presenter = this_.presenter as ProfilePresenter

                    val api = RequestManager.api()
                    // If building the request throws, an empty request is sent instead.
                    val request: RequestBody = try {
                        val req = GoogleLoginReq().apply {
                            this.token = token
                            this.email = email
                            this.accountSource = 1
                        }
                        RequestUtils.toRequestBody(req)
                    } catch (ignored: Exception) {
                        RequestUtils.emptyRequestBody()
                    }
                    // The call runs on the IO scheduler and results arrive on the main thread. The
                    // subscription is dropped when the activity is destroyed.
                    api.loginUser(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(
                            (presenter.view as ProfileContract as BaseActivity)
                                .bindUntilEvent(ActivityEvent.DESTROY)
                        ).subscribe(LoginResultObserver(presenter, 1))
                } else {
                    // Reports the error and shows a parse-error toast on the login activity.
                    Log.w("LoginActivity", "Google sign-in gave no ID token or no email")
                    ToastUtils.showToast(this_, this_.getString(R.string.s_http_parse_data_error))
                }
            }
        }
    }
}
