/*
 * Joins a pair as key=value with no escaping; for example, ("a","b") gives a=b.
 */
package app.telemetry

object QueryPairFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(pair: Pair<String, String>): CharSequence {
        val (key, value) = pair
        return "$key=$value"
    }
}
