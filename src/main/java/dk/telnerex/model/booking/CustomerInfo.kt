/*
 * Holds the contact details of the customer on a booking.
 */
package dk.telnerex.model.booking

import dk.telnerex.model.shared.PhoneNumber
import dk.telnerex.services.booking.response.booking.BookingResponseDTO

data class CustomerInfo(
    val phoneNumber: PhoneNumber,
    val email: String,
    val postalCode: String,
) {
    /**
     * The phone number is built from prefix and number through PhoneNumber.asValidPhoneNumber.
     * Email and postal code are copied.
     */
    constructor(dto: BookingResponseDTO.CustomerInfoResponseDTO) : this(
        phoneNumber = PhoneNumber.asValidPhoneNumber(dto.phoneNumberPrefix, dto.phoneNumber),
        email = dto.email,
        postalCode = dto.postalCode,
    )
}
