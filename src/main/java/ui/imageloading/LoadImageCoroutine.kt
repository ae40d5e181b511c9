/*
 * A two-argument suspend lambda that loads the image for key at width by height under the loader's
 * lock. invoke builds a fresh copy through create and starts it with a Unit result. Its first step
 * hands a new LoadImageSuspendLambda and key to IdWrapper.withLock. The step taken on resume
 * returns whatever withLock resumed it with.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package ui.imageloading

import dl.h0_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Runs [LoadImageSuspendLambda] for [key] under the loader's lock.
 */
class LoadImageCoroutine(
  val loader: IdWrapper,
  val key: String,
  val width: Int,
  val height: Int,
  `$completion`: Continuation<Any?>?,
) : SuspendLambda(2, `$completion`), Function2<Any?, Any?, Any?> {
  var label: Int = 0

  override fun invoke(p1: Any?, p2: Any?): Any? {
    return (create(p1 as h0_2, p2 as Continuation<*>) as LoadImageCoroutine).invokeSuspend(Result.success(Unit))
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    // The h0_2 value is not kept; only the captured loader, key and size are copied.
    return LoadImageCoroutine(
      loader,
      key,
      width,
      height,
      completion as Continuation<Any?>,
    ) as Continuation<Unit>
  }

  public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
    val result: Any?
    when (label) {
      0 -> {
        // A failure handed in at start is rethrown before any work is done.
        `$result`.getOrThrow()
        val suspendLambda = LoadImageSuspendLambda(loader, key, width, height, null)
        // label becomes 1 before the call, so a later resume takes the state-1 branch.
        label = 1
        result = IdWrapper.withLock(loader, key, suspendLambda, this)
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
      }

      // On resume the delivered value is the result; a failure is rethrown.
      1 -> result = `$result`.getOrThrow()
      else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
    return result
  }
}
