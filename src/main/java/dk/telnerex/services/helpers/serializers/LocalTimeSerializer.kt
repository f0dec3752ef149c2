package dk.telnerex.services.helpers.serializers

import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Written as "HH:mm:ss"; "HH:mm" and fractions of a second are read too.
 */
object LocalTimeSerializer : TemporalSerializer<LocalTime>(
    DateTimeFormatter.ISO_LOCAL_TIME,
    LocalTime.FROM,
    DateTimeFormatter.ofPattern("HH:mm:ss")
)
