/*
 * Builds a fixed lounge-barcode view state from the navigation arguments at creation. It calls the
 * brightness helper with true then and with false when cleared.
 */
package dk.telnerex.ui.views.screens.tickets.barcodeDetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.forceGetString
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.threeten.bp.LocalDateTime

@HiltViewModel
class LoungeBarcodeDetailsViewModel @Inject constructor(savedStateHandle: SavedStateHandle) : ViewModel() {
    data class ViewState(
        val barcode: String,
        val departureTime: LocalDateTime?,
        val numberOfPersons: Int,
    )

    /**
     * departureTime is null when the dateTime argument is missing or LocalDateTime.parse rejects
     * it. The person count falls back to 1 when missing or not an integer, so "abc" gives 1.
     */
    val viewState: StateFlow<ViewState> = MutableStateFlow(
        ViewState(
            barcode = savedStateHandle.forceGetString("barcode"),
            departureTime = savedStateHandle.get<String>("dateTime")?.let { runCatching { LocalDateTime.parse(it) }.getOrNull() },
            numberOfPersons = savedStateHandle.get<String>("persons")?.toIntOrNull() ?: 1,
        )
    )

    init {
        ScreenBrightnessHelper.changeBrightness(true)
    }

    override fun onCleared() {
        super.onCleared()
        ScreenBrightnessHelper.changeBrightness(false)
    }
}
