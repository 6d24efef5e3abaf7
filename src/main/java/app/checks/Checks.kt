/*
 * A precondition helper that throws IllegalStateException with the message when expression is
 * false.
 */
package app.checks

object Checks {
    @JvmStatic
    fun checkState(expression: Boolean, errorMessage: String) {
        if (!expression) throw IllegalStateException(errorMessage)
    }
}
