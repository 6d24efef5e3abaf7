/*
 * A one-method callback that receives a new value of type T.
 */
package th

interface ValueListener<T> {
    fun onValueChanged(value: T)
}
