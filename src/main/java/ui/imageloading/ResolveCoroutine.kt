/*
 * A two-argument suspend lambda that resolves key under the loader's lock. invoke builds a fresh
 * copy through create and starts it with a Unit result. Its first step passes a new
 * ResolveSuspendLambda and key to IdWrapper.withLock. The step taken on resume returns the value
 * withLock resumed it with.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package ui.imageloading

import dl.h0_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Runs [ResolveSuspendLambda] for [key] under the loader's lock.
 */
class ResolveCoroutine(
  val loader: IdWrapper,
  val key: String,
  `$completion`: Continuation<Any?>?,
) : SuspendLambda(2, `$completion`), Function2<Any?, Any?, Any?> {
  var label: Int = 0

  override fun invoke(p1: Any?, p2: Any?): Any? {
    return (create(p1 as h0_2, p2 as Continuation<*>) as ResolveCoroutine).invokeSuspend(Result.success(Unit))
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    // The h0_2 value is ignored; only loader and key are carried into the copy.
    return ResolveCoroutine(loader, key, completion as Continuation<Any?>) as Continuation<Unit>
  }

  public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
    val result: Any?
    when (label) {
      0 -> {
        // A failure handed in at start is rethrown before withLock is reached.
        `$result`.getOrThrow()
        val suspendLambda = ResolveSuspendLambda(loader, key, null)
        // label is set to 1 before withLock, so a resume goes to state 1.
        label = 1
        result = IdWrapper.withLock(loader, key, suspendLambda, this)
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
      }

      // On resume the delivered value becomes the result, and a failure is rethrown.
      1 -> result = `$result`.getOrThrow()
      else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
    return result
  }
}
