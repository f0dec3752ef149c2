/*
 * Loads the products for one departure direction and splits them into food and other addons, kept
 * in one AddonState flow. loadProducts replaces the whole state on success. updateProductQuantity
 * then changes a product's quantity inside those lists instead of tracking it separately.
 */
package dk.telnerex.managers.checkout

import dk.telnerex.extensions.mapOnSuccess
import dk.telnerex.extensions.toUnitManagerResult
import dk.telnerex.managers.ManagerResult
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.ProductType
import dk.telnerex.model.booking.ProductsResponse
import dk.telnerex.model.booking.product.Product
import dk.telnerex.model.booking.product.ProductGroup
import dk.telnerex.model.booking.product.UnavailableProduct
import dk.telnerex.model.config.Site
import dk.telnerex.model.shared.CurrencyType
import dk.telnerex.services.booking.IBookingService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Shared by the addon and food steps of a direction: groups of catering products are the food.
 */
@Singleton
class AddonHelper @Inject constructor(private val bookingService: IBookingService) : IAddonHelper {
    /**
     * productGroups and food are null until products are loaded for direction.
     */
    data class AddonState(
        val direction: DepartureDirection? = null,
        val productGroups: List<ProductGroup>? = null,
        val food: List<ProductGroup>? = null,
        val unavailableProducts: List<UnavailableProduct> = emptyList(),
    )

    /**
     * Only one direction is held at a time; loading another replaces the previous one's groups.
     */
    private val _addonState = MutableStateFlow(AddonState())
    override val addonState: StateFlow<AddonState> = _addonState

    override suspend fun loadProducts(
        carId: String,
        outboundDepartureId: String,
        direction: DepartureDirection,
        totalPassengerCount: Int,
        route: Site,
        editingReservationNumber: String?,
        editingPhoneNumber: String?,
        currentCurrency: CurrencyType?
    ): ManagerResult<Unit> = bookingService.getProducts(
        departureId = outboundDepartureId,
        carId = carId,
        passengerCount = totalPassengerCount,
        site = route,
        editingReservationNumber = editingReservationNumber,
        editingPhoneNumber = editingPhoneNumber,
        currency = currentCurrency
    ).mapOnSuccess { dto ->
        val response = ProductsResponse(dto)
        // A group counts as food only if it is non-empty and every product is Catering. A mixed
        // group, or an empty one, stays with the addons.
        val (food, addons) = response.productGroups.partition { group ->
            group.products.isNotEmpty() && group.products.all { it.productType == ProductType.Catering }
        }
        // A failed request leaves the previous state as it was.
        _addonState.value = AddonState(direction, addons, food, response.unavailableProducts)
    }.toUnitManagerResult()

    override fun updateProductQuantity(product: Product, quantity: Int) {
        // Applied to both lists because the product may be in either. A null list stays null, and
        // an unknown id changes nothing.
        val update = { groups: List<ProductGroup>? ->
            groups?.map { group ->
                group.copy(products = group.products.map { if (it.id == product.id) it.copyQuantity(quantity) else it })
            }
        }
        // update works on the latest state, so groups set by a load in between are not overwritten
        // with older ones.
        _addonState.update { it.copy(productGroups = update(it.productGroups), food = update(it.food)) }
    }
}
