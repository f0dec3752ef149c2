/*
 * Builds a single read-only ViewState from the navigation arguments "barcode" and "text", exposed
 * as a StateFlow. The view model also raises screen brightness when it is created and resets it
 * when it is cleared, so the brightness change lasts as long as the view model.
 */
package dk.telnerex.ui.views.screens.tickets.barcodeDetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel

import dk.telnerex.extensions.forceGet
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class BarcodeDetailsViewModel @Inject constructor(savedStateHandle: SavedStateHandle) : ViewModel() {
    data class ViewState(
        val barcode: String = "",
        val description: String? = null,
    )

    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState>
        get() = _viewState

    init {
        // "barcode" is read through forceGet, while "text" may be absent and then leaves
        // description null.
        val barcode: String = savedStateHandle.forceGet("barcode")
        val description: String? = savedStateHandle["text"]
        _viewState.update {
            it.copy(
                barcode = barcode,
                description = description,
            )
        }
    }

    init {
        ScreenBrightnessHelper.changeBrightness(true)
    }

    /**
     * Undoes the brightness change made in init, at the end of the view model's lifetime.
     */
    override fun onCleared() {
        super.onCleared()
        ScreenBrightnessHelper.changeBrightness(false)
    }
}
