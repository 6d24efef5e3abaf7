/*
 * Defines a top-level settings page with no parent, backed by its own new SettingsAdapter.
 */
package app.settings

import ei.SettingsPage

class SettingsCategory : SettingsPage {
    override val name = "Ustawienia"
    override val parent: SettingsPage? = null
    override val adapter = SettingsAdapter()
}
