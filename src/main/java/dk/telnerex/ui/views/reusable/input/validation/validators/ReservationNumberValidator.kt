/*
 * Accepts only strings of exactly 8 digits, reporting OnlyDigits or Length.Exact(8) otherwise.
 */
package dk.telnerex.ui.views.reusable.input.validation.validators

object ReservationNumberValidator : NumberWithExactLengthValidator(8)
