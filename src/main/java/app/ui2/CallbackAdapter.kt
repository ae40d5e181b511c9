package app.ui2

import io.reactivex.functions.Consumer
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Sends both Consumer values and Play services task results to one lambda. Every
 * callbackType, including unknown ones, passes the value through unchanged.
 */
class CallbackAdapter(@JvmField val callbackType: Int, @JvmField val callback: (Any?) -> Unit) :
    Consumer<Any?>, OnSuccessListener<Any?> {
    // 各类型共用同一实现，均直接转发给回调
    override fun accept(value: Any?) {
        when (callbackType) {
            0 -> {
                callback(value)
            }
            1 -> {
                callback(value)
            }
            2 -> {
                callback(value)
            }
            3 -> {
                callback(value)
            }
            4 -> {
                callback(value)
            }
            5 -> {
                callback(value)
            }
            6 -> {
                callback(value)
            }
            7 -> {
                callback(value)
            }
            8 -> {
                callback(value)
            }
            else -> {
                callback(value)
            }
        }
    }

    /**
     * Ignores callbackType and forwards the result as is, null included.
     */
    override fun onSuccess(value: Any?) {
        callback(value)
    }
}
