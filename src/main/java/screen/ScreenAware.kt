package screen

/**
 * Marks a screen that reports itself to the analytics when it starts.
 */
interface ScreenAware
