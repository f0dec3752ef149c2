/*
 * Loads the signed-in user's newsletter statuses and lets the screen switch them per site. load
 * waits for the first user state that is not Uninitialized, keeps that user's email, and calls the
 * service with the stored auth token. Each returned status becomes a row only if the configuration
 * manager has an active configuration for its site. setSubscribed changes the shown row at once
 * and sends the update with the email that load kept. Until load has set that email, it is empty.
 */
package dk.telnerex.ui.views.screens.profile.newsletters

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.configuration.IConfigurationManager
import dk.telnerex.managers.user.IUserManager
import dk.telnerex.model.account.user.Uninitialized
import dk.telnerex.model.config.Site
import dk.telnerex.model.settings.ISettings
import dk.telnerex.model.settings.SettingsProperty
import dk.telnerex.model.site.SiteInfo
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.newsletters.INewslettersService
import dk.telnerex.services.snackbar.ISnackbarService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The logged-in user's newsletter subscription for each site with a configuration, loaded once the
 * user is read; one box per site subscribes to (or leaves) both its news and offers.
 */
@HiltViewModel
class ProfileNewslettersViewModel @Inject constructor(
    private val newslettersService: INewslettersService,
    private val configurationManager: IConfigurationManager,
    private val userManager: IUserManager,
    private val settings: ISettings,
    private val snackbarService: ISnackbarService,
) : ViewModel() {
    /**
     * isSubscribed starts from status.allowsNewsletters, and setShown changes it locally after
     * that.
     */
    data class Subscription(val siteInfo: SiteInfo, val isSubscribed: Boolean)

    /**
     * The defaults make the first frame a loading state with no rows. hasError is set only by the
     * error branch of load, and subscriptions stays empty in that case.
     */
    data class ViewState(val isLoading: Boolean = true, val hasError: Boolean = false, val subscriptions: List<Subscription> = emptyList())

    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState

    /**
     * Set on each load from the user's contact details. It becomes empty when the user has no
     * details or no email.
     */
    private var email = ""

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            // Only isLoading changes here, so a reload keeps the previous rows and hasError until
            // the result replaces the whole state.
            _viewState.update { it.copy(isLoading = true) }
            // first suspends until a user that is not Uninitialized is emitted and reads only that
            // one value. Later user changes don't reach email until load runs again.
            email = userManager.userState.first { it.user !is Uninitialized }.user.details?.contactDetails?.email.orEmpty()
            // orEmpty sends an empty token when the setting has no value, instead of null.
            val result = newslettersService.loadSubscriptions(email, settings.latestValueFor(SettingsProperty.AuthToken).orEmpty())
            // The state is replaced, not copied, so a success clears an earlier hasError.
            // mapNotNull drops sites without an active configuration: three statuses with one
            // unconfigured site give two rows.
            _viewState.value = when (result) {
                is ApiResult.Success -> ViewState(
                    isLoading = false,
                    subscriptions = result.data.statuses.mapNotNull { status ->
                        configurationManager.getActiveConfiguration(Site(status.site))?.let { Subscription(SiteInfo(it), status.allowsNewsletters) }
                    },
                )
                is ApiResult.Error -> ViewState(isLoading = false, hasError = true)
            }
        }
    }

    /**
     * Shows the change at once and takes it back when the update fails.
     */
    fun setSubscribed(site: Site, subscribed: Boolean) {
        viewModelScope.launch {
            setShown(site, subscribed)
            // Only an Error result reverts the row. Any other result keeps the value that was
            // already shown.
            if (newslettersService.updateSubscription(email, site, subscribed, subscribed) is ApiResult.Error) {
                // The revert writes the opposite of the requested value, not the row's earlier
                // value.
                setShown(site, !subscribed)
                snackbarService.publishGenericError()
            }
        }
    }

    /**
     * Rows are matched by site equality. A site not in the list leaves the state as it was.
     */
    private fun setShown(site: Site, subscribed: Boolean) = _viewState.update { state ->
        state.copy(subscriptions = state.subscriptions.map { if (it.siteInfo.site == site) it.copy(isSubscribed = subscribed) else it })
    }
}
