/*
 * Nationality is only another name for java.util.Locale, so the two types are interchangeable.
 */
package dk.telnerex.model.config

import java.util.Locale

typealias Nationality = Locale
