/*
 * Declares the token-authenticated calls to list, delete and register the account's credit cards.
 * getCreditCards replies with a bare JSON list. Unlike addBrobizz, registerCreditCard returns no
 * card.
 */
package dk.telnerex.services.account.creditcard

import dk.telnerex.services.account.creditcard.request.RegisterCreditCardRequestParameter
import dk.telnerex.services.account.creditcard.response.CreditCardDTO
import dk.telnerex.services.helpers.retry.Retry
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface AccountCreditCardsApi {
    @Retry
    @GET("accounts/creditcards")
    suspend fun getCreditCards(@Header("token") authToken: String): Response<List<CreditCardDTO>>

    /**
     * Deletes by the card's id in the path; the reply has no body.
     */
    @Retry
    @DELETE("accounts/creditcards/{cardId}")
    suspend fun deleteCreditCard(
        @Path("cardId") cardId: String,
        @Header("token") authToken: String
    ): Response<Unit>

    @Retry
    @POST("accounts/creditcards")
    suspend fun registerCreditCard(
        @Body parameter: RegisterCreditCardRequestParameter,
        @Header("token") authToken: String
    ): Response<Unit>
}
