/*
 * Attaches to the lifecycle of a at most once, through a(). a() throws unless that lifecycle is
 * still INITIALIZED and e is false. It then invokes b, adds an a_2 observer built from this, and
 * sets e last.
 */
package k2

import a7.k0_2

import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import j2.d_2
import j2.e_2

import java.util.LinkedHashMap

class b_2(
    val a: e_2,
    val b: d_2
) {
    var e: Boolean = false
    var f: Bundle? = null
    var g: Boolean = false
    val c: k0_2 = k0_2(5)
    val d: LinkedHashMap<Any?, Any?> = LinkedHashMap()
    var h: Boolean = true

    fun a() {
        val a: LifecycleOwner = this.a
        if (a.lifecycle.currentState != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")
        }
        if (e) throw IllegalStateException("SavedStateRegistry was already attached.")
        b.invoke()
        a.lifecycle.addObserver(a_2(this))
        e = true
    }
}
