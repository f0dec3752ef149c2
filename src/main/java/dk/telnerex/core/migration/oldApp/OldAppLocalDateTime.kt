/*
 * Holds a serialized date and time pair from the old app and joins them into one ThreeTenBP
 * LocalDateTime.
 */
package dk.telnerex.core.migration.oldApp

import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDateTime

@Serializable
internal data class OldAppLocalDateTime(
    private val date: OldAppLocalDate,
    private val time: OldAppLocalTime
) {
    /**
     * Converts each part separately, then combines them with LocalDateTime.of.
     */
    fun toLocalDateTime(): LocalDateTime {
        return LocalDateTime.of(date.toLocalDate(), time.toLocalTime())
    }
}
