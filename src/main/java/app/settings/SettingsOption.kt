/*
 * Holds one settings entry whose identity is its id alone. equals and hashCode ignore the title
 * and the mutable value.
 */
package app.settings

class SettingsOption(val id: Long, val title: String) {
    var value: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SettingsOption) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
