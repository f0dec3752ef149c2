/*
 * Maps route types from the service response onto app-side values, and picks the icon and optional
 * description string resource shown for each.
 */
package dk.telnerex.model.booking

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import dk.molslinien.R
import dk.telnerex.services.shared.response.RouteTypeResponseDTO

enum class RouteType {
    Ferry,
    Bridge,
    Shuttle,
    BusOnly,
    BusBus;

    companion object {
        /**
         * Called as RouteType(dto). The when has no else branch, so adding a constant to
         * RouteTypeResponseDTO breaks compilation here until it is mapped.
         */
        operator fun invoke(dto: RouteTypeResponseDTO): RouteType {
            return when (dto) {
                RouteTypeResponseDTO.Ferry -> Ferry
                RouteTypeResponseDTO.Bridge -> Bridge
                RouteTypeResponseDTO.Shuttle -> Shuttle
                RouteTypeResponseDTO.BusOnly -> BusOnly
                RouteTypeResponseDTO.BusBus -> BusBus
            }
        }
    }

    @DrawableRes
    fun icon(): Int {
        return when (this) {
            // BusBus gets the same ferry icon and ferry wording as Ferry.
            Ferry, BusBus -> R.drawable.icon_ferry
            Bridge -> R.drawable.icon_bridge
            BusOnly, Shuttle -> R.drawable.icon_bus
        }
    }

    @StringRes
    fun supplementaryDescription(): Int? {
        return when (this) {
            Ferry, BusBus -> {
                R.string.departure_withFerry
            }
            Bridge -> R.string.departure_overBridge
            // These route types get no description resource, so callers must handle a null id.
            BusOnly, Shuttle -> {
                null
            }
        }
    }
}
