/*
 * Reads and writes ApiError as a JSON object with the keys code and message. Each value is passed
 * to a nullable Int or String adapter from Moshi. fromJson walks the object's fields, matches
 * names against a precomputed options table and skips unknown names. toJson always writes both
 * keys.
 */
package pl.zalsavan.info.data.networking.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiError>() {
  /**
   * Order matters: selectName returns 0 for code and 1 for message, matching the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "code")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ApiError").append(')') }

  override fun fromJson(reader: JsonReader): ApiError {
    // Keys missing from the input leave these fields null, and a repeated key keeps its last
    // value.
    var code: Int? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> code = this.nullableIntAdapter.fromJson(reader)
        1 -> message = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiError(
        code = code,
        message = message
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiError?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    // Null fields are written as JSON null, and whether the key then appears depends on the
    // writer's serializeNulls setting.
    this.nullableIntAdapter.toJson(writer, value.code)
    writer.name("message")
    this.nullableStringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
