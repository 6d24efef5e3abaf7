/*
 * Converts CMPConfigurationResponse to and from JSON with Moshi, passing each value to a String,
 * Date or primitive long adapter that is looked up once in the constructor. Reading walks the
 * object's keys and matches each one against a fixed option table, which picks a local nullable
 * variable to fill. It skips unknown keys and builds the object only after the closing brace.
 * Writing emits all seven keys in a fixed order under the same wire names that reading expects.
 */
package pl.zalsavan.info.data.pojo.cmp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class CMPConfigurationResponseJsonAdapter (
    moshi: Moshi
) : JsonAdapter<CMPConfigurationResponse>() {
    /**
     * The index order here must match the when branches in fromJson. For example, "text" is index
     * 3 and lands in formUrl, so reordering or inserting names would send values to the wrong
     * properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name", "description", "application", "text", "createdAt", "modifiedAt",
        "uid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * Date handling, including which text format is accepted, comes entirely from the Date adapter
     * that the Moshi instance resolves.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
        "creationDate")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "uid")

    override fun toString(): String = buildString(46) { append("GeneratedJsonAdapter(CMPConfigurationResponse)") }

    override fun fromJson(reader: JsonReader): CMPConfigurationResponse {
        reader.beginObject()
        var name: String? = null
        var description: String? = null
        var application: String? = null
        var formUrl: String? = null
        var creationDate: Date? = null
        var modificationDate: Date? = null
        var uid: Long? = null
        // Loops until the object has no more names. A key that appears twice keeps only its last
        // value, because each branch just assigns.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null for a key that is present fails at once and names both the property
                // and the wire key. A key that is absent is caught only after the loop.
                0 -> name =
                    this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name",
                        reader)
                1 -> description =
                    this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                        "description",
                        reader)
                2 -> application =
                    this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("application",
                        "application",
                        reader)
                3 -> formUrl =
                    this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formUrl",
                        "text",
                        reader)
                4 -> creationDate =
                    this.dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creationDate",
                        "createdAt",
                        reader)
                5 -> modificationDate =
                    this.dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modificationDate",
                        "modifiedAt",
                        reader)
                6 -> uid =
                    this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid",
                        "uid",
                        reader)
                -1 -> {
                    // selectName returns -1 without consuming the unmatched name, so both the name
                    // and its value must be skipped to leave the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never seen leaves its variable null and fails here. For example, an object
        // without "uid" reports uid as missing even if all other keys were read.
        return CMPConfigurationResponse(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description ?: throw Util.missingProperty("description",
                "description",
                reader),
            application = application ?: throw Util.missingProperty("application", "application",
                reader),
            formUrl = formUrl ?: throw Util.missingProperty("formUrl",
                "text",
                reader),
            creationDate = creationDate ?: throw Util.missingProperty("creationDate",
                "createdAt",
                reader),
            modificationDate = modificationDate ?: throw Util.missingProperty("modificationDate",
                "modifiedAt",
                reader),
            uid = uid ?: throw Util.missingProperty("uid",
                "uid",
                reader)
        )
    }

    /**
     * Throws on null instead of writing a JSON null, so callers that need null output must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, response: CMPConfigurationResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        this.stringAdapter.toJson(writer, response.name)
        writer.name("description")
        this.stringAdapter.toJson(writer, response.description)
        writer.name("application")
        this.stringAdapter.toJson(writer, response.application)
        writer.name("text")
        this.stringAdapter.toJson(writer, response.formUrl)
        writer.name("createdAt")
        this.dateAdapter.toJson(writer, response.creationDate)
        writer.name("modifiedAt")
        this.dateAdapter.toJson(writer, response.modificationDate)
        writer.name("uid")
        this.longAdapter.toJson(writer, response.uid)
        writer.endObject()
    }
}
