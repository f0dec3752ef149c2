/*
 * Holds how many adults, children and infants travel on a booking, and is serializable. Callers
 * read one group through count, the sum through totalPassengerCount, or a localized summary
 * through formatted.
 */
package dk.telnerex.model.booking

import android.content.Context
import dk.molslinien.R
import kotlinx.serialization.Serializable

@Serializable
data class PassengerInfo(
    val adultCount: Int,
    val childCount: Int,
    val infantCount: Int,
) {
    fun count(ageGroup: AgeGroup): Int {
        return when (ageGroup) {
            AgeGroup.Adult -> adultCount
            AgeGroup.Child -> childCount
            AgeGroup.Infant -> infantCount
        }
    }

    /**
     * Builds a comma-separated summary and skips any group whose count is zero, so no leading
     * comma appears. Each part is the number followed by the plural string picked for that number.
     * For mock this gives three parts, and with all counts zero it returns an empty string.
     */
    fun formatted(context: Context): String {
        val formatted = StringBuilder()

        if (adultCount > 0) {
            formatted.append(
                "$adultCount " + with (context.resources) {
                    getQuantityString(R.plurals.passengers_adult, adultCount)
                }
            )
        }

        if (childCount > 0) {
            if (formatted.isNotEmpty()) formatted.append(", ")

            formatted.append(
                "$childCount " + with (context.resources) {
                    getQuantityString(R.plurals.passengers_child, childCount)
                }
            )
        }

        if (infantCount > 0) {
            if (formatted.isNotEmpty()) formatted.append(", ")

            formatted.append(
                "$infantCount " + with (context.resources) {
                    getQuantityString(R.plurals.passengers_infant, infantCount)
                }
            )
        }

        return formatted.toString()
    }

    /**
     * For mock this is 3 + 1 + 1 = 5.
     */
    val totalPassengerCount: Int
        get() = adultCount + childCount + infantCount

    companion object {
        val mock = PassengerInfo(adultCount = 3, childCount = 1, infantCount = 1)
    }
}
