/*
 * Moshi adapter that maps a media category string to MediaCategoryType; writing to JSON always
 * throws.
 */
package pl.zalsavan.info.data.networking.services.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import pl.zalsavan.info.data.pojo.MediaCategoryType

class MediaCategoryTypeAdapter {

	@FromJson
	fun fromString(value: String?): MediaCategoryType {
		// Only the three exact strings in the companion map to a directory type; null and anything
		// else, such as "directory_video", become UNRECOGNIZED.
		return when (value) {
			CATEGORY_TYPE_DIRECTORY_HOME -> {
				MediaCategoryType.DIRECTORY_HOME
			}
			CATEGORY_TYPE_DIRECTORY_STANDARD -> {
				MediaCategoryType.DIRECTORY_STANDARD
			}
			CATEGORY_TYPE_DIRECTORY_WEBVIEW -> {
				MediaCategoryType.DIRECTORY_WEBVIEW
			}
			else -> MediaCategoryType.UNRECOGNIZED
		}
	}

	@ToJson
	fun toJson(jsonWriter: JsonWriter, type: MediaCategoryType) {
		throw UnsupportedOperationException("toJson serialization unsupported for MediaCategoryType")
	}

	/**
	 * Holds the accepted strings as compile-time constants that the when in fromString compares
	 * against.
	 */
	companion object {
		private const val CATEGORY_TYPE_DIRECTORY_HOME = "directory_home"
		private const val CATEGORY_TYPE_DIRECTORY_STANDARD = "directory_standard"
		private const val CATEGORY_TYPE_DIRECTORY_WEBVIEW = "directory_webview"
	}

}
