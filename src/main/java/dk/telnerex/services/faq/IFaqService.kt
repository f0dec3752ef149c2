/*
 * Abstraction for loading the FAQ subjects of one site in one language, wrapped in ApiResult.
 */
package dk.telnerex.services.faq

import dk.telnerex.model.config.Site
import dk.telnerex.services.faq.response.FaqSubjectDTO
import dk.telnerex.services.helpers.ApiResult

interface IFaqService {
    suspend fun getFaq(site: Site, language: String): ApiResult<List<FaqSubjectDTO>>
}
