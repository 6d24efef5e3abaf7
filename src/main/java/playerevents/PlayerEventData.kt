package playerevents

// The player event that menu.ShareMenuClickListener hands on to a player listener: the video size.
typealias PlayerEventData = com.google.android.exoplayer2.video.VideoSize
