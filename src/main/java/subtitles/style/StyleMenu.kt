package subtitles.style

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.player.BasePlayerFragment
import app.playback.format.StreamFormat
import app.playback.format.VideoFormat as Mp4Format
import app.playback.model.FormattedVideoSource
import app.playback.model.VideoSource
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import menu.AudioFormatViewHolder
import pl.zalsavan.info.R
import playback.PlayerProvider
import playerbinding.AudioFormatItemBinding
import recycler.SimpleListAdapter
import subtitles.menu.SettingsMenu
import video.TrackVideoFormat
import video.VideoFormat

/**
 * The quality page ("Jakość"): the video tracks of an adaptive stream or the MP4 files of a video.
 */
class StyleMenu(private val parent: SettingsMenu) : SettingsMenu {
    val adapter = StyleAdapter()
    val binding get() = adapter

    override val name = "Jakość"

    override fun parentMenu() = parent

    override fun adapter() = adapter
}

class StyleAdapter : SimpleListAdapter<VideoFormat>() {
    var playerProvider: PlayerProvider? = null
    var selectedStyle: VideoFormat? = null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = AudioFormatViewHolder(AudioFormatItemBinding.inflate(LayoutInflater.from(parent.context), parent))
        holder.check.setImageDrawable(AppCompatResources.getDrawable(parent.context, R.drawable.tvp_player_ic_menu_checked))
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) choose(items[position])
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AudioFormatViewHolder
        val format = items[position]
        holder.title.text = format.label
        holder.check.visibility = if (format == selectedStyle) View.VISIBLE else View.INVISIBLE
        holder.root.isSelected = format == selectedStyle
    }

    /**
     * A track of an adaptive stream becomes the override of its group; an MP4 file replaces the
     * playing one at the same position.
     */
    private fun choose(format: VideoFormat) {
        val control = (playerProvider?.fragment as? BasePlayerFragment)?.playbackControl ?: return
        when (format) {
            is TrackVideoFormat -> control.activePlayer?.let {
                it.trackSelectionParameters = it.trackSelectionParameters.buildUpon()
                    .setOverrideForType(TrackSelectionOverride(format.trackInfo, format.trackIndex))
                    .build()
            }
            is StreamFormat -> {
                val source = control.source as? FormattedVideoSource ?: return
                val url = format.url ?: return
                val bitrate = (format as? Mp4Format)?.bitrate ?: 0L
                control.source = FormattedVideoSource(
                    VideoSource(bitrate, source.videoSource.mimeType, url),
                    source.availableFormats,
                    source.durationSec,
                    source.vastUrl,
                    source.subtitlesUrl,
                )
                control.reload()
            }
        }
        selectedStyle = format
        notifyDataSetChanged()
    }
}
