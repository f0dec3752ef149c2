/*
 * One stored card as getCreditCards lists it; expiration month and year are strings, not numbers.
 */
package dk.telnerex.services.account.creditcard.response

import kotlinx.serialization.Serializable

@Serializable
data class CreditCardDTO(
    val id: String,
    val maskedNumber: String,
    val cardType: CreditCardTypeDTO,
    val expirationMonth: String,
    val expirationYear: String,
    val creditCardToken: String,
)
