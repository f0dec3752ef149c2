/*
 * Retrofit endpoints for push subscriptions. Both calls suspend and return Response<Unit>, so
 * callers learn the outcome from the HTTP status alone.
 */
package dk.telnerex.services.notifications

import dk.telnerex.services.helpers.retry.Retry
import dk.telnerex.services.notifications.requestParameters.CreateOrUpdatePushSubscriptionParameters
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Query

interface NotificationApi {
    /**
     * The parameters object is sent as the request body.
     */
    @Retry
    @POST("subscribers/createorupdate")
    suspend fun subscribe(@Body parameters: CreateOrUpdatePushSubscriptionParameters): Response<Unit>

    /**
     * The user id travels in the query string, since this call has no body.
     */
    @Retry
    @DELETE("subscribers/deletesubscriber")
    suspend fun unsubscribe(@Query("userId") userId: String): Response<Unit>
}
