/*
 * Holds an object array. The shared EMPTY instance wraps a zero-length array.
 */
package core.buffer

class EmptyArrayHolder {
  lateinit var buffer: Array<Any?>

  companion object {
    @JvmField
    val EMPTY = EmptyArrayHolder().apply { buffer = arrayOfNulls(0) }
  }
}
