/*
 * One of the interfaces that ComponentBase gathers for the activity's component.
 */
package app.consents

/**
 * The host's component fills ConsentsFragment's @Inject fields through this when it attaches.
 */
interface ConsentsFragmentInjector {
    fun inject(fragment: ConsentsFragment)
}
