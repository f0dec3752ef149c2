/*
 * Tells the location onboarding step which location permissions to request, based on whether the
 * location manager reports itself authorized.
 */
package dk.telnerex.ui.views.screens.onboarding.location

import android.Manifest
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.location.ILocationManager
import javax.inject.Inject

@HiltViewModel
class OnboardingLocationViewModel @Inject constructor(
    private val locationManager: ILocationManager
) : ViewModel() {
    /**
     * When not authorized it asks for both fine and coarse location together; when authorized, the
     * empty array makes the shared step go next without a dialog.
     */
    fun missingPermissions(): Array<String> =
        if (locationManager.isAuthorized()) emptyArray()
        else arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
}
