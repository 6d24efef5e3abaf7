/*
 * Holds a CancellationWaiter; toString prints it wrapped as WaiterEB(...).
 */
package channels

import coroutines.CancellationWaiter

class Waiter(@JvmField val waiter: CancellationWaiter) {
    override fun toString(): String = "WaiterEB($waiter)"
}
