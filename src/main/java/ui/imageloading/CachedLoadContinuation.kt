/*
 * Keeps the resume state for IdWrapper.fetchAndCache, whose key, cachedLoader and label fields
 * stay with this object between suspensions. On resume, invokeSuspend stores the incoming result,
 * sets the sign bit of label and calls fetchAndCache again with itself as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui.imageloading

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension state of [IdWrapper.fetchAndCache].
 */
class CachedLoadContinuation(
  val loader: IdWrapper,
  `$completion`: Continuation<Any?>?,
) : ContinuationImpl(`$completion`) {
  var key: String? = null
  var cachedLoader: IdWrapper? = null
  var result: Result<Any?> = Result.success(null)
  var label = 0

  public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
    result = `$result`
    // OR-ing in Int.MIN_VALUE sets only the sign bit and leaves the lower bits of label unchanged.
    label = label or Int.MIN_VALUE
    val fetchResult = IdWrapper.fetchAndCache(loader, null, 0, 0, this)
    // COROUTINE_SUSPENDED is passed up as is; any other value is wrapped in Result.success.
    return when (fetchResult) {
      COROUTINE_SUSPENDED -> fetchResult
      else -> Result.success(fetchResult)
    }
  }
}
