/*
 * Two readers of the consents screen's arguments, usable as () -> Boolean. Each returns false when
 * the fragment has no arguments or the key is absent, since getBoolean defaults to false.
 */
package app.consents

/**
 * Whether the consents screen is the first use's: MainActivity's IS_FIRST_USE argument. After the
 * first use's consents the app goes on to the main screen.
 */
class IsFirstUseInitializer(private val fragment: ConsentsFragment) : () -> Boolean {
    override fun invoke() = fragment.arguments?.getBoolean("IS_FIRST_USE") ?: false
}

/**
 * Whether the consents screen was opened from the settings (MainActivity's
 * SHOULD_SHOW_REVOKE_BUTTON argument), where the form is loaded afresh.
 */
class UpdateFromArgsInitializer(private val fragment: ConsentsFragment) : () -> Boolean {
    override fun invoke() = fragment.arguments?.getBoolean("SHOULD_SHOW_REVOKE_BUTTON") ?: false
}
