package base

/**
 * Marks a screen that MainActivity keeps in portrait where R.bool.is_portrait_only is true.
 */
interface PortraitOnlyFragment
