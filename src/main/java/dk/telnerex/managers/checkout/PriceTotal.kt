/*
 * Pairs a money amount with a count of charges so one price can be shown, compared and summed as a
 * single value. preferChargesIfZero only decides which unit a zero total is shown in. equals and
 * hashCode ignore it, and plus drops it.
 */
package dk.telnerex.managers.checkout

import android.content.Context
import dk.telnerex.model.shared.Price
import dk.telnerex.model.shared.PriceWithCurrency

data class PriceTotal(
    val price: PriceWithCurrency,
    val charges: Price.Charge,
    private val preferChargesIfZero: Boolean = false) {
    /**
     * Splits a single Price into the matching part and sets the other to zero. When the input is a
     * charge, the flag makes zero show as charges.
     */
    constructor(price: Price) : this(
        if (price is PriceWithCurrency) price else PriceWithCurrency.default(),
        if (price is Price.Charge) price else Price.Charge(0),
        price is Price.Charge
    )

    /**
     * Treats money and charge count as one number. For example, 100 money and 2 charges compared
     * with 100 gives 2.
     */
    operator fun compareTo(other: Int): Int {
        return price.value + charges.numberOfCharges - other
    }

    override operator fun equals(other: Any?): Boolean {
        return when {
            other is PriceTotal && this.price == other.price && this.charges == other.charges -> true
            // A bare Price is wrapped by the secondary constructor before comparing, so the flag
            // plays no part.
            other is Price -> this == PriceTotal(other)
            other is Int -> price.value + charges.numberOfCharges == other
            else -> super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return price.hashCode() * 31 + charges.hashCode()
    }

    fun firstCurrency(context: Context): String {
        val noCharges = charges.numberOfCharges == 0 && price.value == 0

        return when {
            // Charges win whenever there are any. When everything is zero, the flag picks which
            // currency is shown.
            charges.numberOfCharges > 0 || (noCharges && preferChargesIfZero) -> {
                charges.getCurrencyFormatted(context)
            }
            price.value != 0 || noCharges -> {
                price.getCurrencyFormatted(context)
            }
            else -> {
                ""
            }
        }
    }

    fun formatted(context: Context, excludeCurrency: Boolean = false, absoluteValue: Boolean = false): String {
        val builder = StringBuilder()
        val noCharges = charges.numberOfCharges == 0 && price.value == 0

        // Charges come first, then " + " and the money part, so 2 charges and 150 money show both
        // parts joined. When everything is zero, exactly one part is shown, chosen by the flag.
        if (charges.numberOfCharges > 0 || (noCharges && preferChargesIfZero)) {
            when {
                excludeCurrency && price.value == 0 -> builder.append(charges.numberOfCharges)
                else -> builder.append(charges.formatted(context))
            }
        }
        if (price.value != 0 || (noCharges && !preferChargesIfZero)) {
            if (builder.isNotEmpty()) {
                builder.append(" + ")
            }
            builder.append(price.formattedValue(absoluteValue))
            if (!excludeCurrency) {
                builder.append(" ${price.getCurrencyFormatted(context)}")
            }
        }

        return builder.toString()
    }

    /**
     * A null increment returns this unchanged. Otherwise both parts are added, this price's
     * currency is kept and the flag goes back to false.
     */
    fun plus(increment: PriceTotal?): PriceTotal {
        return increment?.let {
            PriceTotal(
                PriceWithCurrency(this.price.value + it.price.value, this.price.currencyType),
                Price.Charge(this.charges.numberOfCharges + it.charges.numberOfCharges)
            )
        } ?: this
    }
}
