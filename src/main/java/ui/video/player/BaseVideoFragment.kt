/*
 * Gives details screens a showError that writes the connection message into the title line of
 * BaseDetailsFragment's binding.
 */
package ui.video.player

import base.BaseDetailsFragment
import pl.zalsavan.info.R

/**
 * The base of this thinner video details screen: BaseDetailsFragment's layout, whose title line
 * tells of a failed load.
 */
abstract class BaseVideoFragment : BaseDetailsFragment() {
    fun showError() = viewBinding.tvTitle.setText(R.string.check_connection)
}
