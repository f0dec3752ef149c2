/*
 * Holds checkout contact fields, built from optional stored user details or from a CustomerInfo,
 * and converts back to UserContactDetails without the prefilled flag.
 */
package dk.telnerex.model.booking

import dk.telnerex.extensions.nullIfEmpty
import dk.telnerex.model.account.user.UserContactDetails
import dk.telnerex.model.shared.PhoneNumber

data class CheckoutContactInfo(
    val phoneNumber: PhoneNumber,
    val email: String,
    val postalCode: String,
    val wasPrefilled: Boolean
) {
    /**
     * A null userInfo gives the default phone number, empty strings and wasPrefilled false;
     * otherwise the flag depends only on the postal code.
     */
    constructor(userInfo: UserContactDetails?) : this(
        phoneNumber = userInfo?.phoneNumber ?: PhoneNumber.default(),
        email = userInfo?.email ?: "",
        postalCode = userInfo?.postalCode ?: "",
        wasPrefilled = userInfo?.postalCode?.nullIfEmpty() != null
    )

    constructor(customerInfo: CustomerInfo) : this(
        phoneNumber = customerInfo.phoneNumber,
        email = customerInfo.email,
        postalCode = customerInfo.postalCode,
        wasPrefilled = true,
    )

    fun toUserContactDetails() =
        UserContactDetails(
            email = this.email,
            phoneNumber = this.phoneNumber,
            postalCode = this.postalCode
        )
}
