/*
 * Chooses between two string resources: I/O failures get the connection text, while any other
 * error, and the no-argument form, get the generic loading text.
 */
package app.error

import android.content.res.Resources
import java.io.IOException
import pl.zalsavan.info.R

/**
 * Gives the user's text for a failed load. resources must be set first.
 */
class ErrorHandler {
    lateinit var resources: Resources

    fun getErrorMessage(): String = resources.getString(R.string.error_loading)

    fun getErrorMessage(e: Throwable): String =
        if (e is IOException) resources.getString(R.string.error_connection) else getErrorMessage()
}
