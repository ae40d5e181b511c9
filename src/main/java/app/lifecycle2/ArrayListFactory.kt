/*
 * Lazy initializer that returns a new empty ArrayList on each call.
 */
package app.lifecycle2

object ArrayListFactory : () -> ArrayList<Any> {
    override fun invoke(): ArrayList<Any> {
        return arrayListOf()
    }
}
