/*
 * Holds contact details for an on-board sale, serializable through kotlinx.serialization, with
 * wasPrefilled recording whether the values were prefilled.
 */
package dk.telnerex.model.booking

import dk.telnerex.model.shared.PhoneNumber
import kotlinx.serialization.Serializable

@Serializable
data class SaleOnBoardContactInfo(
    val name: String,
    val email: String,
    val phoneNumber: PhoneNumber,
    val wasPrefilled: Boolean
) {
    companion object {
        /**
         * Fixed sample instance with placeholder values.
         */
        val mock = SaleOnBoardContactInfo(
            name = "John Doe",
            email = "test@test.example",
            phoneNumber = PhoneNumber(countryCode = "+45", nationalNumber = "12345678"),
            wasPrefilled = false,
        )
    }
}
