package app.ui2

import android.view.View
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import app.lifecycle2.ActivityTracker
import app.media.ReviewFlowListener
import app.viewbinding.MainScreenBinding
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.ReviewManagerFactory
/*
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import crypto.EcdhKeyAgreement
*/
import kotlin.jvm.internal.Lambda
/*
import playcore.PlayCoreLogger
import playcore.ReviewServiceTask
import playcore.TaskRemovalListener
import review.InAppReviewManager
*/
import app.storage.AppStorage
import utils.Store

/**
 * Mode 0 dismisses from the close image. Mode 1 starts the in-app review. Any other mode opens
 * feedback.
 */
class ReviewClickHandler(val dialog: RateUsDialog, val mode: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                p1 as ImageView
                dialog.dismissAllowingStateLoss()
            }
            1 -> onClick(p1 as TextView)
            else -> onClick(p1 as TextView)
        }
    }

    fun onClick(view: TextView) {
        when (mode) {
            1 -> {
                val activity = ActivityTracker.currentActivity?.get()
                if (activity != null) {
                    val prefs = AppStorage.prefs
                    // The rating flag is saved before the review flow starts, so it stays set even
                    // if the flow fails.
                    prefs.edit().putBoolean("google_play_rating_status", true).apply()
                    val appContext = activity.applicationContext
                    // The application context is preferred so the manager does not hold the
                    // activity. The activity is used only when it returns null.
                    val context = if (appContext == null) activity else appContext
                    // The Play review library's own request, inlined when the app was built:
/*
                    val manager = InAppReviewManager(context)
                    val flow = EcdhKeyAgreement()
                    flow.handler = Handler(Looper.getMainLooper())
                    flow.manager = manager
                    val logger = InAppReviewManager.logger
                    logger.info("requestInAppReview (%s)", manager.packageName)
                    // With no connection, the task fails with ReviewException(-1), so
                    // ReviewFlowListener still runs.
                    val reviewInfoTask = if (manager.connection == null) {
                        val args = arrayOfNulls<Any>(0)
                        if (Log.isLoggable("PlayCore", 6)) {
                            Log.e("PlayCore", PlayCoreLogger.format(logger.tag, "Play Store app is either not installed or not the official version", args))
                        }
                        Tasks.forException<ReviewInfo>(ReviewException(-1))
                    } else {
                        val source = TaskCompletionSource<ReviewInfo>()
                        val connection = manager.connection
                        val requestTask = ReviewServiceTask(manager, source, source, 2)
                        // The source is registered under the lock before connecting. Its
                        // completion listener removes it again whether it succeeds or fails.
                        synchronized(connection.lock) {
                            connection.pendingSources.add(source)
                            source.task.addOnCompleteListener(TaskRemovalListener(connection, source, 0))
                        }
                        synchronized(connection.lock) {
                            // The counter is incremented on every request, and a prior value above
                            // 0 only causes a log line.
                            if (connection.connectionCount.getAndIncrement() > 0) {
                                val connectionLogger = connection.logger
                                val args = arrayOfNulls<Any>(0)
                                if (Log.isLoggable("PlayCore", 3)) {
                                    Log.d("PlayCore", PlayCoreLogger.format(connectionLogger.tag, "Already connected to the service.", args))
                                }
                            }
                        }
                        // The connect task is posted to the connection's handler and carries the
                        // request task to run.
                        val connectTask = ReviewServiceTask(connection, source, requestTask, 0)
                        connection.getHandler().post(connectTask)
                        source.task
                    }
*/
                    // The library's request for a review flow. Without the official Play Store it
                    // fails with a ReviewException, and ReviewFlowListener then starts nothing.
                    val manager = ReviewManagerFactory.create(context)
                    val flow = manager
                    val reviewInfoTask = manager.requestReviewFlow()
                    reviewInfoTask.addOnCompleteListener(ReviewFlowListener(flow, activity))
                }
                // This runs even when there is no activity. It marks the rate task finished and
                // hides the content layout (8 is GONE).
                val listener = dialog.listener
                if (listener != null) {
                    AppStorage.prefs.edit().putBoolean("task_rate_finished", true).apply()
                    (listener.activity.binding as MainScreenBinding).contentLayout.setVisibility(View.GONE)
                }
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                Store.openFeedback()
                val listener = dialog.listener
                if (listener != null) {
                    AppStorage.prefs.edit().putBoolean("task_rate_finished", true).apply()
                    (listener.activity.binding as MainScreenBinding).contentLayout.setVisibility(View.GONE)
                }
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
