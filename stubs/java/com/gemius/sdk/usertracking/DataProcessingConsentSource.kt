/*
 * Part of the Gemius SDK stand-in (see com.gemius.sdk.Config).
 */
package com.gemius.sdk.usertracking

enum class DataProcessingConsentSource { MANUAL_SETTINGS, CMP, TC_STRING }
