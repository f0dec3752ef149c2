/*
 * Holds a commuter agreement the user can book on. It is built from the agreement response, the
 * login it was read with and the configured transports. The transport is looked up by id, and the
 * active tickets become CommuterBooking values.
 */
package dk.telnerex.model.agreement.commute

import dk.telnerex.model.config.Transportation
import dk.telnerex.model.shared.CurrencyType
import dk.telnerex.services.commute.response.CommuterAgreementResponseDTO
import org.threeten.bp.LocalDate

/**
 * commuterId is the login the agreement was read with; transportation is null when the
 * configuration has no transport with the agreement's transport id.
 */
data class CommuterAgreement(
    val commuterId: String,
    val commuterAgreementId: String,
    val title: String,
    val text: String,
    val validUntil: LocalDate?,
    val transportation: Transportation?,
    val numberOfPersons: Int,
    val allowedRoundtripRouteIds: List<String>,
    val currency: CurrencyType,
    val activeTickets: List<CommuterBooking>,
) {
    /**
     * firstOrNull takes the first transport whose id matches, so duplicate ids resolve to the
     * earliest in the list. No match leaves transportation null.
     */
    constructor(dto: CommuterAgreementResponseDTO, commuterId: String, transportations: List<Transportation>) : this(
        commuterId,
        dto.commuteAgreementId,
        dto.title,
        dto.text,
        dto.validToDate,
        transportations.firstOrNull { it.id == dto.transportId },
        dto.numberOfPersons,
        dto.allowedRoundtripRouteIds,
        CurrencyType(dto.currency),
        dto.activeTickets.map { CommuterBooking(it) },
    )

    /**
     * An agreement without an end date never expires. One valid until today is still active,
     * because isBefore is strict.
     */
    fun isExpired(): Boolean = validUntil?.isBefore(LocalDate.now()) == true
}
