/*
 * Maps the three supported currencies to localized display strings and converts the service DTO
 * currency into this enum. Both mappings are exhaustive when expressions, so a new constant must
 * be handled in each.
 */
package dk.telnerex.model.shared

import android.content.Context
import dk.molslinien.R
import dk.telnerex.services.shared.response.CurrencyTypeDTO
import kotlinx.serialization.Serializable

@Serializable
enum class CurrencyType {
    DKK,
    SEK,
    EUR,
    ;

    fun formatted(context: Context): String {
        return when (this) {
            SEK -> context.getString(R.string.currency_sek)
            DKK -> context.getString(R.string.currency_dkk)
            EUR -> context.getString(R.string.currency_eur)
        }
    }

    companion object {
        /**
         * Lets callers write CurrencyType(dto) as if calling a constructor.
         */
        operator fun invoke(dto: CurrencyTypeDTO): CurrencyType {
            return when (dto) {
                CurrencyTypeDTO.SEK -> SEK
                CurrencyTypeDTO.DKK -> DKK
                CurrencyTypeDTO.EUR -> EUR
            }
        }
    }
}
