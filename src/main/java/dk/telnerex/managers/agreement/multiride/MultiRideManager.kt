/*
 * Holds the multi-ride cards shown to the user in one StateFlow. With an auth token the cards come
 * from the account; without one they come from the ids stored on the device, refreshed through the
 * multi-ride service. A collector started at construction reloads on each change of authentication
 * type, and its third callback clears the stored cards before reloading. A card added while logged
 * out is fetched by id and saved locally; while logged in it is linked to the account and the list
 * reloaded. Every service call uses forceMolsSite.
 */
package dk.telnerex.managers.agreement.multiride

import dk.molslinien.R
import dk.telnerex.extensions.mapOnSuccess
import dk.telnerex.extensions.onSuccess
import dk.telnerex.extensions.toManagerResult
import dk.telnerex.extensions.toUnitManagerResult
import dk.telnerex.localstorage.agreements.multiride.IMultiRideRepository
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.agreement.multiride.IMultiRideManager.MultiRideManagerState
import dk.telnerex.managers.user.AuthenticationType
import dk.telnerex.managers.user.IUserManager
import dk.telnerex.managers.user.merge.AssetsMergeSource
import dk.telnerex.managers.user.merge.AssetsMergeType
import dk.telnerex.model.agreement.multiRide.MultiRideAssociatedVehicle
import dk.telnerex.model.agreement.multiRide.MultiRideBookingTicket
import dk.telnerex.model.agreement.multiRide.MultiRideCard
import dk.telnerex.model.config.Site
import dk.telnerex.model.settings.ISettings
import dk.telnerex.model.settings.SettingsProperty
import dk.telnerex.services.account.multiRide.IAccountMultiRideService
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.multiRide.IMultiRideService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The device's cards are offered for merging at login and dropped from the device after it.
 */
@Singleton
class MultiRideManager @Inject constructor(
    private val multiRideService: IMultiRideService,
    private val accountMultiRideService: IAccountMultiRideService,
    private val multiRideRepository: IMultiRideRepository,
    private val settings: ISettings,
    userManager: IUserManager,
) : IMultiRideManager, AssetsMergeSource {
    private val _state = MutableStateFlow(MultiRideManagerState())
    override val state: StateFlow<MultiRideManagerState> = _state.asStateFlow()

    /**
     * The previous type, used as the receiver when each new type arrives; it starts as None.
     */
    private var authenticationType: AuthenticationType = AuthenticationType.None

    /**
     * Read on every access, so each method sees the token current at its call.
     */
    private val authToken get() = settings.latestValueFor(SettingsProperty.AuthToken)

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            // distinctUntilChanged means only a change of type, not other userState updates,
            // triggers the callbacks.
            userManager.userState.map { it.authenticationType }.distinctUntilChanged().collect { type ->
                authenticationType.onNewAuthenticationType(
                    type,
                    { loadMultiRides() },
                    { loadMultiRides() },
                    {
                        multiRideRepository.clear()
                        loadMultiRides()
                    },
                )
                // Updated only after the callbacks ran, so they are chosen against the old type.
                authenticationType = type
            }
        }
    }

    /**
     * Only the ids are offered; the cards stay in the repository until it is cleared.
     */
    override suspend fun assets() = AssetsMergeType.MultiRide(multiRideRepository.getMultiRides().map { it.id })

    override suspend fun loadMultiRides(): ManagerResult<Unit> {
        val token = authToken
        // With a token, the account's list is used and nothing is written locally. Without one,
        // the stored cards are shown at once and then refreshed by id.
        val result = if (token != null) {
            accountMultiRideService.getMultiRides(forceMolsSite, token).mapOnSuccess { it.multiRides }
        } else {
            val stored = multiRideRepository.getMultiRides()
            _state.value = MultiRideManagerState(stored)
            // With no stored ids no request is made; the state is already the empty list.
            if (stored.isEmpty()) return ManagerResult.Success(Unit)
            multiRideService.getMultiRides(stored.map { it.id }, forceMolsSite).mapOnSuccess { it.multiRideTickets }
        }
        return result.mapOnSuccess { dtos ->
            val cards = dtos.map(::MultiRideCard)
            // Overwrites local storage with the refreshed cards, so a stored id the service no
            // longer returns is dropped.
            if (token == null) multiRideRepository.saveAll(cards)
            _state.value = MultiRideManagerState(cards)
        }.toUnitManagerResult()
    }

    override suspend fun addMultiRide(multiRideCardId: String, email: String): ManagerResult<Unit> {
        // Without a token the card is added locally and email is not used.
        val token = authToken ?: return addLocalMultiRide(multiRideCardId)
        return accountMultiRideService.linkExistingMultiRide(multiRideCardId, email, forceMolsSite, token).toUnitManagerResult()
            .onSuccess { loadMultiRides() }
    }

    override suspend fun addPurchasedMultiRide(multiRideCardId: String): ManagerResult<Unit> =
        if (authToken == null) addLocalMultiRide(multiRideCardId) else loadMultiRides()

    override suspend fun getTicketHistory(id: String): ManagerResult<List<MultiRideBookingTicket>> =
        multiRideService.getTicketHistory(id, forceMolsSite).mapOnSuccess { it.tickets.map(::MultiRideBookingTicket) }.toManagerResult()

    override suspend fun getVehicles(id: String): ManagerResult<List<MultiRideAssociatedVehicle>> =
        multiRideService.getVehicles(id, forceMolsSite).mapOnSuccess { it.numberPlates.map(::MultiRideAssociatedVehicle) }.toManagerResult()

    override suspend fun addVehicle(id: String, licensePlate: String): ManagerResult<Unit> =
        multiRideService.addVehicle(id, licensePlate, forceMolsSite).toManagerResult()

    override suspend fun removeVehicle(id: String, licensePlate: String): ManagerResult<Unit> =
        multiRideService.removeVehicle(id, licensePlate, forceMolsSite).toManagerResult()

    private suspend fun addLocalMultiRide(id: String): ManagerResult<Unit> {
        // Requests only this id and takes the matching ticket. A successful response without it
        // gives the general error resource.
        val dto = when (val result = multiRideService.getMultiRides(listOf(id), forceMolsSite)) {
            is ApiResult.Error -> return ManagerResult.Error.ErrorString(result.errorMessage)
            is ApiResult.Success -> result.data.multiRideTickets.firstOrNull { it.id == id }
        } ?: return ManagerResult.Error.ErrorResource(R.string.error_general)
        val card = MultiRideCard(dto)
        multiRideRepository.save(card)
        // The card replaces any entry with the same id and goes to the end, like the repository's
        // upsert.
        _state.update { state -> MultiRideManagerState(state.multiRideCards.filterNot { it.id == id } + card) }
        return ManagerResult.Success(Unit)
    }

    companion object {
        /**
         * Multi-ride cards are Mols' cards, whichever site the app shows.
         */
        val forceMolsSite: Site = Site.Mols
    }
}
