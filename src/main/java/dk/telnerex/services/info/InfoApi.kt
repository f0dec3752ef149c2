/*
 * Retrofit declaration for the information-alerts GET endpoint. Callers may omit both arguments
 * and rely on the defaults, and the raw Retrofit Response is returned for the caller to unwrap.
 */
package dk.telnerex.services.info

import dk.telnerex.core.Environment
import dk.telnerex.model.config.Site
import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.helpers.retry.Retry
import dk.telnerex.services.info.response.InfoAlertsResponseDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface InfoApi {

    /**
     * Site is evaluated from Environment.isTelnerex() on each call, picking Mols or Kombardo;
     * AppSource defaults to 0.
     */
    @Retry
    @GET("app/getInformationAlerts")
    suspend fun getInformationAlerts(
        @Header("Site") site: SiteDTO = SiteDTO(
            when (Environment.isTelnerex()) {
                // Telnerex environments send the Mols site header, and all other environments send
                // Kombardo.
                true -> Site.Mols
                false -> Site.Kombardo
            }
        ),
        @Query("AppSource") source: Int = 0,
    ): Response<InfoAlertsResponseDTO>
}
