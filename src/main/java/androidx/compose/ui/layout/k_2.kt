/*
 * Base class whose hooks default to pass-through behavior. The text-input hooks return their
 * argument unchanged or false, slot handling clears the given set, and b() reports false for any
 * pair. Subclasses override only the hooks they need. The companion holds shared instances, a
 * restorer that builds j1_2 from a bundle, a punctuation test and a lookup of the first entry in
 * the current list.
 */
package androidx.compose.ui.layout

import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.method.KeyListener
import android.text.method.TransformationMethod
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.compose.animation.core.a2_2
import androidx.datastore.preferences.protobuf.t0_2
import androidx.lifecycle.j1_2
import lists.EntryLists
import lists.ListEntry

open class k_2 : h1_2, t0_2 {
    constructor(tag: Int) {
        initFor(tag)
    }

    constructor(tag: Int, payload: Int) {
        initForPair(tag, payload)
    }

    constructor()

    private fun initFor(tag: Int) {
    }

    private fun initForPair(tag: Int, payload: Int) {
        // Tags in 1..18, 21 or 27..29 pass through; any other tag, such as 20, becomes 0 before
        // initFor runs.
        val validTag = when (tag) {
            in 1..18 -> tag
            21 -> tag
            in 27..29 -> tag
            else -> 0
        }
        initFor(validTag)
    }

    override fun a(slotIds: g1_2) {
        slotIds.clear()
    }

    override fun b(old: Any?, new: Any?) = false

    open fun f(listener: KeyListener?): KeyListener? = listener

    open fun p(method: TransformationMethod?): TransformationMethod? = method

    open fun e(filters: Array<InputFilter>?): Array<InputFilter>? = filters

    open fun g() = false

    open fun k(value: Boolean) {
    }

    open fun l(value: Boolean) {
    }

    open fun h() = false

    open fun m(value: Boolean) {
    }

    open fun n(value: Boolean) {
    }

    open fun o() {
    }

    open fun j(connection: InputConnection?, mode: EditorInfo?): InputConnection? = connection

    companion object {
        @JvmField val c: k_2 = k_2()
        @JvmField val a: a2_2 = a2_2(4)
        @JvmField val b: a2_2 = a2_2(5)

        // Restores state either from a plain bundle or from parallel "keys"/"values" lists.
        @JvmStatic
        fun c(savedState: Bundle?, restored: Bundle?): j1_2 {
            // With no saved state, each entry of restored is copied into a new map. With neither
            // bundle, an empty j1_2 is returned.
            if (savedState == null) {
                return if (restored == null) {
                    j1_2()
                } else {
                    val map = HashMap<String, Any?>()
                    for (key in restored.keySet()) {
                        map[key] = restored.get(key)
                    }
                    j1_2(map)
                }
            }

            // The class loader must be set before the lists are read so their parcelables can be
            // unparceled; the !! throws if that loader is null.
            savedState.classLoader = j1_2::class.java.classLoader!!
            val keys = savedState.getParcelableArrayList<Parcelable>("keys")
            val values = savedState.getParcelableArrayList<Parcelable>("values")

            // check throws IllegalStateException when either list is missing or their sizes
            // differ, because keys[i] is paired with values[i].
            check(keys != null && values != null && keys.size == values.size) {
                "Invalid bundle passed as restored state"
            }

            // LinkedHashMap keeps the saved key order, and a repeated key keeps its later value.
            val map = LinkedHashMap<String, Any?>()
            for (i in keys.indices) {
                // A key that is not a String throws ClassCastException.
                map[keys[i] as String] = values[i]
            }
            return j1_2(map)
        }

        // True for any Unicode punctuation category.
        @JvmStatic
        fun i(code: Int): Boolean = when (Character.getType(code)) {
            20, 21, 22, 23, 24, 29, 30 -> true
            else -> false
        }

        @JvmStatic
        fun d(): ListEntry = EntryLists.provider.current().items[0] as ListEntry

    }
}
