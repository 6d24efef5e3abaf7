/*
 * Builds the custom parameter list that GemiusEventTracker attaches to each new program, mixing
 * fixed values with fields of the given VideoMetadata.
 */
package analytics2

import app.metadata.VideoMetadata
import params.ProgramDecorator
import params.ProgramDecorator.CustomParameter
import java.util.ArrayList

class MetadataParams(val videoMetadata: VideoMetadata) : ProgramDecorator() {

    override fun getParams(): ArrayList<CustomParameter> {
        val result = ArrayList<CustomParameter>()
        fun add(key: String, value: String) = result.add(CustomParameter(key, value))
        // A null spi is still sent, with an empty value, so the key is always present.
        add("_SPI", videoMetadata.spi ?: "")
        add("_SP", "PLAYER EXAMPLE MEDIA ANDROID")
        add("_SPS", "")
        add("_SPD", "PLAYER EXAMPLE MEDIA ANDROID")
        add("_SCP", "1")
        add("_ECA", "1")
        add("_SPR", "")
        add("_SPV", "")
        add("_SPIS", "1")
        add("_SCTT", "${videoMetadata.sctt}")
        // Unlike _SPI, _SCTB and _SCTS are left out of the list entirely when their metadata field
        // is null.
        videoMetadata.sctb?.let { add("_SCTB", "$it")}
        videoMetadata.scts?.let { add("_SCTS", "${it.toLong()}")}
        return result
    }

}
