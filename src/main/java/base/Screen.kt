package base

/**
 * Marks a top-level screen of a tab.
 */
interface Screen
