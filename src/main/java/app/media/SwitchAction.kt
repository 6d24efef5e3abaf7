/*
 * Runs one of two actions on an untyped owner, chosen by switchType. 0 invalidates the
 * ItemsDataSource currently held by an ItemsDataSourceFactory and returns Unit. Any other value
 * returns a new PlayerHelper built from a BasePlayerFragment's context.
 */
package app.media

import app.items.ItemsDataSource
import app.items.ItemsDataSourceFactory
import nh.PlayerHelper
import app.player.BasePlayerFragment

class SwitchAction(private val owner: Any, private val switchType: Int) : () -> Any {
    override fun invoke(): Any {
        return when (switchType) {
            0 -> {
                // The owner must be of the type its switchType expects, or the cast throws.
                val dataSource = (owner as ItemsDataSourceFactory).sourceLiveData.value as ItemsDataSource?
                dataSource?.invalidate()

                Unit
            }
            else -> {
                PlayerHelper((owner as BasePlayerFragment).requireContext())
            }
        }
    }
}
