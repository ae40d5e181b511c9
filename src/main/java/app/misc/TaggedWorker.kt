/*
 * Bundles unrelated jobs in one type whose `kind` and two untyped slots, `first` and `second`,
 * mean something different for each constructor or factory: a cross-process file lock, a messenger
 * wrapper, a Reed-Solomon encoder with a cached generator list, a linked job queue, and adapters
 * for task continuations, binder calls, instance construction, analytics dispatch and a rollout
 * builder. Each method casts the slots to the types it expects, so calling one on an instance
 * built for another role fails at the cast. The queue methods share the object's monitor, and an
 * acquired lock has to be given back through `release`.
 */
package app.misc

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import app.analytics.AnalyticsEventHandler
import app.auth.BinderCall
import app.crash.CrashReportController
import app.crash.ReportTask
import app.holder.ValueHolder
import app.mapping.BigIntegerMapper
import app.queue.QueueNode
import app.reedsolomon.GaloisField
import app.reedsolomon.GaloisFieldPolynomial
import app.rollout.RolloutVariantInfo
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.zzl
import com.google.android.gms.cloudmessaging.zzo
import com.google.android.gms.internal.auth.zze
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.datepicker.i_2
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.stripe.android.stripe3ds2.observability.DefaultErrorReporter
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.math.BigInteger
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.security.SecureRandom
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicInteger

/**
 * The three slots are public and mutable, and no constructor checks that `kind` matches the slot
 * types; only the secondary constructors below pair them.
 */
open class TaggedWorker(
    var kind: Int,
    var first: Any?,
    var second: Any?
) : BinderCall, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>,
    ObjectConstructor<Any?> {
    /**
     * Delegates through the two-int constructor, so `kind` is 16 and both slots stay null.
     */
    constructor() : this(16, 0)
    /**
     * Kind 9 gets two AtomicIntegers, kinds 10 and 15 keep null slots, and every other kind gets
     * two empty Rect objects.
     */
    constructor(kind: Int) : this(kind, null, null) {
        if (kind == 9) {
            first = AtomicInteger()
            second = AtomicInteger()
        } else if (kind == 10) {
            // nothing to set up for this kind
        } else if (kind != 15) {
            first = Rect()
            second = Rect()
        }
    }
    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, unused: Int) : this(kind, null, null)
    /**
     * The argument order is swapped: the first parameter lands in `second` and the second in
     * `first`.
     */
    constructor(second: Any?, first: Any?, kind: Int) : this(kind, first, second)
    constructor(s: String, map: Map<*, *>) : this(0, s, map)
    /**
     * Kind 17: `first` holds the reporter and `second` the application context rather than the
     * context passed in.
     */
    constructor(context: Context, errorReporter: DefaultErrorReporter) : this(17, errorReporter, null) {
        second = context.applicationContext
    }
    /**
     * Kind 18: `first` keeps the holder, whose value must be a BigInteger; the mapped value is
     * wrapped with 15 into `second`.
     */
    constructor(mapper: BigIntegerMapper, holder: ValueHolder) : this(18, holder, null) {
        second = i_2(mapper.map(holder.value as BigInteger), 15)
    }
    /**
     * Kind 2: exactly one slot is filled, `first` with a Messenger for a plain messenger binder or
     * `second` with a compat wrapper; any other descriptor is logged and rejected with
     * RemoteException.
     */
    @Throws(RemoteException::class)
    constructor(binder: IBinder) : this(2, null, null) {
        val interfaceDescriptor: String? = binder.interfaceDescriptor
        if (zzo.zza(interfaceDescriptor, "android.os.IMessenger")) {
            first = Messenger(binder)
            second = null
        } else if (zzo.zza(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
            second = com.google.android.gms.cloudmessaging.zze(binder)
            first = null
        } else {
            Log.w("MessengerIpcClient", "Invalid interface descriptor: $interfaceDescriptor")
            throw RemoteException()
        }
    }
    /**
     * Kind 14: the generator cache starts with the constant polynomial 1, so index k of the list
     * holds the generator of degree k once the list is extended that far.
     */
    constructor(field: GaloisField) : this(14, field, null) {
        val generators: MutableList<GaloisFieldPolynomial> = ArrayList()
        second = generators
        generators.add(GaloisFieldPolynomial(field, intArrayOf(1)))
    }

    /**
     * Undoes `acquireCrossProcessLock`: the lock is released before its channel is closed, and an
     * IOException is only logged, so callers cannot tell whether release succeeded.
     */
    fun release() {
        try {
            (this.second as FileLock).release()
            (this.first as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Ignores the finished task and runs the Callable in `first`; anything it throws propagates
     * and fails the continuation's task.
     */
    @Throws(Exception::class)
    final override fun then(task: Task<Any?>): Any? {
        return (this.first as Callable<*>).call()
    }

    /**
     * Calls the binder with `first` as a string and `second` as a bundle, turns a false
     * `booleanResult` in the reply into a GoogleAuthException carrying the reply's `Error` string,
     * and yields null on success.
     */
    @Throws(GoogleAuthException::class)
    final override fun execute(binder: IBinder): Any? {
        val result = zze.zzb(binder).zzd(this.first as String?, this.second as Bundle?)
        zzl.d(result)
        val error: String? = result.getString("Error")
        return if (!result.getBoolean("booleanResult")) {
            throw GoogleAuthException(error)
        } else {
            null
        }
    }

    /**
     * Treats the previous task's result as a nullable Boolean and hands it, with this object, to a
     * kind 0 ReportTask on the CrashReportController in `second`, returning the submitted task.
     */
    final override fun then(result: Any?): Task<Any?> {
        val send = result as Boolean?
        return (second as CrashReportController).backgroundWorker.submitTask(ReportTask(0, this, send))
    }

    /**
     * Kind 12 allocates the Class in `first` without running any constructor and rethrows a
     * failure with a hint; every other kind throws JsonIOException with `first` as its message.
     */
    final override fun construct(): Any? {
        when (kind) {
            12 -> try {
                return UnsafeAllocator.INSTANCE.newInstance(first as Class<*>)
            } catch (e: Exception) {
                throw RuntimeException(
                    "Unable to create instance of " + (first as Class<*>)
                            + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                    e
                )
            }
            else -> throw JsonIOException(first as String)
        }
    }

    /**
     * Both slots must be non-null strings; if both are null, for example, the message is `Missing
     * required properties: rolloutId variantId`, each name carrying its leading space.
     */
    fun build() : RolloutVariantInfo {
        var missingProperties = ""
        if (first as String? == null) {
            missingProperties += " rolloutId"
        }
        if (second as String? == null) {
            missingProperties += " variantId"
        }
        if (!missingProperties.isEmpty()) {
            throw IllegalStateException("Missing required properties:$missingProperties")
        }
        return RolloutVariantInfo(
            first as String,
            second as String
        )
    }

    /**
     * With nothing in `second`, each call returns a fresh SecureRandom that is not stored.
     */
    fun getSecureRandom(): SecureRandom {
        return if (second != null) second as SecureRandom else SecureRandom()
    }

    /**
     * Dispatches only events that have a `name`; a missing `params` bundle becomes an empty one
     * whose null origin routes the event to the handler in `second`, and a null handler drops the
     * event silently.
     */
    fun onAnalyticsEvent(type: Int, bundle: Bundle) {
        val message = String.format(
            Locale.US, "Analytics listener received message. ID: %d, Extras: %s",
            type, bundle
        )
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
        val analyticsName = bundle.getString("name")
        if (analyticsName != null) {
            var analyticsParams = bundle.getBundle("params")
            if (analyticsParams == null) {
                analyticsParams = Bundle()
            }
            val origin = analyticsParams.getString("_o")
            val logger: AnalyticsEventHandler?
            // Events with the "clx" origin go to the first handler, all others to the second.
            if ("clx" == origin) {
                logger = first as AnalyticsEventHandler?
            } else {
                logger = second as AnalyticsEventHandler?
            }
            logger?.handleEvent(analyticsParams, analyticsName)
        }
    }

    /**
     * `first` is the head and `second` the tail of a singly linked list through `next`; a job is
     * appended after the old tail, then waiters in `take` are woken.
     */
    @Synchronized
    fun enqueue(job: QueueNode) {
        if (second != null) {
            (second as QueueNode).next = job
            second = job
        } else {
            // A null tail means the list must be empty, so a head here would mean the two slots
            // fell out of step.
            check(first == null) { "Head present, but no tail" }
            second = job
            first = second
        }
        (this as java.lang.Object).notifyAll()
    }

    /**
     * Removes the head without waiting; when that empties the list the tail is cleared too,
     * keeping head and tail null together.
     */
    @Synchronized
    fun poll(): QueueNode? {
        var head: QueueNode? = null
        if (first != null) {
            head = first as QueueNode?
            first = head!!.next
            if (first == null) {
                second = null
            }
        }
        return head
    }

    /**
     * Waits at most one second for an `enqueue` when empty, releasing the monitor meanwhile, then
     * polls once, so it returns null if nothing arrived in time.
     */
    @Synchronized
    @Throws(InterruptedException::class)
    fun take(): QueueNode? {
        var head: QueueNode? = first as QueueNode?
        if (head == null) {
            (this as java.lang.Object).wait(1000)
        }
        head = poll()
        return head
    }

    companion object {
        /**
         * Blocks until it holds an exclusive lock on `generatefid.lock` in the app's files
         * directory, which excludes other processes; the kind 11 result holds channel and lock. On
         * IOException, Error or an overlapping lock within this JVM, whatever was opened is
         * released and closed and null is returned.
         */
        @JvmStatic
        fun acquireCrossProcessLock(context: Context): TaggedWorker? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val lockFile = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(lockFile, "rw").channel
                lock = channel.lock()
                return TaggedWorker(11, channel, lock)
            } catch (e: IOException) {
                Log.e(
                    "CrossProcessLock",
                    "encountered error while creating and acquiring the lock, ignoring",
                    e
                )
            } catch (e: Error) {
                Log.e(
                    "CrossProcessLock",
                    "encountered error while creating and acquiring the lock, ignoring",
                    e
                )
            } catch (e: OverlappingFileLockException) {
                Log.e(
                    "CrossProcessLock",
                    "encountered error while creating and acquiring the lock, ignoring",
                    e
                )
            }
            if (lock != null) {
                try {
                    lock.release()
                } catch (ignored: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (ignored: IOException) {
                }
            }
            return null
        }
    }

    /**
     * Computes the error-correction codewords for the leading data part of [toEncode]
     * and writes them into its last [ecBytes] entries.
     */
    fun fillErrorCorrection(ecBytes: Int, toEncode: IntArray) {
        if (ecBytes == 0) {
            throw IllegalArgumentException("No error correction bytes")
        }
        // For example, 10 entries with 4 EC bytes leave 6 data bytes, while 5 entries with 5 EC
        // bytes leave 0 and are rejected.
        val dataBytes = toEncode.size - ecBytes
        if (dataBytes <= 0) {
            throw IllegalArgumentException("No data bytes provided")
        }
        @Suppress("UNCHECKED_CAST")
        val cachedGenerators: MutableList<GaloisFieldPolynomial> = second as MutableList<GaloisFieldPolynomial>
        val gen = first as GaloisField
        // Extend the cached generator polynomials up to the requested degree.
        if (ecBytes >= cachedGenerators.size) {
            // Each new generator is the previous one times (x + α^(degree-1+generatorBase)); in
            // this field addition and subtraction are both XOR, so the factor's coefficients are
            // just 1 and that power.
            var lastGenerator: GaloisFieldPolynomial = cachedGenerators[cachedGenerators.size - 1]
            for (degree in cachedGenerators.size..ecBytes) {
                var nextFactor = intArrayOf(1, gen.expTable[degree - 1 + gen.generatorBase])
                if (nextFactor[0] == 0) {
                    var firstNonZero = 1
                    while (firstNonZero < 2 && nextFactor[firstNonZero] == 0) {
                        firstNonZero++
                    }
                    nextFactor = if (firstNonZero == 2) {
                        intArrayOf(0)
                    } else {
                        nextFactor.copyOfRange(firstNonZero, 2)
                    }
                }
                val lastField = lastGenerator.field
                if (lastField != gen) {
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                }
                // Polynomial multiplication over the field: term products use the field multiply
                // and are summed with XOR, and a zero leading coefficient stands for the zero
                // polynomial, giving zero.
                val lastCoefficients = lastGenerator.coefficients
                lastGenerator = if (lastCoefficients[0] == 0 || nextFactor[0] == 0) {
                    lastField.zero
                } else {
                    val product = IntArray(lastCoefficients.size + nextFactor.size - 1)
                    for (i in lastCoefficients.indices) {
                        val coefficient = lastCoefficients[i]
                        for (j in nextFactor.indices) {
                            product[i + j] = product[i + j] xor lastField.multiply(coefficient, nextFactor[j])
                        }
                    }
                    GaloisFieldPolynomial(lastField, product)
                }
                cachedGenerators.add(lastGenerator)
            }
        }
        val generator = cachedGenerators[ecBytes]
        // Coefficients run from the highest degree at index 0, so leading zeros are dropped before
        // encoding, and all-zero data collapses to the single coefficient 0.
        val infoCoefficients = toEncode.copyOf(dataBytes)
        if (dataBytes == 0) {
            throw IllegalArgumentException()
        }
        val trimmedInfo = if (dataBytes > 1 && infoCoefficients[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < dataBytes && infoCoefficients[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == dataBytes) {
                intArrayOf(0)
            } else {
                infoCoefficients.copyOfRange(firstNonZero, dataBytes)
            }
        } else {
            infoCoefficients
        }
        if (ecBytes < 0) {
            throw IllegalArgumentException()
        }
        // Appending ecBytes zero coefficients multiplies the data polynomial by x^ecBytes, so the
        // remainder after dividing by the generator gives the check symbols.
        val coefficients = IntArray(trimmedInfo.size + ecBytes)
        for (i in trimmedInfo.indices) {
            coefficients[i] = gen.multiply(trimmedInfo[i], 1)
        }
        var remainder = GaloisFieldPolynomial(gen, coefficients)
        if (gen != generator.field) {
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        }
        val denominatorCoefficients: IntArray = generator.coefficients
        if (denominatorCoefficients[0] == 0) {
            throw IllegalArgumentException("Divide by 0")
        }
        val denominatorLeadingTerm: Int =
            denominatorCoefficients[denominatorCoefficients.size - 1 - generator.degree()]
        if (denominatorLeadingTerm == 0) {
            throw ArithmeticException()
        }
        // Inverse from the tables: a times α^(size-1-log a) is α^(size-1), which is 1 in a field
        // of `size` elements; in a 256-element field, log a = 3 picks expTable[252].
        val inverseDenominatorLeadingTerm: Int =
            gen.expTable[gen.size - gen.logTable[denominatorLeadingTerm] - 1]
        val zero = gen.zero
        var quotient: GaloisFieldPolynomial = zero
        var remainderCoefficients: IntArray
        // Polynomial long division; the remainder holds the error-correction codewords.
        while (true) {
            // Stops once the remainder's degree drops below the generator's or the remainder is
            // zero; each pass cancels the remainder's leading term.
            val remainderDegree = remainder.degree()
            val generatorDegree = generator.degree()
            remainderCoefficients = remainder.coefficients
            if (remainderDegree < generatorDegree || remainderCoefficients[0] == 0) {
                break
            }
            val degreeDifference: Int = remainder.degree() - generator.degree()
            // The scale is the remainder's leading coefficient divided by the generator's, so
            // subtracting scale times x^degreeDifference times the generator removes the top term;
            // padding with degreeDifference trailing zeros makes that shift.
            val scale = gen.multiply(
                remainderCoefficients[remainderCoefficients.size - 1 - remainder.degree()],
                inverseDenominatorLeadingTerm
            )
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val generatorField = generator.field
            val scaledDenominator: GaloisFieldPolynomial = if (scale == 0) {
                generatorField.zero
            } else {
                val size = denominatorCoefficients.size
                val adjusted = IntArray(size + degreeDifference)
                for (i in 0 until size) {
                    adjusted[i] = generatorField.multiply(denominatorCoefficients[i], scale)
                }
                GaloisFieldPolynomial(generatorField, adjusted)
            }
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val monomial = if (scale == 0) {
                zero
            } else {
                val coef = IntArray(degreeDifference + 1)
                coef[0] = scale
                GaloisFieldPolynomial(gen, coef)
            }
            quotient = quotient.addOrSubtract(monomial)
            remainder = remainder.addOrSubtract(scaledDenominator)
        }
        // The remainder can be shorter than ecBytes when its top coefficients are zero; with 10
        // entries, 4 EC bytes and a 3-coefficient remainder, toEncode[6] is zeroed and the
        // remainder fills entries 7 to 9.
        val numZeroCoefficients = ecBytes - remainderCoefficients.size
        for (i in 0 until numZeroCoefficients) {
            toEncode[dataBytes + i] = 0
        }
        System.arraycopy(
            remainderCoefficients,
            0,
            toEncode,
            dataBytes + numZeroCoefficients,
            remainderCoefficients.size
        )
    }
}
