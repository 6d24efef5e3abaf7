package util

import epg.RichEpgItem

/**
 * The programme on air now: the first whose time span holds the current time, or null.
 */
fun findCurrentEpgItem(items: List<RichEpgItem>): RichEpgItem? = items.firstOrNull { it.program.isCurrent() }
