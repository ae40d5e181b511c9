/*
 * Keeps the resume state for loader.resolve. On resume, invokeSuspend stores the incoming result,
 * sets the sign bit of label and calls resolve again with a null argument and itself as
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui.imageloading

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension state of [IdWrapper.resolve].
 */
class ResolveContinuation(
  val loader: IdWrapper,
  `$completion`: Continuation<Any?>?,
) : ContinuationImpl(`$completion`) {
  var result: Result<Any?> = Result.success(null)
  var label = 0

  public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
    result = `$result`
    // OR-ing in Int.MIN_VALUE sets only the sign bit of label.
    label = label or Int.MIN_VALUE
    val resultValue = loader.resolve(null, this)
    // A suspension marker is passed up unwrapped; any other value is returned inside
    // Result.success.
    return when (resultValue) {
      COROUTINE_SUSPENDED -> resultValue
      else -> Result.success(resultValue)
    }
  }
}
