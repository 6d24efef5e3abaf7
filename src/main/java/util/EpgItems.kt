package util

import epg.EpgItem2

/**
 * The programme on air now: the first whose time span holds the current time, or null.
 */
fun findCurrentEpgItem(items: List<EpgItem2>): EpgItem2? = items.firstOrNull { it.program.isCurrent() }
