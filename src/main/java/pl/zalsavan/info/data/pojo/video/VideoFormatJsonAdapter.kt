/*
 * Converts JSON objects to and from VideoFormat with Moshi. fromJson matches each name against
 * options, reads the value through one of three shared value adapters, and clears a bit in mask0
 * for each of the four defaulted properties it sees. When all four were present it calls the
 * ordinary constructor. Otherwise it looks up and caches the synthetic defaults constructor by
 * reflection and passes the mask, so the class defaults fill the gaps. toJson always writes all
 * seven properties in a fixed order.
 */
package pl.zalsavan.info.data.pojo.video

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoFormatJsonAdapter(moshi: Moshi) : JsonAdapter<VideoFormat>() {
    /**
     * The position of each name is the index that selectName returns, so the when branches in
     * fromJson and the mask bit numbers for indices 3 to 6 depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url",
            "adaptive",
            "mimeType",
            "totalBitrate",
            "audioBitrate",
            "videoBitrate",
            "downloadable")

    /**
     * Shared by url and mimeType; the last argument only names the property in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "url")

    /**
     * The primitive type makes this adapter reject JSON null, which is why each read below adds
     * its own null check; shared by adaptive and downloadable.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "adaptive")

    /**
     * Shared by all three bitrate properties.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "totalBitrate")

    @Volatile
    private var constructorRef: Constructor<VideoFormat>? = null

    override fun toString(): String = "GeneratedJsonAdapter(VideoFormat)"

    override fun fromJson(reader: JsonReader): VideoFormat {
        var url: String? = null
        var adaptive: Boolean? = null
        var mimeType: String? = null
        // These starting values are only placeholders: on the reflective path a still-set mask bit
        // makes the constructor use the class default instead.
        var totalBitrate: Long? = 0L
        var audioBitrate: Long? = 0L
        var videoBitrate: Long? = 0L
        var downloadable: Boolean? = false
        // Each property with a default value clears its bit once it was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required property fails here, while an absent one is
                    // caught later by missingProperty.
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                            reader)
                }
                1 -> {
                    adaptive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adaptive",
                            "adaptive", reader)
                }
                2 -> {
                    mimeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mimeType",
                            "mimeType", reader)
                }
                3 -> {
                    totalBitrate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalBitrate", "totalBitrate", reader)
                    // Bit 3 matches option index 3; for example -1 becomes 0xfffffff7 after this
                    // line.
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    audioBitrate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audioBitrate", "audioBitrate", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    videoBitrate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoBitrate", "videoBitrate", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    downloadable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("downloadable", "downloadable", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 3 to 6 cleared is 0xffffff87. If only totalBitrate was absent, bit 3 stays
        // set, the mask is 0xffffff8f, and the reflective path runs.
        if (mask0 == 0xffffff87.toInt()) {
            // All properties with default values were present.
            return VideoFormat(
                    url = url ?: throw Util.missingProperty("url", "url", reader),
                    adaptive = adaptive ?: throw Util.missingProperty("adaptive", "adaptive", reader),
                    mimeType = mimeType ?: throw Util.missingProperty("mimeType", "mimeType", reader),
                    totalBitrate = totalBitrate ?: 0,
                    audioBitrate = audioBitrate ?: 0,
                    videoBitrate = videoBitrate ?: 0,
                    downloadable = downloadable ?: false
            )
        }
        // Missing properties take the class defaults through the synthetic constructor.
        val localConstructor: Constructor<VideoFormat> = this.constructorRef
                ?: VideoFormat::class.java.getDeclaredConstructor(
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // The synthetic constructor takes the mask, then null for its marker parameter; url,
        // adaptive and mimeType must still be present on this path.
        return localConstructor.newInstance(
                url ?: throw Util.missingProperty("url", "url", reader),
                adaptive ?: throw Util.missingProperty("adaptive", "adaptive", reader),
                mimeType ?: throw Util.missingProperty("mimeType", "mimeType", reader),
                totalBitrate,
                audioBitrate,
                videoBitrate,
                downloadable,
                mask0,
                null
        )
    }

    /**
     * Throws on a null value rather than writing JSON null, and writes defaulted properties even
     * when they hold their default values.
     */
    override fun toJson(writer: JsonWriter, value: VideoFormat?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("adaptive")
        booleanAdapter.toJson(writer, value.adaptive)
        writer.name("mimeType")
        stringAdapter.toJson(writer, value.mimeType)
        writer.name("totalBitrate")
        longAdapter.toJson(writer, value.totalBitrate)
        writer.name("audioBitrate")
        longAdapter.toJson(writer, value.audioBitrate)
        writer.name("videoBitrate")
        longAdapter.toJson(writer, value.videoBitrate)
        writer.name("downloadable")
        booleanAdapter.toJson(writer, value.downloadable)
        writer.endObject()
    }
}
