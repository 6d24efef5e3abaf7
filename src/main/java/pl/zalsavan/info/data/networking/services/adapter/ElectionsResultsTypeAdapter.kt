/*
 * Converts a decoded ElectionsChart into ElectionsResults for display. Moshi decodes the chart
 * first. fromElectionsChartResponse then fills a missing title or description with empty strings,
 * and getElectionsResults pairs each result with its committee. For each result it computes a bar
 * fraction relative to the highest value, a color and a threshold flag. Serialization back to JSON
 * throws.
 */
package pl.zalsavan.info.data.networking.services.adapter

import android.graphics.Color
import androidx.annotation.Keep
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import logging2.Logger
import pl.zalsavan.info.data.pojo.elections.CommiteeResult
import pl.zalsavan.info.data.pojo.elections.ElectionsChart
import pl.zalsavan.info.data.pojo.elections.ElectionsResult
import pl.zalsavan.info.data.pojo.elections.ElectionsResults

@Keep
class ElectionsResultsTypeAdapter {
	/**
	 * Results with a value below 5.0 fall under the threshold.
	 */
	private val ELECTIONS_THRESHOLD = 5.0

	@FromJson
	fun fromElectionsChartResponse(electionsChartResponse: ElectionsChart): ElectionsResults {
		val electionsResults = getElectionsResults(electionsChartResponse)
		val title = electionsChartResponse.title ?: ""
		val description = electionsChartResponse.description ?: ""
		return ElectionsResults(title, description, electionsResults)
	}

	@ToJson
	fun toJson(jsonWriter: JsonWriter, electionsResultsUiModel: ElectionsResults) {
		throw UnsupportedOperationException("toJson serialization unsupported for ElectionsResults")
	}

	private fun getElectionsResults(chart: ElectionsChart): MutableList<ElectionsResult> {
		val electionsResults = mutableListOf<ElectionsResult>()

		// Scales progress so the largest value gives 1.0; values 40, 20 and 4 give 1.0, 0.5 and
		// 0.1.
		val maxResult = chart.results?.maxByOrNull { it.value }?.value ?: 1f

		Logger.i("max result: $maxResult")

		// Only the first result below the threshold is marked
		var firstBelowThreshold: CommiteeResult? = null
		chart.results?.forEach { electionsChartResult ->
			try {
				// Get commitee
				val committee = chart.committees?.first { it.id == electionsChartResult.committeeId }
				// Only the first result under 5.0 in list order is flagged; for values 30, 4.5 and
				// 3, only 4.5 is flagged.
				val breaksThreshold = firstBelowThreshold == null && electionsChartResult.value < ELECTIONS_THRESHOLD
				if (breaksThreshold) {
					firstBelowThreshold = electionsChartResult
				}
				if (committee != null) {
					// An empty, missing or unparseable colorHex falls back to black instead of
					// failing the whole chart.
					val colorInt = try {
						if (committee.colorHex.isNullOrEmpty()) Color.BLACK
						else Color.parseColor(committee.colorHex)
					} catch (e: IllegalArgumentException) {
						Color.BLACK
					}
					val elementsResult = ElectionsResult(
						title = committee.title ?: "",
						shortTitle = committee.shortTitle ?: "",
						image = committee.image ?: "",
						votes = electionsChartResult.value,
						progressValue = (electionsChartResult.value / maxResult),
						color = colorInt,
						thresholdBreached = breaksThreshold
					)

					electionsResults.add(elementsResult)
				}
			} catch (e: NoSuchElementException) {
				// Results without a matching committee are skipped
			}
		}
		return electionsResults
	}
}
