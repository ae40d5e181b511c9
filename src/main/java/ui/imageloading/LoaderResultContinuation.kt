/*
 * Keeps the resume state for loader.loadSized. On resume, invokeSuspend records the incoming
 * result, sets the sign bit of label and calls loadSized again with itself as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui.imageloading

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension state of [IdWrapper.loadSized].
 */
class LoaderResultContinuation(
  val loader: IdWrapper,
  `$completion`: Continuation<Any?>?,
) : ContinuationImpl(`$completion`) {
  var result: Result<Any?> = Result.success(null)
  var label = 0

  public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
    result = `$result`
    // OR-ing in Int.MIN_VALUE changes only the sign bit of label.
    label = label or Int.MIN_VALUE
    val resultValue = loader.loadSized(null, 0, 0, this)
    // COROUTINE_SUSPENDED passes through unchanged; any other value is wrapped in Result.success.
    return when (resultValue) {
      COROUTINE_SUSPENDED -> resultValue
      else -> Result.success(resultValue)
    }
  }
}
