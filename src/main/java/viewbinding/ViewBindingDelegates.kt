/*
 * Provides a property delegate that binds a fragment's view lazily and drops the binding when the
 * view is destroyed, plus three ways to create it. The first read after onCreateView calls the
 * factory on requireView(), registers a destroy observer on that view's lifecycle and caches the
 * result. The observer clears the cache, so the next view gets a new binding. A read before the
 * view exists throws, since requireView and viewLifecycleOwner both need a view.
 */
package viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds a fragment's view on the first read after onCreateView and keeps that binding until the
 * view is destroyed; the next view gets a new binding.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    private val fragment: Fragment,
    private val viewBindingFactory: (View) -> T,
) : ReadOnlyProperty<Fragment, T> {

    /**
     * Null before the first read and again after each view's onDestroy.
     */
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        // The factory runs against the current view; if there is no view, this throws.
        val bound = viewBindingFactory(fragment.requireView())
        val viewLifecycle = fragment.viewLifecycleOwner.lifecycle
        // Read from onDestroyView, the view's lifecycle is already over: the binding is not kept.
        if (viewLifecycle.currentState != Lifecycle.State.DESTROYED) {
            // One observer per bound view, attached to that view's own lifecycle, so it never
            // clears the binding of a later view.
            viewLifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    binding = null
                }
            })
            // Cached only after the observer is registered, so every cached binding is one that
            // will be cleared.
            binding = bound
        }
        return bound
    }
}

object ViewBindingDelegates {
    /**
     * Java callers see this method as viewBindingOf.
     */
    @JvmName("viewBindingOf")
fun <T : ViewBinding> viewBinding(fragment: Fragment, viewBindingFactory: (View) -> T) =
        FragmentViewBindingDelegate(fragment, viewBindingFactory)
}

/**
 * The Kotlin form, used inside a fragment as by viewBinding(SomeBinding::bind).
 */
fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
    ViewBindingDelegates.viewBinding(this, viewBindingFactory)

/**
 * Without the rename, this function and the extension above would both compile to a static
 * viewBinding(Fragment, Function1) in the same class and clash.
 */
@JvmName("viewBindingOf")
fun <T : ViewBinding> viewBinding(fragment: Fragment, viewBindingFactory: (View) -> T) =
    ViewBindingDelegates.viewBinding(fragment, viewBindingFactory)
