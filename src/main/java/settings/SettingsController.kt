/*
 * Drives a settings panel that swaps one RecyclerView between a root menu and its quality, speed
 * and audio-track submenus. The init block wires the root adapter's clicks and the back button,
 * then shows the current menu. showMenu animates each swap and updates the title, back button and
 * accessibility focus. updatePlaybackSpeed keeps the speed shown in the root row and the speed
 * submenu in step.
 */
package settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.settings.SettingsCategory
import app.settings.SettingsOption
import audio.selector.AudioFormatItem
import formatting.SpeedFormat.SPEED_FORMAT
import listeners.OnItemClickListener
import subtitles.menu.SettingsMenu
import subtitles.size.SpeedMenu
import subtitles.style.QualityMenu
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import views.SettingsViews

class SettingsController(private val context: Context, private val binding: SettingsViews) {

    val rootMenu = SettingsCategory()

    val qualityMenu = QualityMenu(rootMenu)
    val speedMenu = SpeedMenu(rootMenu)
    val audioTrackMenu = AudioFormatItem(rootMenu)

    /**
     * Assigned only by the root menu's click listener, so pressing back shows the root without
     * changing it.
     */
    private var currentMenu: SettingsMenu = rootMenu

    init {
        rootMenu.apply {
            adapter.itemClickListener = object : OnItemClickListener {
                override fun onItemClick(item: Any) {
                    item as SettingsOption
                    // The when yields the submenu to open, or null for the captioning entry and
                    // unknown ids, which leaves the panel as it is.
                    when (item.id) {
                        1001L -> qualityMenu
                        1002L -> speedMenu
                        1003L -> audioTrackMenu
                        1004L -> {
                            try {
                                // FLAG_ACTIVITY_NEW_TASK lets the system captioning screen start
                                // even when context is not an Activity.
                                context.startActivity(
                                    Intent(Settings.ACTION_CAPTIONING_SETTINGS)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                                )
                            } catch (exception: ActivityNotFoundException) {
                                // Shown when no activity on the device handles the captioning
                                // settings intent.
                                Toast.makeText(
                                    context,
                                    "Tw\u00f3j system nie wspiera modyfikacji napis\u00f3w",
                                    Toast.LENGTH_LONG,
                                ).show()
                            }
                            null
                        }
                        else -> {
                            Log.d(TAG, "Unrecognized menuId")
                            null
                        }
                    }?.let {
                        currentMenu = it
                        showMenu(it)
                    }
                }
            }
        }

        binding.backButton.setOnClickListener {
            showMenu(rootMenu)
        }

        showMenu(currentMenu)
    }

    fun showMenu(menu: SettingsMenu) {
        TransitionManager.beginDelayedTransition(
            binding.root,
            AutoTransition().apply {
                setDuration(250L)
                // Register the list as a target only once
                if (!targets.contains(binding.recyclerView)) {
                    addTarget(binding.recyclerView)
                }
            },
        )
        // A menu whose parentMenu is null hides the back button; any submenu shows it.
        binding.backButton.visibility = if (menu.parentMenu() == null) View.GONE else View.VISIBLE
        binding.recyclerView.adapter = menu.adapter()
        binding.titleView.text = menu.name
        // The description is set before accessibility focus is requested, so a screen reader
        // announces the new menu name for the panel.
        binding.root.also {
            it.contentDescription = menu.name
            ViewCompat.performAccessibilityAction(it, AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null)
        }
    }

    fun updatePlaybackSpeed(speed: Float?) {
        rootMenu.adapter.apply {
            // A null scale shows "100%". Any other value is formatted with
            // SPEED_FORMAT.
            speedItem.value = speed?.let { SPEED_FORMAT.format(it) } ?: "100%"
            // indexOf gives -1 when speedItem is not in the list, and then no row is refreshed.
            val index = items.indexOf(speedItem)
            if (index != -1) notifyItemChanged(index)
        }

        speedMenu.adapter.apply {
            this.speed = speed
            // speed is set on the whole adapter, so every row is rebound.
            notifyDataSetChanged()
        }
    }

    companion object {
        private const val TAG = "SettingsController"
    }
}
