package analytics

/**
 * Where the consent for data processing comes from.
 */
enum class ConsentMode { MANUAL_SETTINGS, CMP, TC_STRING }
