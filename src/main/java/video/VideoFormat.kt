/*
 * A quality row, which needs only a label.
 */
package video

/**
 * A row of the quality menu.
 */
interface VideoFormat {
    /**
     * Null leaves the row's title empty.
     */
    val label: String?
}
