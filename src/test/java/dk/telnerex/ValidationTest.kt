/*
 * Unit tests each input validator on its own, then FormValidator. FormValidator's submittedErrors
 * stays empty until submitAllFields, and isFormValid turns true only once no field has an error.
 * NationalitySheetTest instead runs MainActivity inside a rule chain with BackendRule and checks
 * that the country picked in the sheet replaces the preset one in the form that opened it.
 */
package dk.telnerex

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import dk.molslinien.R
import dk.telnerex.ui.views.global.navigation.MainActivity
import dk.telnerex.ui.views.reusable.input.validation.FormValidator
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator
import dk.telnerex.ui.views.reusable.input.validation.InputValidationError
import dk.telnerex.ui.views.reusable.input.validation.InputValidationError.Password
import dk.telnerex.ui.views.reusable.input.validation.validators.EmailInputValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.NonEmptyNameValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.NonEmptyStringValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.NonNullCustomValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.PasswordInputValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.PhoneNumberInputValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.RequiredBooleanCustomValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.ReservationNumberValidator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

class ValidationTest {
    /**
     * These are minimal keys for FormValidator, and label is null because no field name is shown
     * in these tests.
     */
    private enum class Field : IFormValidator.ValidationKey {
        Email, Password;

        override val label: Int? = null
    }

    @Test
    fun emailMustBeGivenAndWellFormed() {
        // A blank input such as a single space counts as Empty, not as malformed.
        assertEquals(InputValidationError.Empty, EmailInputValidator.validate(" "))
        assertEquals(InputValidationError.Predefined(R.string.validation_email), EmailInputValidator.validate("anna@example"))
        assertEquals(null, EmailInputValidator.validate("anna@example.dk"))
    }

    @Test
    fun passwordNeedsLengthBothCasesAndADigitOrSymbol() {
        // Each candidate breaks one rule in turn. Abc1 is too short, and the next three lack
        // uppercase, lowercase, and a digit or symbol. The last two pass, one with a digit and one
        // with a symbol.
        val results = listOf("Abc1", "abcdefg1", "ABCDEFG1", "Abcdefgh", "Abcdefg1", "Abcdefg!").map(PasswordInputValidator::validate)
        assertEquals(listOf(Password.TooShort, Password.NoUppercase, Password.NoLowercase, Password.NoNumberOrSpecialCharacter, null, null), results)
    }

    @Test
    fun phoneNumberNeedsCountryCodeAndNationalDigits() {
        // 45 passes, while +45 with its plus sign and the longer 4512 both give
        // InvalidCountryCode.
        assertEquals(listOf(null, InputValidationError.PhoneNumber.InvalidCountryCode, InputValidationError.PhoneNumber.InvalidCountryCode),
            listOf("45", "+45", "4512").map(PhoneNumberInputValidator.CountryCode::validate))
        // 20304050 passes, while five digits, or eight digits split by a space, give
        // InvalidNationalNumber.
        assertEquals(listOf(null, InputValidationError.PhoneNumber.InvalidNationalNumber, InputValidationError.PhoneNumber.InvalidNationalNumber),
            listOf("20304050", "20304", "2030 4050").map(PhoneNumberInputValidator.NationalNumber::validate))
    }

    @Test
    fun requiredFieldsRejectMissingValues() {
        // Text made only of whitespace counts as Empty.
        assertEquals(InputValidationError.Empty, NonEmptyStringValidator.validate("  "))
        // A name containing a digit gives OnlyLetters, while Anne passes.
        assertEquals(InputValidationError.OnlyLetters, NonEmptyNameValidator.validate("Anne 2"))
        assertEquals(null, NonEmptyNameValidator.validate("Anne"))
        // Birthdate is checked through validateInput, and a null value gives Empty.
        assertEquals(InputValidationError.Empty, NonNullCustomValidator.Birthdate.validateInput(null))
        // A required boolean gives Empty for false and passes with true.
        assertEquals(InputValidationError.Empty, RequiredBooleanCustomValidator.validate(false))
        assertEquals(null, RequiredBooleanCustomValidator.validate(true))
        // A letter gives OnlyDigits, seven digits give Length.Exact(8), and exactly eight digits
        // pass.
        assertEquals(InputValidationError.OnlyDigits, ReservationNumberValidator.validate("1234567a"))
        assertEquals(InputValidationError.Length.Exact(8), ReservationNumberValidator.validate("1234567"))
        assertEquals(null, ReservationNumberValidator.validate("12345678"))
    }

    @Test
    fun formShowsErrorsOfSubmittedFieldsAndIsValidOnlyWithoutErrors() {
        // The results of isFormValid().value and submittedErrors.value are read straight after
        // each call, without waiting on this scope.
        val form = FormValidator(mapOf(Field.Email to EmailInputValidator, Field.Password to PasswordInputValidator), CoroutineScope(Job()))
        form.validate(Field.Email, "anna")
        form.validate(Field.Password, "Abcdefg1")
        // The email anna is invalid, so the form is invalid, yet no error is exposed before
        // submission.
        assertEquals(false, form.isFormValid().value)
        assertEquals(emptyMap<IFormValidator.ValidationKey, InputValidationError>(), form.submittedErrors.value)

        // Submitting exposes only the fields that have errors: Email appears, while the valid
        // Password does not.
        form.submitAllFields()
        assertEquals(mapOf(Field.Email to InputValidationError.Predefined(R.string.validation_email)), form.submittedErrors.value)

        // A corrected email clears its submitted error and makes the whole form valid.
        form.validate(Field.Email, "anna@example.dk")
        assertEquals(true, form.isFormValid().value)
        assertEquals(emptyMap<IFormValidator.ValidationKey, InputValidationError>(), form.submittedErrors.value)
    }
}

/**
 * The nationality picked in the sheet comes back to the form that opened it (here a new saved
 * passenger's).
 */
@RunWith(AndroidJUnit4::class)
class NationalitySheetTest {
    private val backend = BackendRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    private fun text(id: Int) = compose.activity.getString(id)

    /**
     * Waits up to ten seconds for the text, then clicks the last match, scrolling to it first
     * where that works.
     */
    private fun click(text: String) {
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        // The top sheet's node: screens below it stay in the tree.
        compose.onAllNodesWithText(text).onLast().apply { runCatching { performScrollTo() } }.performClick()
    }

    @Test
    fun pickedNationalityIsHandedBack() {
        compose.onNodeWithContentDescription(text(R.string.profile_title)).performClick()
        click(text(R.string.profile_passengersTitle))
        click(text(R.string.profile_passengers_register))
        click("Denmark") // the nationality field, preset to the device's country
        click("Sweden")
        // Once Denmark is gone from the whole tree, both the sheet's list and the field's preset
        // value have been replaced.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Denmark").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Sweden").assertIsDisplayed()
    }
}
