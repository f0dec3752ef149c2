/*
 * Implements the card service contract by forwarding each call to the injected API, passing the
 * caller's auth token through unchanged. Each call runs on Dispatchers.IO inside the base class's
 * withContextHandlingErrors helper, and the API reply is turned into the returned ApiResult by
 * response(). No state is kept between calls, so they can be made in any order.
 */
package dk.telnerex.services.account.creditcard

import dk.telnerex.model.account.CreditCardType
import dk.telnerex.services.BaseService
import dk.telnerex.services.account.creditcard.request.RegisterCreditCardRequestParameter
import dk.telnerex.services.account.creditcard.response.CreditCardDTO
import dk.telnerex.services.account.creditcard.response.CreditCardTypeDTO
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.helpers.response
import kotlinx.coroutines.Dispatchers

internal class AccountCreditCardsService(private val api: AccountCreditCardsApi) :
    BaseService(), IAccountCreditCardsService {

    /**
     * The cards come back as DTOs straight from the API, with no mapping to domain types here.
     */
    override suspend fun getCards(authToken: String): ApiResult<List<CreditCardDTO>> {
        return withContextHandlingErrors(Dispatchers.IO) {
            api.getCreditCards(authToken = authToken).response()
        }
    }

    override suspend fun deleteCard(cardId: String, authToken: String): ApiResult<Unit> {
        return withContextHandlingErrors(Dispatchers.IO) {
            api.deleteCreditCard(cardId, authToken = authToken).response()
        }
    }

    override suspend fun registerCard(
        maskedNumber: String,
        cardType: CreditCardType,
        expirationMonth: String,
        expirationYear: String,
        creditCardToken: String,
        authToken: String
    ): ApiResult<Unit> {
        return withContextHandlingErrors(Dispatchers.IO) {
            // Only the card type is converted, from the domain CreditCardType to its DTO; the
            // other fields go into the request as given, with no checks here.
            val parameter = RegisterCreditCardRequestParameter(
                maskedNumber = maskedNumber,
                cardType = CreditCardTypeDTO(cardType),
                expirationMonth = expirationMonth,
                expirationYear = expirationYear,
                creditCardToken = creditCardToken
            )
            api.registerCreditCard(parameter, authToken = authToken).response()
        }
    }
}
