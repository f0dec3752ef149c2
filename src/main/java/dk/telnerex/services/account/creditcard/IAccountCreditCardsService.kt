/*
 * Declares the suspend contract for listing, deleting and registering a user's credit cards. Every
 * call takes an auth token, and each returns an ApiResult rather than the raw API reply.
 */
package dk.telnerex.services.account.creditcard

import dk.telnerex.model.account.CreditCardType
import dk.telnerex.services.account.creditcard.response.CreditCardDTO
import dk.telnerex.services.helpers.ApiResult

interface IAccountCreditCardsService {

    suspend fun getCards(authToken: String): ApiResult<List<CreditCardDTO>>

    suspend fun deleteCard(cardId: String, authToken: String): ApiResult<Unit>

    suspend fun registerCard(
        maskedNumber: String,
        cardType: CreditCardType,
        expirationMonth: String,
        expirationYear: String,
        creditCardToken: String,
        authToken: String
    ): ApiResult<Unit>
}
