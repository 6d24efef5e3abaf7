package listeners

/**
 * Receives the tapped row's item untyped, as SettingsListAdapter passes it.
 */
interface OnItemClickListener {
    fun onItemClick(item: Any)
}
