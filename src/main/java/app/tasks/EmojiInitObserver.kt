/*
 * Lifecycle observer whose callback a schedules a DelayedTask on the main looper and then passes
 * itself to the lifecycle's b method. All of its other callbacks do nothing.
 */
package app.tasks

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.lifecycle.g0_2
import androidx.lifecycle.l_2
import androidx.lifecycle.w_2

/*
 * 生命周期观察者，在 a 回调时延迟投递任务
 */
class EmojiInitObserver(
  private val initializer: EmojiCompatInitializer,
  private val lifecycle: w_2
) : l_2 {
  override fun a(owner: g0_2) {
    // 延迟 500ms 投递任务
    val initRunnable = DelayedTask(0)
    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      AsyncHandlerFactory.create(Looper.getMainLooper())
    } else {
      Handler(Looper.getMainLooper())
    }).postDelayed(
      initRunnable,
      500
    )
    // This runs only after the task has been queued.
    lifecycle.b(this)
  }

  override fun onStart(owner: g0_2) {
    // 不做任何操作
  }

  override fun b(owner: g0_2) {
    // 不做任何操作
  }

  override fun c(owner: g0_2) {
    // 不做任何操作
  }

  override fun onStop(owner: g0_2) {
    // 不做任何操作
  }

  override fun onDestroy(owner: g0_2) {
    // 不做任何操作
  }
}
