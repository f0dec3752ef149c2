/*
 * Declares the token-authenticated calls that list, add and remove the account's BrobizzDTO
 * entries; none of them sends a Site header.
 */
package dk.telnerex.services.account.brobizz

import dk.telnerex.services.account.brobizz.request.RegisterBrobizzRequestParameter
import dk.telnerex.services.account.brobizz.response.BrobizzDTO
import dk.telnerex.services.account.brobizz.response.BrobizzResponseDTO
import dk.telnerex.services.helpers.retry.Retry
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface AccountBrobizzApi {
    @Retry
    @GET("accounts/brobizz")
    suspend fun getBrobizz(@Header("token") authToken: String): Response<BrobizzResponseDTO>

    /**
     * Sends the number in the body and replies with a BrobizzDTO, which carries an id beside the
     * number.
     */
    @Retry
    @POST("accounts/brobizz")
    suspend fun addBrobizz(
        @Body parameter: RegisterBrobizzRequestParameter,
        @Header("token") authToken: String
    ): Response<BrobizzDTO>

    /**
     * Removes an entry by the id in the path, not by the brobizzNumber that addBrobizz sends.
     */
    @Retry
    @DELETE("accounts/brobizz/{brobizzId}")
    suspend fun deleteBrobizz(
        @Path("brobizzId") brobizzId: String,
        @Header("token") authToken: String
    ): Response<Unit>
}
