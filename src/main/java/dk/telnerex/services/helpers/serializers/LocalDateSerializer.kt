package dk.telnerex.services.helpers.serializers

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * "2024-05-01".
 */
object LocalDateSerializer : TemporalSerializer<LocalDate>(DateTimeFormatter.ISO_LOCAL_DATE, LocalDate.FROM)
