/*
 * Runs a lock-free state machine in one volatile field, changed only through compare-and-set retry
 * loops. register appends a matcher to a list, starting a new list from REGISTERED, unless the
 * state is completed or cancelled. c moves any state except COMPLETED to CANCELLED. matches
 * reports whether registration succeeded.
 */
package continuation

import od.f_2
import od.g_2
import od.y1_2
import td.s_2
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class CompletionState<R: Any>(
): f_2, PairPredicate<R>, y1_2 {

    companion object {
        /**
         * The updater finds its field by the JVM name state$volatile, which the backticked
         * property below produces; renaming the property makes the updater fail when the class
         * initialises.
         */
        private val STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(CompletionState::class.java, Any::class.java, "state\$volatile")!!
    }

    @Volatile
    private var `state$volatile`: Any? = null

    override fun a(g: s_2<*>?, handler: Int) {}

    override fun matches(t: Any?, u: Any?): Boolean {
        // The second argument is ignored; the result is true only when register returns 1.
        return this.register(t) == 1
    }

    override fun c(cause: Throwable?) {
        while(true) {
            val c = `state$volatile`
            if (c === ContinuationStates.COMPLETED) {
                return
            }
            // Any state other than COMPLETED, including a matcher list, is replaced by CANCELLED.
            if (STATE_UPDATER.compareAndSet(this, c, ContinuationStates.CANCELLED)) {
                return
            }
            if (STATE_UPDATER[this] != c) {
                continue
            }
        }
    }

    inner class CancelledState() {

    }

    // Returns 1 once the matcher is registered, 2 if cancelled and 3 if already completed.
    fun register(_matcher: Any?): Int {
        while(true) {
            val state = STATE_UPDATER[this]
            // While the state is a g_2, the loop spins until another thread replaces it.
            if (state is g_2<*>) {
                continue
            }
            // Both COMPLETED and a CancelledState instance give 3, while the plain CANCELLED
            // sentinel gives 2.
            if (state == ContinuationStates.COMPLETED || state is CompletionState<*>.CancelledState) {
                return 3
            }
            if (state == ContinuationStates.CANCELLED) {
                return 2
            }
            if (state == ContinuationStates.REGISTERED) {
                val newList = listOf(_matcher)
                do {
                    if (STATE_UPDATER.compareAndSet(this, state, newList)) {
                        return 1
                    }
                } while (STATE_UPDATER[this] === state)
                continue
            }
            if (state is List<*>) {
                // A new list is built instead of mutating the shared one; for example, with state
                // [m1], register(m2) swaps in [m1, m2] and returns 1.
                val newList = state + _matcher
                do {
                    if (STATE_UPDATER.compareAndSet(this, state, newList)) {
                        return 1
                    }
                } while (STATE_UPDATER[this] === state)
                continue
            }
            error("Unexpected state: $state")
        }
    }
}
