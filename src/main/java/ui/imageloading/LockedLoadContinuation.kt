/*
 * Keeps the resume state for IdWrapper.withLock, with fields for the loader, key, a lock of type
 * jl.a, an intermediate result and label. On resume, invokeSuspend records the incoming result and
 * reenters withLock with null key and block.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui.imageloading

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension state of [IdWrapper.withLock].
 */
class LockedLoadContinuation(
  val loader: IdWrapper,
  `$completion`: Continuation<Any?>?,
) : ContinuationImpl(`$completion`) {
  var cachedLoader: IdWrapper? = null
  var key: String? = null
  var result: Any? = null
  var lock: jl.a? = null
  var result2: Result<Any?> = Result.success(null)
  var label = 0

  public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
    result2 = `$result`
    label = label or Int.MIN_VALUE
    // Unlike its sibling continuations, this one returns whatever withLock gives back without
    // wrapping it.
    return IdWrapper.withLock(loader, null, null, this)
  }
}
