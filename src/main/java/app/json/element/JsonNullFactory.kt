/*
 * A function object that ignores its arity and always returns the single JsonNullSerializer; the
 * shared instance has arity 0.
 */
package app.json.element

import kotlin.jvm.internal.Lambda

class JsonNullFactory(arity: Int) : Lambda<JsonNullSerializer>(arity), Function0<JsonNullSerializer> {

    override operator fun invoke(): JsonNullSerializer {
        return JsonNullSerializer
    }

    companion object {
        @JvmField
        public val instance: JsonNullFactory = JsonNullFactory(0)
    }
}
