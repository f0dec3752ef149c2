/*
 * Holds a saved payment card as a kotlinx serializable value, built from the card response by
 * copying each field and wrapping the card type.
 */
package dk.telnerex.model.account

import dk.telnerex.services.account.creditcard.response.CreditCardDTO
import kotlinx.serialization.Serializable

@Serializable
data class CreditCard(
    val id: String,
    val maskedNumber: String,
    val cardType: CreditCardType,
    val expirationMonth: String,
    val expirationYear: String,
    val creditCardToken: String,
) {
    /**
     * Fields are passed by position in the primary constructor's order. Only cardType is
     * converted, through CreditCardType.
     */
    constructor(dto: CreditCardDTO) : this(
        dto.id,
        dto.maskedNumber,
        CreditCardType(dto.cardType),
        dto.expirationMonth,
        dto.expirationYear,
        dto.creditCardToken,
    )
}
