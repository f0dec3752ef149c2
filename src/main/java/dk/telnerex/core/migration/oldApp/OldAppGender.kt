/*
 * Maps the two old gender codes onto the current Gender values.
 */
package dk.telnerex.core.migration.oldApp

import dk.telnerex.model.account.Gender

/**
 * rawValue stores each constant's one-letter code, M or F.
 */
internal enum class OldAppGender(private val rawValue: String) {
    Male("M"), Female("F");

    fun toGender() = when (this) {
        Male -> Gender.Male
        Female -> Gender.Female
    }
}
