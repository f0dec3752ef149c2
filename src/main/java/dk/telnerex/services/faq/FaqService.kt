/*
 * Converts the domain Site to SiteDTO, calls FaqApi on Dispatchers.IO and maps the Response to an
 * ApiResult with response().
 */
package dk.telnerex.services.faq

import dk.telnerex.model.config.Site
import dk.telnerex.services.BaseService
import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.faq.response.FaqSubjectDTO
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.helpers.response
import kotlinx.coroutines.Dispatchers

class FaqService(private val api: FaqApi) : BaseService(), IFaqService {
    /**
     * SiteDTO(site) uses valueOf, which throws IllegalArgumentException for a Site with no SiteDTO
     * of the same name; this happens inside the withContextHandlingErrors block.
     */
    override suspend fun getFaq(site: Site, language: String): ApiResult<List<FaqSubjectDTO>> =
        withContextHandlingErrors(Dispatchers.IO) { api.getFaq(language, SiteDTO(site)).response() }
}
