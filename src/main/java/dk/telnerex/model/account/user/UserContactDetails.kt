/*
 * Carries a user's email, phone number and nullable postal code as a serializable value, with one
 * fixed sample instance.
 */
package dk.telnerex.model.account.user

import dk.telnerex.model.shared.PhoneNumber
import kotlinx.serialization.Serializable

@Serializable
public data class UserContactDetails(
    val email: String,
    val phoneNumber: PhoneNumber,
    val postalCode: String?,
) {
    public companion object {
        /**
         * Created once with the companion object and shared by every reader; its postal code is
         * set, so this sample never shows the null case.
         */
        public val mock: UserContactDetails = UserContactDetails(
            email = "abcdef@mail.example",
            phoneNumber = PhoneNumber(
                countryCode = "+45",
                nationalNumber = "12345678",
            ),
            postalCode = "8000",
        )
    }
}
