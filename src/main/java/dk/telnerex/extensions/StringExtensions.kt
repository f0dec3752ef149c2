/*
 * Small String, Double and Locale helpers for input checks and display. They turn empty strings
 * into null, capitalise the first letter, format numbers, test which kinds of characters a string
 * holds, match an email pattern, and map a locale's country to a dialing code and a flag drawable.
 */
package dk.telnerex.extensions

import dk.molslinien.R
import java.util.Locale

fun String?.nullIfEmpty(): String? = if (isNullOrEmpty()) null else this

fun String.uppercaseFirstLetter(): String = replaceFirstChar { it.titlecase(Locale.getDefault()) }

/**
 * "45", "0045" and "+45" all give "+45"; an empty code stays empty.
 */
fun String.toFormattedCountryCode(): String = trim().trimStart('+', '0').let { if (it.isEmpty()) it else "+$it" }

private val emailRegex = Regex("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$")

/**
 * Trims first, so leading or trailing spaces don't make a valid address fail.
 */
fun String.isEmail(): Boolean = emailRegex.matches(trim())

fun String.containsNumber(): Boolean = any { it.isDigit() }

fun String.containsLowerCaseLetters(): Boolean = any { it.isLowerCase() }

fun String.containsUpperCaseLetters(): Boolean = any { it.isUpperCase() }

/**
 * Anything that is neither a letter, a digit nor whitespace, e.g. "!" or "#".
 */
fun String.containsSpecialCharacter(): Boolean = any { !it.isLetterOrDigit() && !it.isWhitespace() }

/**
 * Uses the default locale, so the decimal separator follows it; e.g. 3.14159.format(2) gives
 * "3,14" under a Danish locale.
 */
fun Double.format(digits: Int): String = String.format(Locale.getDefault(), "%.${digits}f", this)

/**
 * Keyed by the locale's two-letter country code, so any other country makes both lookups below
 * return null.
 */
private val countries = mapOf(
    "DK" to ("+45" to R.drawable.flag_dk),
    "SE" to ("+46" to R.drawable.flag_se),
    "NO" to ("+47" to R.drawable.flag_no),
    "DE" to ("+49" to R.drawable.flag_de),
)

fun Locale.getPhoneNumberCountryCode(): String? = countries[country]?.first

fun Locale.getFlag(): Int? = countries[country]?.second
