/*
 * Declares the loading and quantity editing of one departure's addons and food, exposed as a state
 * flow.
 */
package dk.telnerex.managers.checkout

import dk.telnerex.managers.ManagerResult
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.product.Product
import dk.telnerex.model.config.Site
import dk.telnerex.model.shared.CurrencyType
import kotlinx.coroutines.flow.StateFlow

/**
 * The addons and food offered on one departure, with the chosen quantities.
 */
interface IAddonHelper {
    /**
     * CheckoutManager.updateAddons reads its direction, productGroups, food and
     * unavailableProducts.
     */
    val addonState: StateFlow<AddonHelper.AddonState>

    /**
     * The editing reservation number and phone are null for a new booking, as EditState gives
     * them.
     */
    suspend fun loadProducts(
        carId: String,
        outboundDepartureId: String,
        direction: DepartureDirection,
        totalPassengerCount: Int,
        route: Site,
        editingReservationNumber: String?,
        editingPhoneNumber: String?,
        currentCurrency: CurrencyType?
    ): ManagerResult<Unit>

    fun updateProductQuantity(product: Product, quantity: Int)
}
