package epg

import pl.zalsavan.info.data.pojo.EpgItem

/**
 * A programme of the live guide with its "now" or "soon" label, if any.
 */
data class RichEpgItem(val label: EpgLabel?, val program: EpgItem)
