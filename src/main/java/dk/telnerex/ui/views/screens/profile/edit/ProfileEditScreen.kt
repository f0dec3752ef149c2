/*
 * Shows a bottom-sheet form for creating or editing the user's contact and personal details and
 * connects it to ProfileEditViewModel. ProfileEditScreen feeds nationality and phone-code picks
 * from outside flows into the view model and derives the sheet title and close-prompt data from
 * its state. It also owns one FormValidator, which ProfileEditContent's inputs and the sticky save
 * button share. Field edits go back to the view model through IUserInfoInputHandler, and saving or
 * deleting is handed to the view model along with forceDismiss.
 */
package dk.telnerex.ui.views.screens.profile.edit

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.molslinien.R
import dk.telnerex.core.Feature
import dk.telnerex.extensions.closeKeyboardOnClickOutside
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.views.global.navigation.bottomsheet.BottomSheetCloseData
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetButton
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.dialog.DeleteDialog
import dk.telnerex.ui.views.reusable.input.validation.FormValidator
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.EmailInputValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.IInputValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.NonEmptyNameValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.NonEmptyStringValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.NonNullCustomValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.PhoneNumberInputValidator
import dk.telnerex.ui.views.screens.profile.authentication.register.UserInfoFormField
import dk.telnerex.ui.views.screens.profile.edit.ProfileEditViewModel.EditMode
import dk.telnerex.ui.views.screens.profile.shared.accountCard.AccountActivationPendingCard
import dk.telnerex.ui.views.screens.profile.shared.accountCard.AccountCardData
import dk.telnerex.ui.views.screens.profile.shared.accountCard.AccountSignupCard
import dk.telnerex.ui.views.screens.profile.shared.userInfo.IUserInfoInputHandler
import dk.telnerex.ui.views.screens.profile.shared.userInfo.UserInfoAdditionalInput
import dk.telnerex.ui.views.screens.profile.shared.userInfo.UserInfoContactInput
import dk.telnerex.ui.views.screens.profile.shared.userInfo.UserInfoNameInput

import java.util.Locale

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Entry composable for the sheet. Values picked in other screens arrive through the two
 * StateFlows, and bottomSheetCloseData is written here so the sheet's holder can tell whether
 * unsaved changes exist.
 */
@Composable
fun ProfileEditScreen(
    viewModel: ProfileEditViewModel,
    nationalityStateFlow: StateFlow<Locale?>,
    phoneNumberCodeStateFlow: StateFlow<String?>,
    navigateToChangePassword: () -> Unit,
    navigateToNationalitySelection: () -> Unit,
    showPhoneNumberCodeSelector: () -> Unit,
    bottomSheetCloseData: MutableState<BottomSheetCloseData?>,
    triggerCancelFlow: () -> Unit,
    forceDismiss: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator,
    onSignup: () -> Unit,
) {
    // Keyed on the flow instance, so the collector restarts only if a different flow is passed in.
    // Because a StateFlow replays its current value, a nationality picked earlier is applied as
    // soon as this effect starts. A null value is skipped, so it never clears the nationality.
    LaunchedEffect(key1 = nationalityStateFlow) {
        nationalityStateFlow.collectLatest { locale ->
            locale ?: return@collectLatest
            viewModel.updateNationality(locale)
        }
    }

    // Same pattern as the nationality collector: non-null phone-code picks are forwarded, and a
    // null value leaves the current code untouched.
    LaunchedEffect(key1 = phoneNumberCodeStateFlow) {
        phoneNumberCodeStateFlow.collectLatest { code ->
            code ?: return@collectLatest
            viewModel.updatePhoneNumberCode(code)
        }
    }

    val viewState by viewModel.viewState.collectAsState()
    val hasChanges by viewModel.hasChanges.collectAsState()

    val dismissTitle = stringResource(R.string.profile_edit_dismiss_title)
    val dismissButtonText = stringResource(R.string.profile_edit_dismiss_button)
    // Rebuilt only when hasChanges flips. The dismiss strings and forceDismiss are captured from
    // the composition in which that flip happened.
    val bottomSheetCloseDataState = remember(hasChanges) {
        mutableStateOf(
            BottomSheetCloseData(
                showDialog = hasChanges,
                dismissTitle = dismissTitle,
                dismissButtonText = dismissButtonText,
                onDismiss = forceDismiss,
            ),
        )
    }
    // Written on every recomposition, so the shared close data always carries showDialog equal to
    // the current hasChanges. For example, after the first edit it becomes true and the holder
    // sees the prompt data.
    bottomSheetCloseData.value = bottomSheetCloseDataState.value

    val scrollState = rememberScrollState()
    // A null editMode gives no title. CreateLocal uses the "add" string, and both edit modes use
    // the "edit" string.
    val title = when (viewState.editMode) {
        null -> null
        EditMode.CreateLocal -> R.string.profile_addInfo
        EditMode.EditLocal, EditMode.EditAuthenticated -> R.string.profile_editInfo
    }
    val showDeleteDialog = viewState.showDeleteDialog
    val deleteLoading = viewState.isDeleteLoading
    val isLoading = viewState.isLoading
    val hasChangesState by viewModel.hasChanges.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    // rememberCoroutineScope returns the same scope across recompositions, so a single
    // FormValidator, with its map built once, lives as long as this screen is composed. The keys
    // in validatorsMap must match the validation keys handed to the inputs in ProfileEditContent.
    val nonInjectableValidator = remember(coroutineScope) { FormValidator(validatorsMap(), coroutineScope) }

    // The dialog is composed only while the view-model state asks for it. Confirming passes
    // forceDismiss to onDeleteAccount, and cancelling goes to cancelDeleteAccount.
    if (showDeleteDialog)
        DeleteDialog(
            title = stringResource(R.string.profile_edit_delete_dialogTitle),
            description = stringResource(R.string.profile_edit_delete_description),
            deleteButtonTitle = stringResource(R.string.button_deleteProfile),
            deleteCallback = { viewModel.onDeleteAccount(forceDismiss) },
            dismissCallback = viewModel::cancelDeleteAccount,
            isLoading = deleteLoading,
        )

    val focusManager = LocalFocusManager.current
    val openSettingsModifier = Modifier
        .closeKeyboardOnClickOutside(focusManager)

    BottomSheetContainer(
        onCloseAction = triggerCancelFlow,
        bottomSheetNavigator = bottomSheetNavigator,
        title = title?.let { stringResource(it) },
        stickyFooter = {
            AnimatedVisibility(
                visible = hasChangesState,
                enter = slideInVertically { it },
                exit = slideOutVertically { it },
            ) {
                // The button slides in only while there are unsaved changes. It is enabled only
                // when not loading and the shared validator reports the form valid. A tap while
                // disabled goes to submitAllFields on that validator instead of the view model.
                BottomSheetButton(
                    text = stringResource(R.string.button_saveChanges),
                    enabled = !isLoading && nonInjectableValidator.isFormValid().collectAsState().value,
                    isLoading = isLoading,
                    onDisabledClick = nonInjectableValidator::submitAllFields,
                    onClick = { viewModel.confirmChanges(forceDismiss) },
                )
            }
        },
        modifier = openSettingsModifier,
        scrollState = scrollState,
        content = {
            ProfileEditContent(
                scrollState = scrollState,
                viewState = viewState,
                userInfoInputHandler = viewModel,
                nonInjectableFormValidator = nonInjectableValidator,
                onChangePassword = navigateToChangePassword,
                triggerDeleteAccount = viewModel::triggerDeleteAccount,
                navigateToNationalitySelection = navigateToNationalitySelection,
                showPhoneNumberCodeSelector = showPhoneNumberCodeSelector,
                onSignup = onSignup,
            )
        },
    )
}

/**
 * Lays out the scrollable form. Every input reads its value from userInfoInput and writes changes
 * back through the handler's update methods. Every input is disabled while viewState.isLoading is
 * true.
 */
@Composable
private fun ProfileEditContent(
    scrollState: ScrollState,
    viewState: ProfileEditViewModel.ViewState,
    userInfoInputHandler: IUserInfoInputHandler,
    nonInjectableFormValidator: IFormValidator,
    onChangePassword: () -> Unit,
    triggerDeleteAccount: () -> Unit,
    navigateToNationalitySelection: () -> Unit,
    showPhoneNumberCodeSelector: () -> Unit,
    onSignup: () -> Unit,
) {
    val userInfo by userInfoInputHandler.userInfoInput.collectAsState()
    val focusManager = LocalFocusManager.current

    // The 64dp bottom padding leaves room below the last field, and the column shares the
    // ScrollState given to BottomSheetContainer.
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .padding(top = 8.dp, bottom = 64.dp)
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A card shows only when the Account feature is enabled and accountCardData is non-null.
        // Card types other than ActivationPending and Signup draw nothing, but the 24dp spacer
        // below is still added.
        viewState.accountCardData.takeIf { Feature.Account.isEnabled() }?.let { cardData ->
            when (cardData) {
                is AccountCardData.ActivationPending -> AccountActivationPendingCard(data = cardData)
                is AccountCardData.Signup -> AccountSignupCard(data = cardData, onClick = onSignup)
                else -> {}
            }
            Spacer(modifier = Modifier.height(24.dp))
        }

        Text(
            text = stringResource(R.string.profile_edit_contactTitle),
            style = paragraphBold,
        )
        Spacer(modifier = Modifier.height(16.dp))

        // Email and postal code are nullable in userInfo and are shown as empty text when null.
        // The three validation keys tie these fields to entries in validatorsMap.
        UserInfoContactInput(
            phoneNumber = userInfo.phoneNumber,
            email = userInfo.email.orEmpty(),
            onPhoneNumberChange = userInfoInputHandler::updatePhoneNumber,
            onEmailChange = userInfoInputHandler::updateEmail,
            showPhoneNumberCodeSelector = showPhoneNumberCodeSelector,
            countryCodeValidationKey = UserInfoFormField.CountryCode,
            nationalNumberValidationKey = UserInfoFormField.NationalNumber,
            emailValidationKey = UserInfoFormField.Email,
            validator = nonInjectableFormValidator,
            lastImeAction = ImeAction.Next,
            onLastImeAction = { focusManager.moveFocus(FocusDirection.Next) },
            enabled = !viewState.isLoading,
        )

        HorizontalDivider(Modifier.padding(vertical = 32.dp))

        Text(
            text = stringResource(R.string.profile_edit_personalInfoTitle),
            style = paragraphBold,
        )
        Spacer(modifier = Modifier.height(16.dp))

        // Like the contact block, the last name field's Next action moves focus onward. This
        // chains the keyboard from the contact fields into the additional inputs.
        UserInfoNameInput(
            firstNameValidationKey = UserInfoFormField.FirstName,
            lastNameValidationKey = UserInfoFormField.LastName,
            validator = nonInjectableFormValidator,
            firstName = userInfo.firstName,
            lastName = userInfo.lastName,
            onFirstNameChange = userInfoInputHandler::updateFirstName,
            onLastNameChange = userInfoInputHandler::updateLastName,
            lastImeAction = ImeAction.Next,
            onLastImeAction = { focusManager.moveFocus(FocusDirection.Next) },
            enabled = !viewState.isLoading,
        )

        Spacer(modifier = Modifier.height(16.dp))
        // Done clears focus, which ends the keyboard chain at this block. clearNationality sends
        // null straight to the handler, the one path that can clear a nationality, since the
        // screen-level collector ignores nulls.
        UserInfoAdditionalInput(
            gender = userInfo.gender,
            date = userInfo.birthdate,
            locale = userInfo.nationality,
            postalCode = userInfo.postalCode.orEmpty(),
            onGenderChange = userInfoInputHandler::updateGender,
            onBirthdateChange = userInfoInputHandler::updateBirthdate,
            onPostalCodeChange = userInfoInputHandler::updatePostalCode,
            clearNationality = { userInfoInputHandler.updateNationality(null) },
            navigateToNationalitySelection = navigateToNationalitySelection,
            lastImeAction = ImeAction.Done,
            onLastImeAction = { focusManager.clearFocus() },
            enabled = !viewState.isLoading,
        )

        // The password and delete sections appear only for EditAuthenticated with the Account
        // feature on. CreateLocal and EditLocal never show them.
        if (Feature.Account.isEnabled() && viewState.editMode == EditMode.EditAuthenticated) {
            HorizontalDivider(Modifier.padding(vertical = 40.dp))
            ProfileEditPasswordSection(
                onChangePassword = onChangePassword,
                enabled = !viewState.isLoading,
            )

            HorizontalDivider(Modifier.padding(vertical = 40.dp))
            ProfileEditDeleteSection(
                userId = viewState.userId.orEmpty(),
                triggerDeleteAccount = triggerDeleteAccount,
                canDelete = !viewState.isLoading,
            )
        }
    }
}

/**
 * Maps each form field key to its rule, for eight keys in total. First and last name share
 * NonEmptyNameValidator, and the phone number is split into country-code and national-number
 * checks. It builds a new map on each call and is used only inside the remember in
 * ProfileEditScreen.
 */
private fun validatorsMap(): Map<IFormValidator.ValidationKey, IInputValidator> =
    mapOf(
        UserInfoFormField.FirstName to NonEmptyNameValidator,
        UserInfoFormField.LastName to NonEmptyNameValidator,
        UserInfoFormField.Gender to NonNullCustomValidator.Gender,
        UserInfoFormField.Birthdate to NonNullCustomValidator.Birthdate,
        UserInfoFormField.PostalCode to NonEmptyStringValidator,
        UserInfoFormField.CountryCode to PhoneNumberInputValidator.CountryCode,
        UserInfoFormField.NationalNumber to PhoneNumberInputValidator.NationalNumber,
        UserInfoFormField.Email to EmailInputValidator,
    )
