package dk.telnerex.ui.views.screens.booking.shared.kombardoTravelDetails

/**
 * The travel details shown with a Kombardo ticket.
 */
interface IKombardoTravelDetailsHandler {
    /**
     * detailSteps are the addresses of the trip's stops, in travel order.
     */
    data class TravelDetailsState(val detailSteps: List<String> = emptyList())
}
