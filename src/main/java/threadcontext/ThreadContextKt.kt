/*
 * Saves and restores thread-bound state for a coroutine context by folding its elements with the
 * countAll, findThreadElement and updateThreadState operations. restoreThreadContext takes what
 * updateThreadContext returned as oldState. The NO_THREAD_ELEMENTS marker stands for a context
 * with nothing to update, and restore returns at once for it.
 */
package threadcontext

import kotlin.coroutines.CoroutineContext
import marker.NamedMarker

internal val NO_THREAD_ELEMENTS = NamedMarker("NO_THREAD_ELEMENTS", 3)

internal val countAll = ItemInfo.INSTANCE
internal val findThreadElement = MessageInfo.INSTANCE
internal val updateThreadState = NamedValue.INSTANCE

internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState !is ThreadState) {
        val element = context.fold<Any?>(null, findThreadElement)
            ?: throw NullPointerException("null cannot be cast to non-null type kotlinx.coroutines.ThreadContextElement<kotlin.Any?>")
        android.support.v4.media.d_2.D(element)
        throw NullPointerException()
    }
    val elements = oldState.elements
    val last = elements.size - 1
    // Restoring fails as soon as any element is stored.
    if (last >= 0) {
        throw NullPointerException()
    }
}

internal fun threadContextCount(context: CoroutineContext): Any {
    return context.fold<Any?>(0, countAll)!!
}

internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState is used as the count and skips the counting fold. A count of 0 yields
    // the marker; a count of 2 seeds the update fold with ThreadState(context, 2).
    val count = oldState ?: threadContextCount(context)
    if (count === 0) return NO_THREAD_ELEMENTS
    if (count !is Int) {
        android.support.v4.media.d_2.D(count)
        throw NullPointerException()
    }
    return context.fold<Any?>(ThreadState(context, count), updateThreadState)
}
