/*
 * Keeps the resume state for IdWrapper.fetch. On resume, invokeSuspend records the incoming
 * result, sets the sign bit of label and calls fetch again with a null key and itself as
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui.imageloading

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension state of [IdWrapper.fetch].
 */
class FetchContinuation(
  val loader: IdWrapper,
  `$completion`: Continuation<Any?>?,
) : ContinuationImpl(`$completion`) {
  var key: String? = null
  var cachedLoader: IdWrapper? = null
  var result: Result<Any?> = Result.success(null)
  var label = 0

  public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
    result = `$result`
    // OR-ing in Int.MIN_VALUE sets only the sign bit, so the lower bits of label survive.
    label = label or Int.MIN_VALUE
    val fetchResult = IdWrapper.fetch(loader, null, this)
    // A suspension marker is returned unwrapped; any other value comes back inside Result.success.
    return when (fetchResult) {
      COROUTINE_SUSPENDED -> fetchResult
      else -> Result.success(fetchResult)
    }
  }
}
