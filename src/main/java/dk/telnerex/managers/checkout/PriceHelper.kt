/*
 * Works out checkout totals as a PriceTotal, which holds a money amount and a separate count of
 * charges. calculateDirectionSum adds up one direction's items. calculatePriceDetails chooses one
 * of two results. When a booking is being edited, it uses the change in price. Otherwise it adds
 * the outbound and return totals. It wraps the chosen result in PriceDetails. Both methods keep no
 * state and read only the state objects passed in.
 */
package dk.telnerex.managers.checkout

import dk.telnerex.extensions.nullIfZero
import dk.telnerex.model.shared.CurrencyType
import dk.telnerex.model.shared.Price
import dk.telnerex.model.shared.PriceWithCurrency
import kotlin.math.max
import kotlin.math.min

object PriceHelper {
    /**
     * A null state gives a zero total. A ticket priced in charges becomes the charges count
     * instead of being added to money, so the money sum then holds only addons, food and summary
     * addons.
     */
    fun calculateDirectionSum(checkoutDirectionState: CheckoutManager.CheckoutDirectionState?, currencyType: CurrencyType): PriceTotal {
        if (checkoutDirectionState == null) {
            return PriceTotal(PriceWithCurrency.default(), Price.Charge(0))
        }

        var moneyValue = 0
        var charges: Price.Charge = Price.Charge(0)

        // Sum departure price
        when (checkoutDirectionState.departureTicket.price) {
            is Price.Charge -> {
                charges = checkoutDirectionState.departureTicket.price as Price.Charge
            }
            is PriceWithCurrency -> {
                moneyValue += (checkoutDirectionState.departureTicket.price as PriceWithCurrency).value
            }
            else -> {}
        }

        // Sum addons
        moneyValue += checkoutDirectionState.addons.sumOf { it.sum().value }

        // Sum food
        moneyValue += checkoutDirectionState.food.sumOf { it.sum().value }

        // Sum summary addons
        moneyValue += checkoutDirectionState.summaryAddons.sumOf { it.sum().value }

        return PriceTotal(PriceWithCurrency(moneyValue, currencyType), charges)
    }

    fun calculatePriceDetails(
        outboundState: CheckoutManager.CheckoutDirectionState,
        returnState: CheckoutManager.CheckoutDirectionState?,
        checkoutState: CheckoutManager.CheckoutState,
        addonsNoneRefundable: Boolean,
        currencyType: CurrencyType
    ): PriceDetails {
        // This is the ticket's change fee, not a total. It is added in the edited-money case and
        // also passed on through nullIfZero.
        val totalPrice = outboundState.departureTicket.changeFee
        val ticketPrice = outboundState.departureTicket.price

        val bookingDetailsPrice = checkoutState.editingBooking?.ticket
        // When editing a booking where the old and new tickets both have money prices, the result
        // is the ticket price difference plus the change fee plus per-item deltas for food and
        // addons. Each delta is price*quantity minus (originalPrice, else price)*originalQuantity,
        // and the prices of unavailable items are subtracted. For example, price 50, quantity 3,
        // no originalPrice and originalQuantity 1 give 100.
        val originalPrice = if (bookingDetailsPrice != null && ticketPrice is PriceWithCurrency && bookingDetailsPrice.ticketPrice is PriceWithCurrency) {
            val priceHasIncreased = ticketPrice.value - (bookingDetailsPrice.ticketPrice as PriceWithCurrency).value

            val changeFeeLog = totalPrice.value

            val foodUnavailable = outboundState.editUnavailableFood.sumOf { it.price.value }

            val foodPrice = outboundState
                .editFood.sumOf { (it.price.value*it.quantity) - ((it.originalPrice?.value ?: it.price.value)*it.originalQuantity) } - foodUnavailable

            val addonsUnavailable = outboundState.editUnavailableProducts.sumOf { it.price.value }

            val pricePlusAddons = outboundState
                .editAddons.sumOf { (it.price.value*it.quantity) - ((it.originalPrice?.value ?: it.price.value)*it.originalQuantity) } - addonsUnavailable

            (if (addonsNoneRefundable) {
                // Ticket and addon difference is floored at zero, food difference is added on top
                val ticketRefund = priceHasIncreased + changeFeeLog + pricePlusAddons
                val ticketTotal = max(0, ticketRefund)

                // Here foodPrice is positive, so min(foodPrice, 0) is 0 and the result is max(0,
                // ticketRefund + foodPrice). For example, ticketRefund -30 and food 20 give 0. In
                // the other branch a negative food delta can still pull the total below zero.
                if (ticketTotal == 0 && foodPrice > 0) {
                    max(min(foodPrice, 0), ticketRefund + foodPrice)
                } else {
                    ticketTotal + foodPrice
                }
            } else {
                // With refundable addons, all parts add freely and the sum may be negative.
                changeFeeLog + priceHasIncreased + foodPrice + pricePlusAddons
            })
                .let { PriceWithCurrency(it, currencyType) }
                .let { PriceTotal(it, Price.Charge(0)) }
        } else if (checkoutState.editingBooking != null && ticketPrice is Price.Charge) {
            val foodUnavailable = outboundState.editUnavailableFood.sumOf { it.price.value }

            val foodPrice = outboundState
                .editFood.sumOf { (it.price.value*it.quantity) - ( (it.originalPrice?.value ?: it.price.value)*it.originalQuantity) } - foodUnavailable

            val addonsUnavailable = outboundState.editUnavailableProducts.sumOf { it.price.value }

            val pricePlusAddons = outboundState
                .editAddons.sumOf { (it.price.value*it.quantity) - ((it.originalPrice?.value ?: it.price.value)*it.originalQuantity) } - addonsUnavailable

            (pricePlusAddons + foodPrice)
                .let { PriceWithCurrency(it, currencyType) }
                .let { PriceTotal(it, Price.Charge(0), true) }
        } else {
            // Not editing, or prices that fit neither branch above: outbound total plus return
            // total, or the outbound total alone when there is no return.
            outboundState.totalPrice.plus(returnState?.totalPrice)
        }

        return PriceDetails(
            originalPrice,
            checkoutState.editingBooking != null,
            totalPrice.nullIfZero(),
            false,
            null
        )
    }
}
