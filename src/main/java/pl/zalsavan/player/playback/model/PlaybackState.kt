/*
 * Holds the window index and position where playback should resume and whether it should start
 * playing, made Parcelable by hand. writeToParcel and createFromParcel must use the same order:
 * int, long, int. The Boolean is written as 1 or 0, and any non-zero value is read back as true.
 */
package pl.zalsavan.player.playback.model

import android.os.Parcel
import android.os.Parcelable

data class PlaybackState(
    val resumeStateWindow: Int,
    val resumeStatePosition: Long,
    val playWhenReady: Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resumeStateWindow)
        dest.writeLong(resumeStatePosition)
        dest.writeInt(if (playWhenReady) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PlaybackState> = PlaybackStateCreator()
    }

    class PlaybackStateCreator : Parcelable.Creator<PlaybackState> {

        override fun createFromParcel(parcel: Parcel): PlaybackState = PlaybackState(
            resumeStateWindow = parcel.readInt(),
            resumeStatePosition = parcel.readLong(),
            playWhenReady = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<PlaybackState?> = arrayOfNulls(size)
    }
}
