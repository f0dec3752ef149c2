package dk.telnerex.services.helpers.serializers

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * "20240501".
 */
object LocalDateNoDashesSerializer : TemporalSerializer<LocalDate>(DateTimeFormatter.BASIC_ISO_DATE, LocalDate.FROM)
