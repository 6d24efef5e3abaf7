/*
 * Part of the Gemius SDK stand-in (see com.gemius.sdk.Config).
 */
package com.gemius.sdk.internal

import android.content.Context

object Dependencies {
    var context: Context? = null
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
