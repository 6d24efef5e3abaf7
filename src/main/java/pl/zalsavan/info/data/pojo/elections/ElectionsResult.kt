package pl.zalsavan.info.data.pojo.elections

/**
 * One committee's bar: progressValue is votes over the largest result.
 */
data class ElectionsResult(
    val title: String,
    val shortTitle: String,
    val image: String,
    val votes: Float,
    val progressValue: Float,
    val color: Int,
    val thresholdBreached: Boolean
)
