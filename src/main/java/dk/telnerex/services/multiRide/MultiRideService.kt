/*
 * Runs each IMultiRideService call on Dispatchers.IO through BaseService.withContextHandlingErrors
 * and converts the Retrofit Response with the response() helper. Every method maps the Site model
 * to a new SiteDTO on each call and wraps arguments into a request body where the API takes one.
 */
package dk.telnerex.services.multiRide

import dk.telnerex.model.config.Site
import dk.telnerex.services.BaseService
import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.helpers.response
import dk.telnerex.services.multiRide.request.AddMultiRideVehicleRequestParameters
import dk.telnerex.services.multiRide.request.CreateMultiRideOrderRequestParameters
import dk.telnerex.services.multiRide.request.GetMultiRideRequestParameters
import kotlinx.coroutines.Dispatchers

/**
 * api is the only field, so the service keeps nothing between calls.
 */
class MultiRideService(private val api: MultiRideApi) : BaseService(), IMultiRideService {
    /**
     * The ids are wrapped into GetMultiRideRequestParameters because the endpoint takes them in a
     * POST body.
     */
    override suspend fun getMultiRides(ids: List<String>, site: Site) = withContextHandlingErrors(Dispatchers.IO) {
        api.getMultiRides(GetMultiRideRequestParameters(ids), SiteDTO(site)).response()
    }

    override suspend fun getTicketHistory(id: String, site: Site) = withContextHandlingErrors(Dispatchers.IO) {
        api.getTicketHistory(id, SiteDTO(site)).response()
    }

    override suspend fun getPurchaseInfo(site: Site) = withContextHandlingErrors(Dispatchers.IO) {
        api.getPurchaseInfo(SiteDTO(site)).response()
    }

    override suspend fun getPriceSteps(id: String, site: Site) = withContextHandlingErrors(Dispatchers.IO) {
        api.getPriceSteps(id, SiteDTO(site)).response()
    }

    /**
     * productId and cardId are passed on unchanged, so whichever is set decides between purchase
     * and refill. Retrofit omits a null query parameter, so with both null neither appears in the
     * URL.
     */
    override suspend fun getSummary(productId: String?, cardId: String?, charges: Int, site: Site) =
        withContextHandlingErrors(Dispatchers.IO) {
            api.getSummary(productId, cardId, charges, SiteDTO(site)).response()
        }

    override suspend fun getVehicles(id: String, site: Site) = withContextHandlingErrors(Dispatchers.IO) {
        api.getVehicles(id, SiteDTO(site)).response()
    }

    /**
     * Builds the body from the id and the plate; removeVehicle below sends the same pair in the
     * path instead.
     */
    override suspend fun addVehicle(id: String, licensePlate: String, site: Site) = withContextHandlingErrors(Dispatchers.IO) {
        api.addVehicle(AddMultiRideVehicleRequestParameters(id, licensePlate), SiteDTO(site)).response()
    }

    override suspend fun removeVehicle(id: String, licensePlate: String, site: Site) = withContextHandlingErrors(Dispatchers.IO) {
        api.removeVehicle(id, licensePlate, SiteDTO(site)).response()
    }

    override suspend fun createOrder(
        productId: String?,
        cardId: String?,
        charges: Int,
        email: String,
        phoneNumber: String,
        site: Site,
        authToken: String?
    ) = withContextHandlingErrors(Dispatchers.IO) {
        // The body keeps the product-or-card choice and the charge count that getSummary priced,
        // plus email and phone; authToken goes as a header, not in the body.
        val parameters = CreateMultiRideOrderRequestParameters(productId, cardId, charges, email, phoneNumber)
        api.createOrder(parameters, SiteDTO(site), authToken).response()
    }
}
