/*
 * Retrofit declaration of the FAQ endpoint. The site goes in the Site header by its enum name, and
 * the language goes as a query parameter. @Retry makes RetryInterceptor repeat the call after I/O
 * failures or 5xx answers.
 */
package dk.telnerex.services.faq

import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.faq.response.FaqSubjectDTO
import dk.telnerex.services.helpers.retry.Retry
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface FaqApi {
    /**
     * language is a configuration language key such as "da-DK".
     */
    @Retry
    @GET("app/faq")
    suspend fun getFaq(
        @Query("language") language: String,
        @Header("Site") site: SiteDTO
    ): Response<List<FaqSubjectDTO>>
}
