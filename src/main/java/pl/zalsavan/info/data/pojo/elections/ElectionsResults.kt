/*
 * A chart's title, description and per-committee bars, none of them nullable.
 */
package pl.zalsavan.info.data.pojo.elections

data class ElectionsResults(val title: String, val description: String, val results: List<ElectionsResult>)
