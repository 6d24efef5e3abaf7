/*
 * Picks the JavaRandomAdapter implementation once, when the companion object initializes. It uses
 * PlatformRandomHolder when the platform reports an SDK version below 34. It uses NewApiRandom
 * otherwise, including when the version is null.
 */
package app.random

import dd.PlatformInfo
import id.NewApiRandom
import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable

abstract class PlatformRandom {

    companion object SerializationProxy : PlatformRandom(), Serializable {
        // the thread-local fallback is used only when a known SDK version is below 34
        @JvmField
        val IMPL: JavaRandomAdapter = PlatformInfo.SdkVersion.value.let {
            when {
                it != null && it < 34 -> PlatformRandomHolder()

                else -> NewApiRandom()
            }
        }

        /**
         * Always throws, so a stream cannot rebuild this object through readObject.
         */
        private fun readObject(stream: ObjectInputStream) {
            throw InvalidObjectException("Deserialization is supported via proxy only")
        }
    }
}
