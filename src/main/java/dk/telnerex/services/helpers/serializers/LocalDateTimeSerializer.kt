package dk.telnerex.services.helpers.serializers

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Written as "2024-05-01T12:30:00"; a trailing offset is read and dropped.
 */
object LocalDateTimeSerializer : TemporalSerializer<LocalDateTime>(
    DateTimeFormatter.ISO_DATE_TIME,
    LocalDateTime.FROM,
    DateTimeFormatter.ISO_LOCAL_DATE_TIME
)
