package base

/**
 * Marks a screen that handles its own callbacks, such as the messages of its handler.
 */
interface FragmentCallbacks
