package dk.telnerex.extensions

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.TemporalAccessor

private fun TemporalAccessor.formatted(pattern: String) = DateTimeFormatter.ofPattern(pattern).format(this)

/**
 * Whole years from this date until today.
 */
fun LocalDate.toAge(): Int = ChronoUnit.YEARS.between(this, LocalDate.now()).toInt()

/** "05-03-1990" */
fun LocalDate.toFormatBirthdateInput(): String = formatted("dd-MM-yyyy")

/** "fredag 5. marts" in Danish */
fun LocalDate.toFormatWeekdayWithDate(): String = formatted("EEEE d. MMMM")

/** "5. marts 2024" in Danish */
fun LocalDate.toFormatWithFullMonth(): String = formatted("d. MMMM yyyy")

/** "05.03.2024" */
fun LocalDate.toShortFormat(): String = formatted("dd.MM.yyyy")

/** "14:30" */
fun TemporalAccessor.toFormatTime(): String = formatted("HH:mm")

/** "fre. 5. mar. 14:30" in Danish */
fun LocalDateTime.toFormatWithWeekday(): String = formatted("EEE d. MMM HH:mm")

/**
 * Milliseconds since the epoch, reading this date-time in the device's time zone.
 */
fun LocalDateTime.toMilliseconds(): Long = atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

fun Int.secondsAsMilliseconds(): Long = this * 1000L

fun Long.millisecondsAsNano(): Long = this * 1_000_000L
