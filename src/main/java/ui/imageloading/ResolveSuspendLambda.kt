/*
 * Produces the result for key. It returns a memory-cached Result first, then a disk-cached one.
 * Only when both are null does it call IdWrapper.fetch, which takes no size, and suspend if
 * needed. invoke builds a fresh copy through create and runs it from label 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package ui.imageloading

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Returns the cached result for [key] from memory or disk, otherwise fetches it.
 */
class ResolveSuspendLambda(
  val loader: IdWrapper,
  val key: String,
  `$completion`: Continuation<Any?>?,
) : SuspendLambda(1, `$completion`), Function1<Any?, Any?> {
  var label: Int = 0

  override fun invoke(p1: Any?): Any? {
    return (create(p1 as Continuation<*>) as ResolveSuspendLambda).invokeSuspend(Result.success(Unit))
  }

  override fun create(completion: Continuation<*>): Continuation<Unit> {
    return ResolveSuspendLambda(loader, key, completion as Continuation<Any?>) as Continuation<Unit>
  }

  public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
    val result: Result<Any?>
    when (label) {
      0 -> {
        `$result`.getOrThrow()
        // Disk is read only when memory yields null.
        var cached: Result<Any?>? = IdWrapper.memoryCachedResult(loader, key)
        if (cached == null) {
          cached = IdWrapper.diskCachedResult(loader, key)
        }
        // A cached Result, success or failure, is returned directly, and fetch is not called.
        if (cached != null) {
          result = cached
        } else {
          // label is set to 1 before fetch, so a resume enters state 1.
          label = 1
          val fetched = IdWrapper.fetch(loader, key, this)
          if (fetched === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
          // A direct return is wrapped in Result.success, so every non-suspended return is a
          // Result.
          result = Result.success(fetched)
        }
      }

      // On resume the delivered value is cast to Result and returned without a second wrap; a
      // failure throws here.
      1 -> result = `$result`.getOrThrow() as Result<Any?>
      else -> {
        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
      }
    }
    return result
  }
}
