/*
 * Body for registerCreditCard: the fields of CreditCardDTO without id, with the card type sent as
 * CreditCardTypeDTO.
 */
package dk.telnerex.services.account.creditcard.request

import dk.telnerex.services.account.creditcard.response.CreditCardTypeDTO
import kotlinx.serialization.Serializable

@Serializable
data class RegisterCreditCardRequestParameter(
    val maskedNumber: String,
    val cardType: CreditCardTypeDTO,
    val expirationMonth: String,
    val expirationYear: String,
    val creditCardToken: String,
)
