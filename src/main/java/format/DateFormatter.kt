/*
 * Formats timestamps for lists using fixed Polish-locale patterns, choosing coarser output the
 * further the time lies before today.
 */
package format

import android.text.format.DateUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateFormatter {

    private val timeFormat = SimpleDateFormat("HH:mm", Locale("pl"))
    private val weekTimeFormat = SimpleDateFormat("EEE HH:mm", Locale("pl"))
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale("pl"))
    val dateTimeFormat = SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale("pl"))

    // Today: time only; less than a week before today's midnight: weekday and time; otherwise the date.
    fun formatDate(time: Long): String {
        val timeFormat: DateFormat
        if (DateUtils.isToday(time)) {
            timeFormat = this.timeFormat
        } else {
            val calendar = Calendar.getInstance()
            calendar.time = Date(System.currentTimeMillis())
            // Zeroing the fields gives today's local midnight, so distances are measured from the
            // start of the day.
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            val startTime = calendar.timeInMillis

            val timeDifference = startTime - time
            // convert truncates, so 30 hours before midnight gives 1 day and the weekday pattern,
            // while 7.5 days gives 7 and the date pattern. A future time that is not today gives a
            // negative count and also uses the weekday pattern.
            val days = TimeUnit.DAYS.convert(timeDifference, TimeUnit.MILLISECONDS)
            timeFormat = if (days < 7L) weekTimeFormat else dateFormat
        }
        return timeFormat.format(Date(time))
    }
}
