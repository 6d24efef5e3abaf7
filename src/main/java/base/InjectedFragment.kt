package base

import android.content.Context
import app.componentmanager.ComponentManager

/**
 * Base of the screens that their host's component injects: on attach that component, as the
 * screen's injector interface I, fills the screen's @Inject fields.
 */
abstract class InjectedFragment<I> : LoggingFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        @Suppress("UNCHECKED_CAST")
        inject(ComponentManager(this).generatedComponent() as I)
    }

    protected abstract fun inject(injector: I)
}
