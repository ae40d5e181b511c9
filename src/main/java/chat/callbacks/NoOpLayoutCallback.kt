/*
 * A shared ConstraintLayout callback that does nothing, for callers that need a callback value.
 */
package chat.callbacks

/**
 * 自定义无操作的占位回调 
 */
object NoOpLayoutCallback : (androidx.constraintlayout.widget.ConstraintLayout) -> Unit {
    override fun invoke(it: androidx.constraintlayout.widget.ConstraintLayout) {
        // 空实现
    }
}
