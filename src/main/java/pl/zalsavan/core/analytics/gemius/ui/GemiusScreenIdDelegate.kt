/*
 * Hands out a screen id as a read-only property delegate: a random UUID string made on first read
 * and kept across recreation through the owner's saved-state registry. On the owner's ON_CREATE it
 * registers itself as the state provider and takes back any id saved earlier. saveState writes the
 * current id into a Bundle, and the lifecycle observer removes itself on ON_DESTROY.
 */
package pl.zalsavan.core.analytics.gemius.ui

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry
import androidx.core.os.bundleOf
import androidx.savedstate.SavedStateRegistryOwner
import java.util.UUID
import kotlin.reflect.KProperty

internal class GemiusScreenIdDelegate(
    private val savedStateRegistryOwner: SavedStateRegistryOwner,
) : SavedStateRegistry.SavedStateProvider {

    private var screenId: String? = null

    init {
        savedStateRegistryOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onCreate(owner: LifecycleOwner) {
                savedStateRegistryOwner.savedStateRegistry.run {
                    registerSavedStateProvider(key = SCREEN_ID_PROVIDER_KEY, provider = this@GemiusScreenIdDelegate)
                    // With no restored state this sets screenId to null, so an id read before
                    // ON_CREATE is dropped and the next read makes a new one; read only after
                    // ON_CREATE.
                    screenId = consumeRestoredStateForKey(SCREEN_ID_PROVIDER_KEY)?.getString(SCREEN_ID_KEY)
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                savedStateRegistryOwner.lifecycle.removeObserver(this)
            }

        })
    }

    /**
     * A null id is saved as null, and after restore it reads back as null, so a fresh UUID is made
     * on the next read.
     */
    override fun saveState(): Bundle =
        bundleOf(SCREEN_ID_KEY to screenId)

    /**
     * Only the first read with a null id creates a UUID; later reads return the same string until
     * the owner is recreated without saved state.
     */
    operator fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): String =
        screenId ?: UUID.randomUUID().toString().also { screenId = it }

    private companion object {
        const val SCREEN_ID_KEY = "ScreenId"
        const val SCREEN_ID_PROVIDER_KEY = "GemiusScreenIdProvider"
    }

}

/**
 * The Gemius screen id of a screen, kept across its recreation: `val id by screenId()`.
 */
internal fun SavedStateRegistryOwner.screenId() = GemiusScreenIdDelegate(this)
