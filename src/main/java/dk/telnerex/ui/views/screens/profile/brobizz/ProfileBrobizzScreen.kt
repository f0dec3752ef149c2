package dk.telnerex.ui.views.screens.profile.brobizz

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.reusable.dialog.DeleteDialog
import dk.telnerex.ui.views.screens.profile.shared.ProfileAssetRow
import dk.telnerex.ui.views.screens.profile.shared.ProfileAssetsListContainer

// Divider shown as its own item in the lazy list
internal val profileBrobizzItemDivider: @Composable LazyItemScope.() -> Unit = { HorizontalDivider() }

@Composable
fun ProfileBrobizzScreen(
    viewModel: ProfileBrobizzViewModel,
    onBackClick: () -> Unit,
    onAddBrobizzClick: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator,
) {
    val viewState by viewModel.viewState.collectAsState()
    val deleteText = stringResource(R.string.profileAssets_brobizz_delete)

    viewState.brobizzToDelete?.let { brobizz ->
        DeleteDialog(
            title = stringResource(R.string.profileAssets_brobizz_deleteDialog_title, brobizz.brobizzNumber.chunked(4).joinToString(" ")),
            deleteButtonTitle = deleteText,
            isLoading = viewState.isDeleteLoading,
            deleteCallback = { viewModel.deleteBrobizz(brobizz) },
            dismissCallback = viewModel::cancelDeleteFlow,
        )
    }

    ProfileAssetsListContainer(
        screenTitle = stringResource(R.string.profileAssets_brobizz_title),
        isLoading = viewState.isLoading,
        isEmpty = viewState.brobizzes.isEmpty(),
        dismissAction = onBackClick,
        backAction = onBackClick,
        bottomSheetNavigator = bottomSheetNavigator,
        emptyIcon = R.drawable.icon_bridge,
        emptyDescription = stringResource(R.string.profileAssets_brobizz_emptyDescription),
        registerButtonText = stringResource(R.string.profile_brobizz_register),
        onRegisterButtonClick = onAddBrobizzClick,
    ) {
        item(content = profileBrobizzItemDivider)
        items(viewState.brobizzes, key = { it.id }) { brobizz ->
            ProfileAssetRow(
                icon = R.drawable.icon_bridge,
                title = brobizz.brobizzNumber.chunked(4).joinToString(" "),
                subtitle = null,
                deleteDescription = deleteText,
                onDelete = { viewModel.triggerDeleteFlow(brobizz) },
            )
            profileBrobizzItemDivider()
        }
    }
}
