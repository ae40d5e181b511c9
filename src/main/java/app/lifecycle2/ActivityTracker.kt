/*
 * Lifecycle callbacks that keep a list of created, not yet destroyed activities and a weak
 * reference to the activity most recently created or resumed. ArrayListFactory builds the list
 * lazily on first use.
 */
package app.lifecycle2

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle

import java.lang.ref.WeakReference

@SuppressLint("StaticFieldLeak")
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    val activityList by lazy(initializer = ArrayListFactory)
    var currentActivity: WeakReference<Activity>? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // A created activity also becomes current, so currentActivity is set before its first
        // resume.
        activityList.add(activity)
        currentActivity = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        // 如果當前保存的活動引用不是當前活動，則更新引用
        if (activity != currentActivity?.get()) {
            currentActivity = null  // 手動清除引用
            currentActivity = WeakReference(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only the list entry is removed; currentActivity is left unchanged.
        if (activityList.contains(activity)) activityList.remove(activity)
    }
}
