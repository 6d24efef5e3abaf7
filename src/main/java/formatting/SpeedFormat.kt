/*
 * One shared percent formatter with no decimal places.
 */
package formatting

import java.text.DecimalFormat

object SpeedFormat {
    // A scale as a percentage, e.g. 1.25 gives "125%".
    val SPEED_FORMAT = DecimalFormat("#%")
}
