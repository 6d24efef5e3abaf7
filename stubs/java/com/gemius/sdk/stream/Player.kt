/*
 * Part of the Gemius SDK stand-in (see com.gemius.sdk.Config): programs and their events are kept
 * in the player instead of being sent.
 */
package com.gemius.sdk.stream

import android.content.Context
import com.gemius.sdk.Config

class Player(
    val playerId: String,
    val scriptUrl: String,
    val scriptIdentifier: String,
    playerData: Any?,
) {
    var context: Context? = null
        private set
    val programs: MutableMap<String, ProgramData> = java.util.Collections.synchronizedMap(mutableMapOf())
    val events: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    fun setContext(context: Context) {
        this.context = context
    }

    fun newProgram(programId: String, programData: ProgramData) {
        programs[programId] = programData
        Config.record("stream program $programId ${programData.name}")
    }

    fun programEvent(programId: String, offset: Int, type: EventType, data: EventProgramData) {
        val event = "$programId $type at $offset s, part ${data.partId}, autoplay ${data.autoPlay}"
        events.add(event)
        Config.record("stream event $event")
    }

    enum class EventType { PLAY, PAUSE, SEEK, BUFFER, COMPLETE, CLOSE }
}

class EventProgramData {
    var partId = 0
        private set
    var autoPlay = false
        private set

    fun setPartID(partId: Int) {
        this.partId = partId
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }
}

class ProgramData {
    var name: String = ""
    var duration: Int = 0
    var programType: ProgramType? = null
    var typology: String? = null
    var series: String = ""
    val customParameters: MutableMap<String, String> = LinkedHashMap()

    fun addCustomParameter(key: String, value: String) {
        customParameters[key] = value
    }

    enum class ProgramType { VIDEO }
}
