/*
 * Builds both lists once, at construction: all from the locales the runtime knows, and
 * frequentlyUsed as fixed codes looked up in all.
 */
package dk.telnerex.ui.views.reusable.input.nationality

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.Collator
import java.util.Locale
import javax.inject.Inject

/**
 * The countries the device knows, each once as a country-only locale, named in the device language.
 */
@HiltViewModel
class NationalitySelectionViewModel @Inject constructor() : ViewModel() {
    /**
     * Only two-letter alphabetic regions remain, so empty and numeric ones such as "419" drop out;
     * Collator orders names by the default locale's rules.
     */
    val all: List<Locale> = Locale.getAvailableLocales()
        .map { it.country }
        .filter { it.length == 2 && it.all(Char::isLetter) }
        .distinct()
        .map { Locale("", it) }
        .sortedWith(compareBy(Collator.getInstance()) { it.displayCountry })

    /**
     * A code missing from all is skipped, so the list can hold fewer than four countries.
     */
    val frequentlyUsed: List<Locale> = frequentlyUsedCountries.mapNotNull { country -> all.firstOrNull { it.country == country } }

    private companion object {
        val frequentlyUsedCountries = listOf("DK", "SE", "NO", "DE")
    }
}
