/*
 * Turns StreamData into a StreamProgram that pairs the stream URL, used as the id, with Gemius
 * ProgramData. Factory.create fills ProgramData from the stream's title, offset, media type and
 * subtitle, and adds each decorator's key/value pairs as custom parameters. It then logs a summary
 * map before returning.
 */
package analytics

import com.gemius.sdk.stream.ProgramData
import app.stream.StreamData
import params.ProgramDecorator
import java.util.LinkedHashMap

class StreamProgram(
    val id: String,
    val programData: ProgramData
) {

    object Factory {

        @JvmStatic
        fun create(
            streamData: StreamData,
            extraDecorators: List<ProgramDecorator>,
        ): StreamProgram {
            val id = streamData.url
            val program = ProgramData().apply {
                // A null title or subtitle becomes an empty string, and a null offset becomes a
                // duration of 0.
                name = streamData.title ?: ""
                duration = streamData.offsetSec?.toInt() ?: 0
                programType = ProgramData.ProgramType.VIDEO
                typology = streamData.mediaType
                series = streamData.subtitle ?: ""

                // Decorators are applied in list order, and a key repeated across decorators
                // reaches addCustomParameter once per occurrence.
                extraDecorators.forEach { decorator ->
                    decorator.getParams().forEach {
                        addCustomParameter(it.key, it.value)
                    }
                }
            }

            // This map feeds only the log line below, and its insertion order fixes the order of
            // the logged fields.
            val params = linkedMapOf(
                "_SC" to id.toString(),
                "_SCT" to program.name,
                "_SCD" to program.duration,
                "_SCTE" to program.programType.toString().lowercase(),
                "_SCTY" to program.typology,
                "_SCS" to program.series,
                "CUSTOM_PARAMETERS :" to program.customParameters,
            )
            // The custom parameters are merged into a copy; the logged map stays as built above
            LinkedHashMap(params).apply { putAll(program.customParameters) }
            logX("creating new gemius program : $params")

            return StreamProgram(
                id = id.toString(),
                programData = program,
            )
        }
    }
}
