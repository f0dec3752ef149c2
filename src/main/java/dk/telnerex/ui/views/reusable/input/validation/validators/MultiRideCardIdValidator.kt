/*
 * Accepts only strings of exactly 19 digits, through the shared exact-length digit check.
 */
package dk.telnerex.ui.views.reusable.input.validation.validators

object MultiRideCardIdValidator : NumberWithExactLengthValidator(19)
