/*
 * Holds distinct sentinel objects that CompletionState compares by identity to mark its states.
 */
package continuation

object ContinuationStates {
    val REGISTERED = Any()
    val COMPLETED = Any()
    val CANCELLED = Any()
}
