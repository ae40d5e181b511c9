/*
 * Presents a CountdownTimerTask and a flow through the Delegate interface. Lifecycle,
 * cancellation, completion handlers, children and the context operations all forward to the job.
 * Only await draws on the flow, and getResult reads the job's completed value directly.
 */
package app.job

import app.ui3.CrashReporter
import app.jobs.ChildHandle
import app.jobs.CountdownTimerTask
import app.jobs.Delegate
import app.jobs.DisposableHandle
import app.jobs.Job
import app.jobs.JobSupport
import app.jobs.ParentJob
import app.jobs.ResultBundle
import app.sequences.ChildSequence
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.x2_2

class JobDelegate(job: CountdownTimerTask, flow: x2_2<*>) : Delegate {
    val job: ParentJob
    val flow: Flow<*>

    init {
        this.job = job
        this.flow = flow
    }

    /**
     * The key is fixed to ResultBundle.KEY; it is not taken from the wrapped job.
     */
    override val key: CoroutineContext.Key<*>
        get() = ResultBundle.KEY
    override val children: ChildSequence
        get() = job.children
    override val parent: Job?
        get() = job.parent
    override val isActive: Boolean
        get() = job.isActive
    override val isCancelled: Boolean
        get() = job.isCancelled

    override fun start() = job.start()
    override fun cancel(cause: CancellationException?) {
        job.cancel(cause)
    }

    override suspend fun join() {
        job.join()
    }

    // The awaited value is the first non-null value emitted by the flow.
    override suspend fun await(): Any? =
        CrashReporter.first(CrashReporter.filterNotNull(flow))

    override fun getCancellationException(): CancellationException =
        job.getCancellationException()

    override fun plus(context: CoroutineContext): CoroutineContext = job.plus(context)
    /**
     * This overload forwards with onCancelling false and invokeImmediately true, leaving the
     * three-argument form below for callers that need other settings.
     */
    override fun invokeOnCompletion(handler: Function1<Throwable?, Unit>): DisposableHandle =
        job.invokeOnCompletion(false, true, handler)

    override fun attachChild(child: JobSupport): ChildHandle = job.attachChild(child)

    override fun invokeOnCompletion(
        onCancelling: Boolean, invokeImmediately: Boolean, handler: Function1<Throwable?, Unit>
    ): DisposableHandle = job.invokeOnCompletion(onCancelling, invokeImmediately, handler)

    /**
     * The constructor takes only a CountdownTimerTask, so this cast from the ParentJob field
     * always succeeds.
     */
    override fun getResult(): Any? = (job as CountdownTimerTask).getCompletedInternal()
    override fun getFailure(): Throwable? = job.getFailure()
    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        job[key]

    /**
     * The operation runs once, on the wrapped job alone, so a fold over this delegate sees the job
     * as its single element.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(initial, job)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = job.minusKey(key)
}
