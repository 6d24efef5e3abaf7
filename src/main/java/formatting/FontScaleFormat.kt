package formatting

import java.text.DecimalFormat

object FontScaleFormat {
    // A scale as a percentage, e.g. 1.25 gives "125%".
    val DECIMAL_FONT_SCALE_FORMAT = DecimalFormat("#%")
}
