/*
 * Every event comes with a StreamInfo. The first start has its own callback besides onPlay.
 */
package app.events

import app.playback.model.StreamInfo

/**
 * Playback progress events of the player, reported with the position in seconds.
 */
interface PlayerEventListener {
    fun onFirstPlay(info: StreamInfo)

    fun onPlay(info: StreamInfo)

    fun onPause(info: StreamInfo)

    fun onSeek(info: StreamInfo)

    fun onBuffer(info: StreamInfo)

    fun onComplete(info: StreamInfo)

    fun onClose(info: StreamInfo)
}
