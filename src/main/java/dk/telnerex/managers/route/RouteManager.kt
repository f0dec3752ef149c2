/*
 * Holds the route selection of the booking being made in several state flows: the shared state
 * (site, route, direction, transportation, currency, agreement data), the outbound leg, the return
 * leg, the active direction and the booking type. Setters change the outbound leg or the shared
 * state and then call `syncReturn`, which rebuilds the return leg from the outbound leg. Helper
 * classes such as `SiteHandler` and `PassengerInfoHandler` receive this instance and work through
 * its internal members. At construction, background collectors start for site mapping and
 * currency, and a default site is selected according to `Environment`.
 */
package dk.telnerex.managers.route

import dk.telnerex.core.Environment
import dk.telnerex.extensions.mapOnSuccess
import dk.telnerex.extensions.toManagerResult
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.configuration.IConfigurationManager
import dk.telnerex.model.booking.Booking
import dk.telnerex.model.booking.BookingType
import dk.telnerex.model.booking.CommuterBookingData
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.MultiRideBookingData
import dk.telnerex.model.booking.PassengerInfo
import dk.telnerex.model.booking.RouteDirection
import dk.telnerex.model.booking.TransportProducts
import dk.telnerex.model.booking.TransportationCargoInfo
import dk.telnerex.model.booking.product.Product
import dk.telnerex.model.booking.product.TrailerProduct
import dk.telnerex.model.config.LocalizedSiteConfiguration
import dk.telnerex.model.config.Route
import dk.telnerex.model.config.Site
import dk.telnerex.model.config.Transportation
import dk.telnerex.model.settings.ISettings
import dk.telnerex.model.settings.SettingsProperty
import dk.telnerex.model.shared.CurrencyType
import dk.telnerex.services.booking.IBookingService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate

/**
 * `configurationManager` is internal, unlike the other dependencies, so code in the same module
 * outside this class can read it.
 */
@Singleton
class RouteManager @Inject constructor(
    internal val configurationManager: IConfigurationManager,
    private val bookingService: IBookingService,
    private val settings: ISettings,
) : IRouteManager {
    override val routeState = MutableStateFlow(RouteState())
    private val sharedState = MutableStateFlow<RouteSharedSelectedState?>(null)
    override val sharedSelectedState: StateFlow<RouteSharedSelectedState?> = sharedState.asStateFlow()
    override val outboundSelectedState = MutableStateFlow<RouteSelectedState?>(null)
    private val returnState = MutableStateFlow<RouteSelectedState?>(null)
    override val returnSelectedState: StateFlow<RouteSelectedState?> = returnState.asStateFlow()
    private val activeDirection = MutableStateFlow(DepartureDirection.Outbound)
    override val activeDirectionState: StateFlow<DepartureDirection> = activeDirection.asStateFlow()
    private val bookingType = MutableStateFlow(BookingType.Single)
    override val bookingTypeState: StateFlow<BookingType> = bookingType.asStateFlow()
    /**
     * Starts from the currency stored in settings; `setCurrency` changes both the stored value and
     * this flow.
     */
    private val currency = MutableStateFlow(settings.latestValueFor(SettingsProperty.Currency))
    override val currencyState: StateFlow<CurrencyType> = currency.asStateFlow()
    /**
     * Passed to `ReturnProductsProvider` on each sync and set only through `setBookingType`.
     */
    private var copyOutboundToReturn = true

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * `Eagerly` keeps `.value` current from construction, so readers get the leg of the active
     * direction without collecting first.
     */
    override val activeSelectedState: StateFlow<RouteSelectedState?> =
        combine(activeDirection, outboundSelectedState, returnState) { direction, outbound, inbound ->
            if (direction == DepartureDirection.Outbound) outbound else inbound
        }.stateIn(scope, SharingStarted.Eagerly, null)

    init {
        scope.launch {
            // Each distinct value of `SiteMappingFlow` over the shared state goes to a new
            // `SiteConfigurationCollector`. `collectLatest` cancels a still-running call when the
            // next value arrives.
            SiteMappingFlow(sharedState).distinctUntilChanged()
                .collectLatest { SiteConfigurationCollector(this@RouteManager)(it) }
        }
        // `currency` is a state flow, so the collector also receives the current value at once.
        scope.launch { currency.collect(CurrencyTypeCollector(this@RouteManager)) }
        // Picks the default site from `Environment` after the collectors are launched.
        scope.launch { setSite(if (Environment.isTelnerex()) Site.Mols else Site.Kombardo) }
    }

    override suspend fun setSite(site: Site?) = SiteHandler(this)(site)

    override suspend fun setRoute(route: String) = RouteHandler(this)(route)

    override suspend fun flipDirection() {
        // Does nothing while no site or route direction is selected.
        DirectionHandler(this)(sharedState.value?.routeDirection?.flip() ?: return)
    }

    /**
     * Waits for the site's configuration, then selects the most chosen of its routes (else the
     * first) with fresh legs.
     */
    internal suspend fun setSiteInternal(site: Site?) {
        // Null clears the shared state and both legs; the booking type and active direction are
        // kept.
        if (site == null) {
            sharedState.value = null
            outboundSelectedState.value = null
            returnState.value = null
            return
        }
        // Suspends until the configuration manager holds a configuration for this site.
        val configuration = configurationManager.getActiveConfigurationFlow(site).filterNotNull().first()
        // Only counts for routes that exist in this configuration take part. The highest entry
        // under the two purchase-count comparators supplies the route id.
        val routeId = settings.latestValueFor(SettingsProperty.Tracking.RouteSelectedCounts).entries
            .filter { configuration.findRoute(it.key) != null }
            .maxWithOrNull(PurchaseCountKeyComparator<Unit>(PurchaseCountValueComparator<Unit>()))?.key
        // Falls back to the first route. A site without routes returns here with the state left
        // unchanged.
        val route = routeId?.let { configuration.findRoute(it) } ?: configuration.routes.firstOrNull() ?: return
        // Return only when the id equals the return route's main id. A null id, as on the fallback
        // path, gives Outbound.
        val direction = route.directionOf(routeId)
        // The shared state is built anew from these values, so nothing from the previous shared
        // state is copied over.
        sharedState.value = RouteSharedSelectedState(site, route, direction, configuration.transports.firstOrNull())
        outboundSelectedState.value = RouteSelectedState(route.getRouteDirection(direction))
        syncReturn()
        updateCurrency()
    }

    internal suspend fun setRouteInternal(route: String) {
        val shared = sharedState.value ?: return
        val selected = configurationManager.getActiveConfiguration(shared.site)?.findRoute(route) ?: return
        val counts = settings.latestValueFor(SettingsProperty.Tracking.RouteSelectedCounts)
        // Counts the choice before switching. For example, {r1: 2} becomes {r1: 3}, and a route
        // not yet counted starts at 1.
        settings.update(SettingsProperty.Tracking.RouteSelectedCounts, counts + (route to (counts[route] ?: 0) + 1))
        sharedState.value = shared.copy(route = selected)
        onDirectionChanged(selected.directionOf(route))
    }

    internal suspend fun onDirectionChanged(direction: RouteDirection) {
        // Uses the updated shared state so the outbound leg and the return sync see the new
        // direction; without a shared state nothing changes.
        val shared = sharedState.updateAndGet { it?.copy(routeDirection = direction) } ?: return
        outboundSelectedState.update { it?.copy(routeDirectionGroup = shared.route.getRouteDirection(direction)) }
        syncReturn()
    }

    internal suspend fun updateCurrency() {
        // Currency priority runs as follows: the commuter agreement's currency first, then the
        // profile currency if the site enables it, then the site's first enabled currency, then
        // the profile currency. For example, a profile with EUR on a site enabling DKK and SEK
        // gives DKK.
        sharedState.update { shared ->
            val enabled = shared?.let { configurationManager.getActiveConfiguration(it.site) }?.enabledCurrencies.orEmpty()
            shared?.copy(
                currency = shared.commuterBookingData?.agreement?.currency
                    ?: currency.value.takeIf { it in enabled } ?: enabled.firstOrNull() ?: currency.value
            )
        }
    }

    override fun setActiveDirection(direction: DepartureDirection) {
        activeDirection.value = direction
    }

    override fun setBookingType(bookingType: BookingType, copyOutboundToReturn: Boolean) {
        this.bookingType.value = bookingType
        // Stored before the sync so the return leg is rebuilt with the new flag; choosing `Single`
        // clears the return leg.
        this.copyOutboundToReturn = copyOutboundToReturn
        syncReturn()
    }

    override suspend fun setPassengerInfo(info: PassengerInfo) {
        PassengerInfoHandler(this)(info)
        syncReturn()
    }

    override fun setStartDate(date: LocalDate) {
        val leg = if (activeDirection.value == DepartureDirection.Outbound) outboundSelectedState else returnState
        // Changes the leg of the active direction. The following sync raises a return date earlier
        // than the outbound date up to the outbound date.
        leg.update { it?.copy(selectedStartDate = date) }
        syncReturn()
    }

    override suspend fun getTransportations(): List<Transportation> {
        val shared = sharedState.value ?: return emptyList()
        val transports = configurationManager.getActiveConfiguration(shared.site)?.transports.orEmpty()
        // Without a multi-ride card, all of the site's transportations are offered; with one, only
        // those whose ids the card enables.
        val allowed = shared.multiRideBookingData?.card?.enabledTransportations?.map { it.transportId } ?: return transports
        return transports.filter { it.id in allowed }
    }

    override suspend fun setTransportation(transportation: Transportation) {
        val previous = sharedState.value?.selectedTransportation
        sharedState.update { it?.copy(selectedTransportation = transportation) }
        // Compares ids, so choosing the same transportation again only replaces the object and
        // keeps the cargo, trailer and products.
        if (previous?.id != transportation.id) {
            sharedState.update { it?.copy(outboundCargoInfo = null, returnCargoInfo = null) }
            outboundSelectedState.update { it?.copy(selectedTrailer = null, selectedTransportProducts = emptyList()) }
            syncReturn()
        }
    }

    override fun setCargoInfo(outbound: TransportationCargoInfo, inbound: TransportationCargoInfo?) {
        sharedState.update { it?.copy(outboundCargoInfo = outbound, returnCargoInfo = inbound) }
    }

    override suspend fun getTrailers(): ManagerResult<List<TrailerProduct>> {
        val site = sharedState.value?.site ?: return ManagerResult.Error.ErrorString(null)
        // Without a selected site this returns an error with a null message before calling the
        // service.
        return bookingService.getTrailers(site).mapOnSuccess { TrailersMapper()(it) }.toManagerResult()
    }

    override fun setTrailer(trailer: TrailerProduct?) {
        outboundSelectedState.update { it?.copy(selectedTrailer = trailer) }
        syncReturn()
    }

    override suspend fun getTransportProducts(transportationId: String): ManagerResult<TransportProducts> {
        val site = sharedState.value?.site ?: return ManagerResult.Error.ErrorString(null)
        // Failures from the service pass through unchanged; only a success goes through
        // `TransportProductsMapper`.
        return bookingService.getTransportProducts(transportationId, site).mapOnSuccess { TransportProductsMapper(it) }
            .toManagerResult()
    }

    override fun setTransportProducts(products: List<Product>) {
        outboundSelectedState.update { it?.copy(selectedTransportProducts = products) }
        syncReturn()
    }

    override suspend fun setCurrency(currency: CurrencyType) {
        // Persists the choice first, then updates the flow, which triggers the currency collector.
        settings.update(SettingsProperty.Currency, currency)
        this.currency.value = currency
    }

    override suspend fun setupForCommuter(data: CommuterBookingData, site: Site) {
        // The order matters. The site reset comes first, then the optional route, then the
        // agreement data and transportation. The passenger count comes from the agreement, and the
        // booking becomes two-way. `updateCurrency` runs last so the agreement's currency applies.
        setSiteInternal(site)
        if (data.preselectLegs) data.agreement.allowedRoundtripRouteIds.firstOrNull()?.let { setRouteInternal(it) }
        sharedState.update {
            it?.copy(
                commuterBookingData = data,
                selectedTransportation = data.agreement.transportation ?: it.selectedTransportation,
            )
        }
        PassengerInfoHandler(this)(PassengerInfo(adultCount = data.agreement.numberOfPersons, childCount = 0, infantCount = 0))
        setBookingType(BookingType.TwoWay)
        updateCurrency()
    }

    override suspend fun setupForMultiRide(data: MultiRideBookingData, site: Site) {
        // The card data must be in the shared state before `getTransportations`, which filters by
        // it; the first allowed transportation is then selected.
        setSiteInternal(site)
        sharedState.update { it?.copy(multiRideBookingData = data) }
        getTransportations().firstOrNull()?.let { setTransportation(it) }
    }

    override suspend fun setupForEdit(booking: Booking) {
        setSiteInternal(booking.site)
        val departure = booking.ticket.departure
        val routes = configurationManager.getActiveConfiguration(booking.site)?.routes.orEmpty()
        // Finds the first route and direction whose routes match the booked departure and arrival
        // harbour names. If none match, the route chosen by `setSiteInternal` stays.
        val booked = routes.flatMap { route -> RouteDirection.entries.map { route to it } }.firstOrNull { (route, direction) ->
            route.getRouteDirection(direction).routes.any {
                it.departureHarbor.name == departure.departureHarborName && it.arrivalHarbor.name == departure.arrivalHarborName
            }
        }
        booked?.let { (route, direction) ->
            sharedState.update { it?.copy(route = route) }
            onDirectionChanged(direction)
        }
        // Selects the booked transportation only if the site still offers it.
        getTransportations().firstOrNull { it.id == booking.ticket.transport.id }?.let { setTransportation(it) }
        setBookingType(BookingType.Single)
        // Set last so the return leg stays empty for this single booking.
        setPassengerInfo(booking.ticket.passengerInfo.toPassengerInfo())
    }

    /**
     * Rebuilds the return leg from the outbound leg, in the opposite direction and from no earlier
     * date.
     */
    private fun syncReturn() {
        // Outbound and shared are read once before the update, so the rebuilt return leg reflects
        // them as they are at this point.
        val outbound = outboundSelectedState.value
        val shared = sharedState.value
        returnState.update { current ->
            if (outbound == null || shared == null || bookingType.value != BookingType.TwoWay) return@update null
            outbound.copy(
                routeDirectionGroup = shared.route.getRouteDirection(shared.routeDirection.flip()),
                selectedTransportProducts = ReturnProductsProvider(copyOutboundToReturn, outbound)(),
                selectedStartDate = maxOf(current?.selectedStartDate ?: outbound.selectedStartDate, outbound.selectedStartDate),
            )
        }
    }
}

private fun LocalizedSiteConfiguration.findRoute(id: String): Route? =
    routes.firstOrNull { it.id == id || it.getRouteDirection(id) != null }

private fun Route.directionOf(id: String?) =
    if (id == returnRoute.mainRouteId) RouteDirection.Return else RouteDirection.Outbound
