/*
 * Holds a phone number as a country code and a national number. The DTO constructors and
 * asValidPhoneNumber normalize the code with toFormattedCountryCode, and default derives it from a
 * locale. The class also picks a flag drawable for a few codes and renders a spaced display
 * string.
 */
package dk.telnerex.model.shared

import dk.molslinien.R
import dk.telnerex.extensions.getPhoneNumberCountryCode
import dk.telnerex.extensions.toFormattedCountryCode
import dk.telnerex.model.constants.Constants
import dk.telnerex.services.account.response.AccountInfoResponseDTO
import dk.telnerex.services.account.response.AccountUpdateInfoResponseDTO
import kotlinx.serialization.Serializable
import java.util.Locale

@Serializable
data class PhoneNumber(
    val countryCode: String = "",
    val nationalNumber: String = "",
) {
    constructor(accountInfo: AccountInfoResponseDTO) : this(
        accountInfo.phoneNumberPrefix.toFormattedCountryCode(),
        accountInfo.phoneNumber,
    )

    constructor(accountInfo: AccountUpdateInfoResponseDTO) : this(
        accountInfo.phoneNumberPrefix.toFormattedCountryCode(),
        accountInfo.phoneNumber,
    )

    /**
     * Matches only the exact "+NN" strings, so a code without the plus, such as "45", yields null.
     */
    fun getCountryCodeFlag() = when (countryCode) {
        "+45" -> R.drawable.flag_dk
        "+46" -> R.drawable.flag_se
        "+47" -> R.drawable.flag_no
        "+49" -> R.drawable.flag_de
        else -> null
    }

    /**
     * Splits the national number into pairs, so "+45" with "12345678" gives "+45 12 34 56 78"; an
     * odd length leaves a single final digit.
     */
    fun toFormattedString() = "$countryCode ${nationalNumber.chunked(2).joinToString(" ")}"

    companion object {
        /**
         * Tries the locale's code, then the default nationality's, then an empty string;
         * nationalNumber stays empty.
         */
        fun default(locale: Locale = Locale.getDefault()): PhoneNumber =
            PhoneNumber(
                countryCode = locale.getPhoneNumberCountryCode()
                    ?: Constants.Defaults.defaultNationality.getPhoneNumberCountryCode()
                    ?: "",
            )

        fun asValidPhoneNumber(
            countryCode: String,
            nationalNumber: String,
        ): PhoneNumber = PhoneNumber(
            countryCode.toFormattedCountryCode(),
            nationalNumber,
        )
    }
}
