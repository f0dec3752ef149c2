/*
 * Holds a full booking as read from the booking response, tied to the site the caller supplies.
 * Prices, refund values, customer, authentication, ticket and extra barcodes are each converted by
 * their own types.
 */
package dk.telnerex.model.booking

import dk.telnerex.managers.checkout.PriceTotal
import dk.telnerex.model.config.Site
import dk.telnerex.model.shared.Price
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.services.booking.response.booking.BookingResponseDTO

data class Booking(
    val reservationNumber: String,
    val phone: String,
    val site: Site,
    val orderTotal: PriceTotal,
    val refundAmount: PriceWithCurrency?,
    val refundFee: PriceWithCurrency?,
    val canChange: Boolean,
    val isActive: Boolean,
    val isCheckedIn: Boolean,
    val barcode: String,
    val customerInfo: CustomerInfo,
    val authenticationInfo: AuthenticationInfo?,
    val ticket: BookingTicket,
    val barcodes: List<BookingBarcode> = emptyList(),
) {
    /**
     * orderTotal pairs the currency total with the charges used, which are 0 when the response has
     * none. Refund amount and fee stay null when absent. Authentication info is built, together
     * with the multi-ride info, only when the response has authentication info.
     */
    constructor(dto: BookingResponseDTO, site: Site) : this(
        reservationNumber = dto.reservationNumber,
        phone = dto.phone,
        site = site,
        orderTotal = PriceTotal(PriceWithCurrency(dto.orderTotal), Price.Charge(dto.orderTotalCharges ?: 0)),
        refundAmount = dto.refundAmount?.let(::PriceWithCurrency),
        refundFee = dto.refundFee?.let(::PriceWithCurrency),
        canChange = dto.canChange,
        isActive = dto.isActive,
        isCheckedIn = dto.isCheckedIn,
        barcode = dto.barcode,
        customerInfo = CustomerInfo(dto.customer),
        authenticationInfo = dto.authenticationInfo?.let { AuthenticationInfo(it, dto.multiRideInfo) },
        ticket = BookingTicket(dto.ticket),
        barcodes = dto.barcodes.map(::BookingBarcode),
    )
}
