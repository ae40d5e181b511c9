package app.support

import androidx.compose.ui.graphics.vector.k0_2

class EntryIterator(
    val parentIterator: k0_2
) : CreateCharacterView() {
    // Keys and values sit side by side in the buffer, so each step advances by two.
    override fun next(): Any? {
        // index must point at a key slot; an odd start would pair each value with the next key.
        val index = this.index
        this.index = index + 2
        val buffer = this.buffer
        val key = buffer[index]
        val value = buffer[index + 1]
        return IteratorEntry(parentIterator, key, value)
    }
}
