/*
 * Reads and writes the generic ApiResponse envelope with the keys error and data. The constructor
 * receives the concrete type argument for T and builds a Moshi adapter for it, while error uses
 * the ApiError adapter. fromJson fills both from one object and skips unknown keys. toJson writes
 * both keys.
 */
package pl.zalsavan.info.data.networking.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

@OptIn(ExperimentalStdlibApi::class)
class ApiResponseJsonAdapter<T>(
  moshi: Moshi,
  types: Array<out Type>
) : JsonAdapter<ApiResponse<T>>() {
  /**
   * Exactly one type argument must be supplied for T; ApiResponse<List<X>> passes one, and any
   * other count throws IllegalArgumentException at construction.
   */
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("error", "data")

  private val nullableApiErrorAdapter: JsonAdapter<ApiError?> = moshi.adapter(ApiError::class.java,
      emptySet(), "error")

  /**
   * types[0] is the concrete type for T, so data is decoded by whatever adapter Moshi has
   * registered for that type.
   */
  private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(),
      "data")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ApiResponse").append(')') }

  override fun fromJson(reader: JsonReader): ApiResponse<T> {
    var error: ApiError? = null
    var data: T? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> error = this.nullableApiErrorAdapter.fromJson(reader)
        1 -> data = this.nullableTNullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiResponse<T>(
        error = error,
        data = data as T
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiResponse<T>?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    this.nullableApiErrorAdapter.toJson(writer, value.error)
    writer.name("data")
    this.nullableTNullableAnyAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
