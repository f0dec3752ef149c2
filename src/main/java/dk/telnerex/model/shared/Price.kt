/*
 * Models a price as either a number of charges or an integer amount in a currency, and formats
 * each through Android resources or context formatting helpers. The sealed base dispatches
 * formatted and getCurrencyFormatted to the subtype's implementation.
 */
package dk.telnerex.model.shared

import android.content.Context
import dk.molslinien.R
import dk.telnerex.services.shared.response.PriceWithCurrencyDTO
import java.text.NumberFormat
import kotlin.math.abs
import kotlinx.serialization.Serializable

sealed class Price {
    data class Charge(
        val numberOfCharges: Int,
    ) : Price() {
        /**
         * The count is passed both as the plural quantity and as the format argument so the text
         * can show the number, whereas getCurrencyFormatted passes only the quantity to select the
         * word form.
         */
        override fun formatted(context: Context): String = context.resources.getQuantityString(
            R.plurals.multiRide_numberOfCharges,
            numberOfCharges,
            numberOfCharges,
        )

        override fun getCurrencyFormatted(context: Context): String = context.resources.getQuantityString(
            R.plurals.multiRide_charges,
            numberOfCharges,
        )
    }

    open fun formatted(context: Context): String = when (this) {
        is PriceWithCurrency -> formatted(context)
        is Charge -> formatted(context)
    }

    open fun getCurrencyFormatted(context: Context): String = when (this) {
        is PriceWithCurrency -> getCurrencyFormatted(context)
        is Charge -> getCurrencyFormatted(context)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Price) {
            return false
        } else {
            when (this) {
                is PriceWithCurrency -> return other is PriceWithCurrency && value == other.value && currencyType == other.currencyType
                is Charge -> return other is Charge && numberOfCharges == other.numberOfCharges
            }
        }
    }

    override fun hashCode(): Int = this.javaClass.hashCode()
}

@Serializable
data class PriceWithCurrency(
    val value: Int,
    val currencyType: CurrencyType,
) : Price() {
    /**
     * Converts the DTO currency through CurrencyType's invoke operator.
     */
    constructor(dto: PriceWithCurrencyDTO) : this(dto.value, CurrencyType(dto.currency))

    override fun formatted(context: Context): String = context.priceCurrencyFormatted(
        value = value,
        currency = currencyType,
    )

    override fun getCurrencyFormatted(context: Context): String = context.priceFallbackCurrencyFormatted(value, currencyType)

    /**
     * The amount with the locale's grouping and no currency.
     */
    fun formattedValue(absoluteValue: Boolean = false): String =
        NumberFormat.getIntegerInstance().format(if (absoluteValue) abs(value) else value)

    companion object {
        // default is zero DKK, and mock builds a DKK price of the given amount.
        fun default() = PriceWithCurrency(0, CurrencyType.DKK)

        fun mock(value: Int) = PriceWithCurrency(value, CurrencyType.DKK)
    }
}
