/*
 * Converts VendorListVersionResponse to and from JSON with Moshi, reading the vendorListVersion
 * and lastUpdated keys through a primitive long adapter and a Date adapter. Keys are matched by
 * index into an option table and unknown keys are skipped. The object is built only after both
 * values have been seen.
 */
package pl.zalsavan.info.data.pojo.cmp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class VendorListVersionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VendorListVersionResponse>() {
    /**
     * Index 0 fills version and index 1 fills lastUpdated in fromJson, so this list and the when
     * branches must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vendorListVersion", "lastUpdated")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "version")
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "lastUpdated")

    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(VendorListVersionResponse)") }

    override fun fromJson(reader: JsonReader): VendorListVersionResponse {
        reader.beginObject()
        var version: Long? = null
        var lastUpdated: Date? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    version = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
                        "vendorListVersion",
                        reader)
                }
                1 -> {
                    lastUpdated = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdated",
                        "lastUpdated",
                        reader)
                }
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails here as a missing property, reported under both the
        // property name and the JSON name.
        return VendorListVersionResponse(version = version
            ?: throw Util.missingProperty("version", "vendorListVersion", reader),
            lastUpdated = lastUpdated ?: throw Util.missingProperty("lastUpdated", "lastUpdated", reader))
    }

    /**
     * Throws on null instead of writing null. The output uses the same key names that fromJson
     * expects.
     */
    override fun toJson(writer: JsonWriter, response: VendorListVersionResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vendorListVersion")
        longAdapter.toJson(writer, response.version)
        writer.name("lastUpdated")
        dateAdapter.toJson(writer, response.lastUpdated)
        writer.endObject()
    }
}
