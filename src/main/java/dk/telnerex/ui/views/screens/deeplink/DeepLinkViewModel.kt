package dk.telnerex.ui.views.screens.deeplink

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.take

/**
 * Reads the link that opened DeepLinkScreenConfig: its arguments orderid, phone and token, and the
 * link itself from the intent that navigation keeps in the arguments.
 */
@HiltViewModel
class DeepLinkViewModel @Inject constructor(savedStateHandle: SavedStateHandle) : ViewModel() {
    private val state = MutableStateFlow<DeepLinkState?>(
        savedStateHandle.get<Intent>(NavController.KEY_DEEP_LINK_INTENT)?.data?.let { uri ->
            val link = uri.toString()
            val token = savedStateHandle.get<String>("token")
            val orderId = savedStateHandle.get<String>("orderid")
            val phone = savedStateHandle.get<String>("phone")
            val path = uri.path.orEmpty()
            when {
                token != null && path.endsWith("/profil/aktivering") -> DeepLinkState.ShowAccountActivation(token, link)
                token != null && path.endsWith("/profil/reset") -> DeepLinkState.ShowPasswordReset(token, link)
                orderId != null && phone != null -> DeepLinkState.ShowEarlyCheckIn(phone, orderId)
                else -> null
            }
        } ?: DeepLinkState.ShowHomeScreen
    )

    /**
     * Emits the link's state once, then completes.
     */
    val deepLinkState: Flow<DeepLinkState?> = state.take(1)

    fun resetDeepLinkState() {
        state.value = null
    }
}
