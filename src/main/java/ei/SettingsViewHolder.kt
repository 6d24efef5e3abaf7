/*
 * Holds a settings row's title, value and icon views, looked up once when the holder is created
 * rather than on every bind.
 */
package ei

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.zalsavan.info.R

class SettingsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.titleView)
    val valueView: TextView = view.findViewById(R.id.valueView)
    val iconView: ImageView = view.findViewById(R.id.iconView)
}
