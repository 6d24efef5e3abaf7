/*
 * Maps player errors to text by error code while keeping the raw code, so the error layer can show
 * both.
 */
package app.player

import android.content.Context
import com.google.android.exoplayer2.PlaybackException
import pl.zalsavan.info.R

/**
 * Turns a playback error into the code and the message of the player's error layer. Network
 * errors ask to check the connection.
 */
class PlaybackErrorMapper(private val context: Context) {
    fun map(error: PlaybackException): Pair<Number, String> {
        // Codes 2000 through 2999 take the connection message, the two exact codes the no-content
        // message, and every other code the generic playback message.
        val message = when (error.errorCode) {
            in 2000..2999 -> R.string.check_connection
            1000003, 1000004 -> R.string.no_content
            else -> R.string.tvp_player_error_playback
        }
        // The code passes through unchanged, so 2001 comes back paired with the connection text.
        return error.errorCode to context.getString(message)
    }
}
