/*
 * Sends the stored consent string at once, then registers a preference listener that sends through
 * the producer, and suspends until the channel closes, when UnregisterListenerAction runs.
 */
package cmp

import channels.ConsentSink
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class TcStringFlow(private val cmpStorage: CMPStorage) {

    suspend fun produce(producerScope: ProducerScope<String?>) {
        producerScope.trySend(cmpStorage.getTcString())

        val listener = TcStringPreferenceListener(ConsentSink { producerScope.trySend(it) }, cmpStorage)
        cmpStorage.prefs.registerOnSharedPreferenceChangeListener(listener)
        val unregisterListenerAction = UnregisterListenerAction(cmpStorage, listener)
        producerScope.awaitClose(unregisterListenerAction)
    }

}
