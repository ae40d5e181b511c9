/*
 * Produces the result for key. It returns a memory-cached Result first, then a disk-cached one.
 * Only when both are null does it call IdWrapper.fetchAndCache at width by height and suspend if
 * needed. invoke builds a fresh copy through create and runs it from label 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package ui.imageloading

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Returns the cached result for [key] from memory or disk, otherwise loads it at the given size.
 */
class LoadImageSuspendLambda(
  val loader: IdWrapper,
  val key: String,
  val width: Int,
  val height: Int,
  `$completion`: Continuation<Any?>?,
) : SuspendLambda(1, `$completion`), Function1<Any?, Any?> {
  var label: Int = 0

  override fun invoke(p1: Any?): Any? {
    return (create(p1 as Continuation<*>) as LoadImageSuspendLambda).invokeSuspend(Result.success(Unit))
  }

  override fun create(completion: Continuation<*>): Continuation<Unit> {
    return LoadImageSuspendLambda(
      loader,
      key,
      width,
      height,
      completion as Continuation<Any?>,
    ) as Continuation<Unit>
  }

  public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
    val result: Result<Any?>
    when (label) {
      0 -> {
        `$result`.getOrThrow()
        // Disk is read only when memory returns null.
        var cached: Result<Any?>? = IdWrapper.memoryCachedResult(loader, key)
        if (cached == null) {
          cached = IdWrapper.diskCachedResult(loader, key)
        }
        // A cached Result is returned as it is, whether it holds a success or a failure, and
        // nothing is fetched.
        if (cached != null) {
          result = cached
        } else {
          // label is set to 1 before fetchAndCache, so resuming lands in state 1.
          label = 1
          val fetched = IdWrapper.fetchAndCache(loader, key, width, height, this)
          if (fetched === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
          // A direct return is wrapped in Result.success, so each non-suspended return of this
          // method is a Result.
          result = Result.success(fetched)
        }
      }

      // On resume the delivered value is cast to Result and returned without another wrap; a
      // failed resume throws here.
      1 -> result = `$result`.getOrThrow() as Result<Any?>
      else -> {
        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
      }
    }
    return result
  }
}
