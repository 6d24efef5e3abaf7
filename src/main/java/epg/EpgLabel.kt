/*
 * An EpgAdapter row's label: its text, background colour and text colour.
 */
package epg

data class EpgLabel(val text: String, val color: Int, val textColor: Int)
