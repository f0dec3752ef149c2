/*
 * A single shared validator instance, built from NumberWithExactLengthValidator with the length
 * argument 16.
 */
package dk.telnerex.ui.views.screens.profile.brobizz.register

import dk.telnerex.ui.views.reusable.input.validation.validators.NumberWithExactLengthValidator

object BrobizzInputValidator : NumberWithExactLengthValidator(16)
