/*
 * Builds the list once at construction from a fixed country-to-code table. Each code gets a "+"
 * prefix; the four frequent countries stay at the top in table order and the rest follow, sorted
 * by country name.
 */
package dk.telnerex.ui.views.reusable.input.phoneNumberCode

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.Collator
import java.util.Locale
import javax.inject.Inject

/**
 * Calling codes of the countries the sites serve first, then common ones by country name.
 */
@HiltViewModel
class PhoneNumberCodeSelectionViewModel @Inject constructor() : ViewModel() {
    /**
     * country is a country-only Locale, used for the flag and the shown name; code already carries
     * the plus sign.
     */
    data class CountryCode(val country: Locale, val code: String)

    val codes: List<CountryCode> = callingCodes.entries
        .map { (country, code) -> CountryCode(Locale("", country), "+$code") }
        .let { all ->
            val (frequent, others) = all.partition { it.country.country in frequentlyUsedCountries }
            // partition keeps table order inside frequent; Collator compares names under the
            // default locale's rules, so accented names sort near their base letters.
            frequent + others.sortedWith(compareBy(Collator.getInstance()) { it.country.displayCountry })
        }

    private companion object {
        val frequentlyUsedCountries = setOf("DK", "SE", "NO", "DE")

        /**
         * linkedMapOf keeps insertion order, which is what puts DK, SE, NO and DE first, in that
         * order.
         */
        val callingCodes = linkedMapOf(
            "DK" to 45, "SE" to 46, "NO" to 47, "DE" to 49, "FO" to 298, "GL" to 299, "IS" to 354,
            "FI" to 358, "GB" to 44, "IE" to 353, "NL" to 31, "BE" to 32, "LU" to 352, "FR" to 33,
            "ES" to 34, "PT" to 351, "IT" to 39, "CH" to 41, "AT" to 43, "PL" to 48, "CZ" to 420,
            "SK" to 421, "HU" to 36, "RO" to 40, "BG" to 359, "GR" to 30, "HR" to 385, "SI" to 386,
            "EE" to 372, "LV" to 371, "LT" to 370, "UA" to 380, "TR" to 90, "US" to 1, "CA" to 1,
            "AU" to 61, "CN" to 86, "IN" to 91, "JP" to 81,
        )
    }
}
