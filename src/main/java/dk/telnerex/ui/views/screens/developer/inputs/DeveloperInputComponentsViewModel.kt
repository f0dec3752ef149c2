package dk.telnerex.ui.views.screens.developer.inputs

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The sample buttons keep no state, so this holds none.
 */
@HiltViewModel
class DeveloperInputComponentsViewModel @Inject constructor() : ViewModel()
