/*
 * Runs signup as a four-page HorizontalPager whose pages move only through the footer button and
 * the back action, never by swipe. Each page with required fields has its own FormValidator, and
 * the button is enabled only when the current page's validator passes and no request is loading.
 * Nationality and phone-code picks arrive as StateFlows from other screens and are fed into
 * SignupViewModel by two LaunchedEffects. Once isSignedUp is true, pager, footer, back and close
 * all go away and a success animation runs; its end schedules signupFinishAfterDelay with a
 * dismiss action built from customDismiss.
 */
package dk.telnerex.ui.views.screens.profile.authentication.register

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.ui.views.global.navigation.bottomsheet.BottomSheetCloseData
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetButton
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.input.validation.FormValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.EmailInputValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.NonEmptyNameValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.PasswordInputValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.PhoneNumberInputValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.RequiredBooleanCustomValidator
import dk.telnerex.ui.views.screens.profile.authentication.LoginAnimationState
import dk.telnerex.ui.views.screens.profile.authentication.LoginAnimationView
import java.util.Locale
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Signup in pages (name, contact, more info, password and terms); closing with input asks first.
 */
@Composable
fun SignupScreen(
    viewModel: SignupViewModel,
    countryOfNationality: StateFlow<Locale?>,
    phoneNumberCode: StateFlow<String?>,
    onNavigateToNationalitySelection: () -> Unit,
    onNavigateToPhoneNumberCodeSelection: () -> Unit,
    bottomSheetCloseData: MutableState<BottomSheetCloseData?>,
    customDismiss: (Boolean) -> Unit,
    tryDismiss: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator,
) {
    // Keyed on the flow, so collection restarts only if a different flow is passed; collectLatest
    // drops work for an older locale when a newer one arrives.
    LaunchedEffect(countryOfNationality) { countryOfNationality.collectLatest { signupLocaleChanged(it, viewModel) } }
    // Null codes are skipped; only a picked code reaches updatePhoneNumberCode.
    LaunchedEffect(phoneNumberCode) { phoneNumberCode.collectLatest { code -> code?.let(viewModel::updatePhoneNumberCode) } }

    // Input and view state are collected separately: form edits live in userInfoInput, while
    // terms, loading and signed-up live in ViewState.
    val input by viewModel.userInfoInput.collectAsState()
    val state by viewModel.viewState.collectAsState()
    // Snapshot from first composition. The discard dialog compares against it by equality, so
    // edits typed and then undone back to the same values count as unchanged.
    val initialInput = remember { input }
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()
    val pages = SignupScreenPage.entries
    // The page count comes from the enum, so the enum's order is the order shown.
    val pagerState = rememberPagerState { pages.size }
    // currentPage can change while a scroll animation is still running, so footer text and
    // validator follow whichever page is currently closest.
    val page = pages[pagerState.currentPage]
    // AdditionalInfo has no entry, so its fields are not validated here. Being remembered, the
    // validators keep their state as the user moves between pages.
    val validators = remember {
        mapOf(
            SignupScreenPage.Name to FormValidator(
                mapOf(UserInfoFormField.FirstName to NonEmptyNameValidator, UserInfoFormField.LastName to NonEmptyNameValidator), scope
            ),
            SignupScreenPage.ContactInfo to FormValidator(
                mapOf(
                    UserInfoFormField.CountryCode to PhoneNumberInputValidator.CountryCode,
                    UserInfoFormField.NationalNumber to PhoneNumberInputValidator.NationalNumber,
                    UserInfoFormField.Email to EmailInputValidator,
                ),
                scope,
            ),
            SignupScreenPage.PasswordAndTerms to FormValidator(
                mapOf(UserInfoFormField.Password to PasswordInputValidator, UserInfoFormField.TermsAndLicense to RequiredBooleanCustomValidator), scope
            ),
        )
    }
    val validator = validators[page]
    // A page with no validator yields true. Example: on AdditionalInfo validators[page] is null,
    // so isPageValid is true and the button is enabled unless a request is loading.
    val isPageValid = validator?.isFormValid()?.collectAsState()?.value ?: true

    // Written on every recomposition so the close handler always sees the latest input; the dialog
    // is asked for only when the input differs from the snapshot and the account is not yet
    // created.
    bottomSheetCloseData.value = BottomSheetCloseData(
        showDialog = input != initialInput && !state.isSignedUp,
        dismissTitle = stringResource(R.string.profile_edit_dismiss_title),
        dismissButtonText = stringResource(R.string.profile_edit_dismiss_button),
        onDismiss = { customDismiss(false) },
    )

    BottomSheetContainer(
        onBackAction = if (pagerState.currentPage > 0 && !state.isSignedUp) {
            { scope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) } }
        } else null,
        onCloseAction = tryDismiss.takeUnless { state.isSignedUp },
        bottomSheetNavigator = bottomSheetNavigator,
        scrollState = scrollState,
        stickyFooter = if (state.isSignedUp) null else {
            {
                BottomSheetButton(
                    text = stringResource(if (page == SignupScreenPage.PasswordAndTerms) R.string.createProfile_cta else R.string.button_continue),
                    enabled = isPageValid && !state.isLoading,
                    isLoading = state.isLoading,
                    onDisabledClick = SignupContainerValidateAction(validator),
                    onClick = SignupContainerSubmitAction(focusManager, page, scope, viewModel::signup, scrollState, pagerState, pages.lastIndex),
                )
            }
        },
    ) {
        if (state.isSignedUp) {
            Box(Modifier.padding(24.dp)) {
                // The e-mail quoted is input.email as it was submitted, since no field is shown
                // after signup.
                LoginAnimationView(
                    mode = LoginAnimationMode.SignUp,
                    state = LoginAnimationState.Success(stringResource(R.string.accountCard_activationPending_description, input.email.orEmpty())),
                    onAnimationEnd = { scope.launch { signupFinishAfterDelay(SignupContainerDismissAction(customDismiss)) } },
                )
            }
        } else Column(Modifier.verticalScroll(scrollState)) {
            // With user scrolling off, a page can only be left through the footer button, whose
            // enabled state is gated by that page's validator.
            HorizontalPager(pagerState, userScrollEnabled = false, verticalAlignment = Alignment.Top) { index ->
                Box(Modifier.padding(horizontal = 24.dp)) {
                    when (pages[index]) {
                        SignupScreenPage.Name -> SignupNameInput(
                            firstNameValidationKey = UserInfoFormField.FirstName,
                            lastNameValidationKey = UserInfoFormField.LastName,
                            validator = validators.getValue(SignupScreenPage.Name),
                            firstName = input.firstName,
                            lastName = input.lastName,
                            onFirstNameChange = SignupFirstNameUpdater(viewModel),
                            onLastNameChange = SignupLastNameUpdater(viewModel),
                        )

                        SignupScreenPage.ContactInfo -> SignupContactInfoInput(
                            phoneNumber = input.phoneNumber,
                            email = input.email.orEmpty(),
                            onPhoneNumberChange = SignupPhoneNumberUpdater(viewModel),
                            showPhoneNumberCodeSelector = onNavigateToPhoneNumberCodeSelection,
                            onEmailChange = SignupEmailUpdater(viewModel),
                            countryCodeValidationKey = UserInfoFormField.CountryCode,
                            nationalNumberValidationKey = UserInfoFormField.NationalNumber,
                            emailValidationKey = UserInfoFormField.Email,
                            validator = validators.getValue(SignupScreenPage.ContactInfo),
                        )

                        // Also gets firstName, and the nationality is set only from the selection
                        // screen, with clearNationality as the way back to none.
                        SignupScreenPage.AdditionalInfo -> SignupAdditionalInfoInput(
                            firstName = input.firstName.orEmpty(),
                            gender = input.gender,
                            date = input.birthdate,
                            locale = input.nationality,
                            postalCode = input.postalCode.orEmpty(),
                            onGenderChange = SignupGenderUpdater(viewModel),
                            onBirthdateChange = SignupBirthdateUpdater(viewModel),
                            clearNationality = SignupNationalityClearer(viewModel),
                            onPostalCodeChange = SignupPostalCodeUpdater(viewModel),
                            navigateToNationalitySelection = onNavigateToNationalitySelection,
                        )

                        // Terms acceptance lives in ViewState, not userInfoInput, so ticking it
                        // alone does not trigger the discard dialog.
                        SignupScreenPage.PasswordAndTerms -> SignupPasswordAndTermsInput(
                            password = input.password,
                            info = viewModel.supportInfo,
                            termsAndLicenseAccepted = state.termsAndLicenseAccepted,
                            onPasswordChange = SignupPasswordUpdater(viewModel),
                            onTermsAndLicenseAcceptChange = viewModel::updateTermsAndLicenseAccepted,
                            validator = validators.getValue(SignupScreenPage.PasswordAndTerms),
                            passwordValidationKey = UserInfoFormField.Password,
                            termsAndLicenseAcceptValidationKey = UserInfoFormField.TermsAndLicense,
                        )
                    }
                }
            }
        }
    }
}
