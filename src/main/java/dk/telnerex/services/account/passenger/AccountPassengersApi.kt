/*
 * Declares the token-authenticated passenger calls, none of which sends a Site header. Register
 * and update reply with the passenger as an AccountPassengerDTO. Update uses PUT on the collection
 * path, with no id in the URL.
 */
package dk.telnerex.services.account.passenger

import dk.telnerex.services.account.passenger.request.RegisterPassengerRequestParameter
import dk.telnerex.services.account.passenger.request.UpdatePassengerRequestParameter
import dk.telnerex.services.account.passenger.response.AccountPassengerDTO
import dk.telnerex.services.helpers.retry.Retry
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AccountPassengersApi {
    /**
     * Removes a passenger by the id in the path; the reply has no body.
     */
    @Retry
    @DELETE("accounts/passengers/{passengerId}")
    suspend fun deletePassenger(
        @Path("passengerId") passengerId: String,
        @Header("token") authToken: String
    ): Response<Unit>

    /**
     * Replies with a bare list of passengers, not a wrapper object.
     */
    @Retry
    @GET("accounts/passengers")
    suspend fun getPassengers(@Header("token") authToken: String): Response<List<AccountPassengerDTO>>

    @Retry
    @POST("accounts/passengers")
    suspend fun registerPassenger(
        @Body parameter: RegisterPassengerRequestParameter,
        @Header("token") authToken: String
    ): Response<AccountPassengerDTO>

    /**
     * The passenger to change is named by the id in the body.
     */
    @Retry
    @PUT("accounts/passengers")
    suspend fun updatePassenger(
        @Body parameter: UpdatePassengerRequestParameter,
        @Header("token") authToken: String
    ): Response<AccountPassengerDTO>
}
