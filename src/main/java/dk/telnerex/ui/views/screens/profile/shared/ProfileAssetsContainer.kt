/*
 * Builds a profile-assets screen inside a bottom sheet with a title and close and back actions,
 * showing either an empty-state view or a scrolling list. The list opens with an account-status
 * card and an optional create button, followed by the caller's own items. One remembered list
 * state is passed both to the sheet container and to the list, so the sheet sees the list's scroll
 * position.
 */
package dk.telnerex.ui.views.screens.profile.shared

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.telnerex.ui.views.reusable.LoadingComponent
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.screens.profile.shared.accountCard.AccountActivationPendingCard
import dk.telnerex.ui.views.screens.profile.shared.accountCard.AccountCardData
import dk.telnerex.ui.views.screens.profile.shared.accountCard.AccountSignupCard

@Composable
fun ProfileAssetsListContainer(
    screenTitle:           String,
    accountCardData:       AccountCardData? = null,
    isLoading:             Boolean,
    isEmpty:               Boolean,
    dismissAction:         () -> Unit,
    backAction:            (() -> Unit)? = null,
    bottomSheetNavigator:  BottomSheetNavigator,

    // empty view
    emptyIcon:             Int,
    emptyDescription:      String,
    emptySubDescription:   String? = null,
    registerButtonText:    String? = null,
    onRegisterButtonClick: (() -> Unit)? = null,
    onSignup:              (() -> Unit)? = null,

    // content
    content: LazyListScope.() -> Unit,
) {
    // Remembered across recompositions and shared by the sheet's scrollState and the LazyColumn,
    // so both refer to the same scroll position.
    val lazyListState = rememberLazyListState()

    BottomSheetContainer(
        modifier              = Modifier.fillMaxSize(),
        title                 = screenTitle,
        onCloseAction         = dismissAction,
        onBackAction          = backAction,
        bottomSheetNavigator  = bottomSheetNavigator,
        scrollState           = lazyListState,
    ) {
        // show content
        LoadingComponent(
            isLoading = isLoading
        ) {
            // Inside the loading gate, isEmpty picks the empty view, which then also hides the
            // account card and the caller's content; the register text and click are reused there
            // as its button.
            if (isEmpty) {
                // empty state view
                ProfileItemsEmptyView(
                    icon             = emptyIcon,
                    description      = emptyDescription,
                    subDescription   = emptySubDescription,
                    buttonText    = registerButtonText,
                    onButtonClick = onRegisterButtonClick,
                )
            } else {
                LazyColumn(
                    state = lazyListState,
                ) {
                    // Fixed keys keep these items' identity across recompositions; the caller's
                    // content must not reuse "AccountStateCard" or "RegisterButton", since
                    // LazyColumn keys must be unique.
                    item(
                        key = "AccountStateCard"
                    ) {
                        val modifier = Modifier
                            .padding(
                                horizontal = 24.dp
                            )
                        // A null or any other card type renders nothing, though the keyed item
                        // still exists; a Signup card click calls onSignup and does nothing if it
                        // is null.
                        when(accountCardData) {
                            is AccountCardData.Signup ->
                                AccountSignupCard(
                                    modifier = modifier,
                                    data     = accountCardData,
                                    onClick  = { onSignup?.invoke() }
                                )
                            is AccountCardData.ActivationPending ->
                                AccountActivationPendingCard(
                                    modifier = modifier,
                                    data     = accountCardData,
                                )
                            else -> Unit
                        }
                    }

                    item(
                        key = "RegisterButton"
                    ) {
                        // show a button to register a new item
                        if (
                            registerButtonText != null &&
                            onRegisterButtonClick != null
                        ) {
                            // This 24dp gap above the button appears only when both the text and
                            // the callback are non-null.
                            Spacer(modifier = Modifier.height(24.dp))
                            ProfileCreateItemButton(
                                modifier = Modifier.padding(horizontal = 24.dp),
                                title     = registerButtonText,
                                onClick  = onRegisterButtonClick
                            )
                        }

                        // Always emitted, so even without the button there is 32dp of space below
                        // the account card.
                        Spacer(modifier = Modifier.height(32.dp))
                    }

                    // The caller's items come after the two fixed items, in the order the caller
                    // adds them.
                    content()
                }
            }
        }
    }

}
