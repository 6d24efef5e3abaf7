/*
 * Converts JSON objects to and from Website with Moshi. Both properties are optional: fromJson
 * starts them at null, fills whichever names it finds, skips unknown ones and never throws for a
 * missing or null value. toJson writes both names every time.
 */
package pl.zalsavan.info.data.pojo.video

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WebsiteJsonAdapter(moshi: Moshi) : JsonAdapter<Website>() {
    private val options: JsonReader.Options = JsonReader.Options.of("_id",
            "title")

    /**
     * javaObjectType selects the boxed Long, so this adapter accepts JSON null, unlike a primitive
     * long adapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    override fun toString(): String = "GeneratedJsonAdapter(Website)"

    override fun fromJson(reader: JsonReader): Website {
        var id: Long? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // JSON null and an absent _id both leave id null.
                    id = nullableLongAdapter.fromJson(reader)
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Duplicate names are allowed, and the last value read wins.
        return Website(
                id = id,
                title = title
        )
    }

    override fun toJson(writer: JsonWriter, value: Website?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // A null id is still passed to the nullable adapter rather than skipped.
        writer.name("_id")
        nullableLongAdapter.toJson(writer, value.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
