/*
 * Declares a two-argument test; CompletionState implements it and ignores the second argument.
 */
package continuation

interface PairPredicate<in R: Any> {
    fun matches(matcher: Any?, matchPoint: Any?): Boolean
}
