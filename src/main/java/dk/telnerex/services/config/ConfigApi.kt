package dk.telnerex.services.config

import dk.telnerex.services.config.response.ConfigurationResponseDTO
import dk.telnerex.services.helpers.retry.Retry
import retrofit2.Response
import retrofit2.http.GET

interface ConfigApi {
    /**
     * The configuration of every site in every language.
     */
    @Retry
    @GET("app/configuration")
    suspend fun getConfiguration(): Response<ConfigurationResponseDTO>
}
