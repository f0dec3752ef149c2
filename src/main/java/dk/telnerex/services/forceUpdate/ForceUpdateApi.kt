/*
 * Retrofit endpoint that fetches force-update info; both parameters have defaults, so callers can
 * pass none.
 */
package dk.telnerex.services.forceUpdate

import dk.telnerex.core.Environment
import dk.telnerex.model.config.Site
import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.forceUpdate.dto.ForceUpdateDTO
import dk.telnerex.services.helpers.retry.RetryInfinity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

internal interface ForceUpdateApi {

    @RetryInfinity
    @GET("app/getForceUpdateInfo")
    suspend fun getRequiredAppVersion(
        @Header("Site") site: SiteDTO = SiteDTO(if (Environment.isTelnerex()) Site.Mols else Site.Kombardo),
        @Query("AppSource") source: Int = 0
    ): Response<ForceUpdateDTO>
}
