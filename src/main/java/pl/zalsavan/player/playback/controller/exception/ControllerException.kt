/*
 * Declares the errors a playback controller raises when a media item's sources leave nothing to
 * play, so callers can catch either through the shared open base.
 */
package pl.zalsavan.player.playback.controller.exception

/**
 * Catching this type catches both kinds declared below.
 */
open class ControllerException(message: String? = null) : Exception(message)

// The media has no sources at all.
class EmptySourcesException : ControllerException("No video sources")

// None of the sources has a MIME type that the player can play.
class UnsupportedMediaException : ControllerException("No supported video source")
