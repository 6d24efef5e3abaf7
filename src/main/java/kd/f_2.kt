/*
 * Combines g_2 and l_2 and adds get, which takes thisRef, plus a no-argument f.
 */
package kd

import gd.l_2

interface f_2<in T,out V>: g_2<V>, l_2<T, V> {
    fun get(thisRef: T): V
    fun f()
}
