/*
 * Defines NONE and PENDING constants, and boxes nullables with null replaced by
 * NullSentinel.value.
 */
package flow

import com.google.android.gms.internal.ads.g9_2
import internals.NullSentinel

@JvmField val NONE = g9_2("NONE", 13)
@JvmField val PENDING = g9_2("PENDING", 13)

internal fun Any?.wrapNullable(): NullableValue<Any> = NullableValue(this ?: NullSentinel.value)
