/*
 * Declares the loading and quantity editing of the summary's products for both directions at once.
 */
package dk.telnerex.managers.checkout

import dk.telnerex.managers.ManagerResult
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.product.Product
import dk.telnerex.model.config.Site
import dk.telnerex.model.shared.CurrencyType
import kotlinx.coroutines.flow.StateFlow

/**
 * The products offered on the booking summary, per direction.
 */
interface ISummaryAddonHelper {
    /**
     * CheckoutManager.updateSummaryAddons takes its outboundProducts and returnProducts.
     */
    val summaryAddonState: StateFlow<SummaryAddonHelper.SummaryAddonState>

    /**
     * The return parameters are nullable, so a one-way booking loads outbound products only.
     */
    suspend fun loadSummaryProducts(
        outboundDepartureId: String?,
        outboundCarId: String?,
        outboundPassengerCount: Int,
        returnDepartureId: String?,
        returnCarId: String?,
        returnPassengerCount: Int?,
        isEditingBooking: Boolean,
        site: Site?,
        currency: CurrencyType?
    ): ManagerResult<Unit>

    /**
     * The direction decides whose product list the quantity change goes to.
     */
    fun updateProductQuantity(product: Product, quantity: Int, direction: DepartureDirection)
}
