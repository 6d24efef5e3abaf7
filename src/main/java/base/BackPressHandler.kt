/*
 * Declares a single back-press callback that returns a Boolean to its caller.
 */
package base

interface BackPressHandler {
    fun onBackPressed(): Boolean
}
