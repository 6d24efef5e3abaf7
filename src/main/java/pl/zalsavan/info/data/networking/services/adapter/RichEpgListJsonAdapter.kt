/*
 * Turns a decoded list of EPG items into RichEpgItem entries that carry an optional display label.
 * Moshi decodes ListResponse<EpgItem> first. fromEpgList then walks the items in order, labelling
 * the current item "now" and the item right after it "soon". Label text and colors come from app
 * resources, which is why the adapter holds the Application.
 */
package pl.zalsavan.info.data.networking.services.adapter

import android.app.Application
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import epg.RichEpgItem
import epg.EpgLabel
import pl.zalsavan.info.R
import pl.zalsavan.info.data.pojo.EpgItem
import pl.zalsavan.info.data.pojo.ListResponse

@Keep
class RichEpgListJsonAdapter(val app: Application) {
	@FromJson
	fun fromEpgList(epgListResponse: ListResponse<EpgItem>): List<RichEpgItem> {
		// Makes each label depend on list order; items [past, current, next, later] get null, now,
		// soon and null.
		var previousIsCurrent = false

		val richEpgListUi = ArrayList<RichEpgItem>()
		// A null items list yields an empty result.
		epgListResponse.items?.forEach {
			 val epgLabelUi : EpgLabel? = when {
				// Checked first, so two consecutive current items both get the now label and
				// neither gets soon.
				it.isCurrent() -> {
					val epgLabelText = app.getString(R.string.now_upper_case)
					val epgLabelColor = ContextCompat.getColor(app, R.color.surface_color_epg_label_current)
					val epgLabelTextColor = ContextCompat.getColor(app, R.color.text_color_epg_label_current)
					EpgLabel(epgLabelText, epgLabelColor, epgLabelTextColor)
				}
				 previousIsCurrent -> {
					 val epgLabelText = app.getString(R.string.soon_upper_case)
					 val epgLabelColor = ContextCompat.getColor(app, R.color.surface_color_epg_label_next)
					 val epgLabelTextColor = ContextCompat.getColor(app, R.color.text_color_epg_label_next)
					 EpgLabel(epgLabelText, epgLabelColor, epgLabelTextColor)
				}
				 else -> null
			}

			richEpgListUi.add(RichEpgItem(epgLabelUi,it))
			previousIsCurrent = it.isCurrent()
		}
		return richEpgListUi
	}

	@ToJson
	fun toJson(jsonWriter: JsonWriter, richEpgItemsList: List<RichEpgItem>) {
		throw UnsupportedOperationException("toJson serialization unsupported for ${richEpgItemsList::class.java.simpleName}")
	}

}
