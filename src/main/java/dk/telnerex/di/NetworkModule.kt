/*
 * Builds each API instance through INetworkManager.create and hands it to the service providers in
 * ServiceModule. None of these providers is scoped, so each injection calls create again and gets
 * a new API instance. The payment API is the only one given a path prefix; every other API passes
 * only its interface class.
 */
package dk.telnerex.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dk.telnerex.services.account.AccountApi
import dk.telnerex.services.account.booking.AccountBookingsApi
import dk.telnerex.services.account.brobizz.AccountBrobizzApi
import dk.telnerex.services.account.creditcard.AccountCreditCardsApi
import dk.telnerex.services.account.multiRide.AccountMultiRideApi
import dk.telnerex.services.account.passenger.AccountPassengersApi
import dk.telnerex.services.account.vehicle.AccountVehiclesApi
import dk.telnerex.services.booking.BookingApi
import dk.telnerex.services.commute.CommuteApi
import dk.telnerex.services.config.ConfigApi
import dk.telnerex.services.faq.FaqApi
import dk.telnerex.services.forceUpdate.ForceUpdateApi
import dk.telnerex.services.geoLocator.GeoLocatorApi
import dk.telnerex.services.helpers.INetworkManager
import dk.telnerex.services.info.InfoApi
import dk.telnerex.services.multiRide.MultiRideApi
import dk.telnerex.services.newsletters.NewslettersApi
import dk.telnerex.services.payment.PaymentApi
import dk.telnerex.services.saleOnBoard.SaleOnBoardApi
import javax.inject.Singleton

/**
 * Internal because some APIs and services are internal to the module.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object NetworkModule {
    /**
     * Each provider follows the same pattern of interface class in, instance out, so adding an API
     * takes one such provider and its import.
     */
    @Provides
    fun accountApi(network: INetworkManager): AccountApi = network.create(AccountApi::class.java)

    @Provides
    fun accountBookingsApi(network: INetworkManager): AccountBookingsApi = network.create(AccountBookingsApi::class.java)

    @Provides
    fun accountBrobizzApi(network: INetworkManager): AccountBrobizzApi = network.create(AccountBrobizzApi::class.java)

    @Provides
    fun accountCreditCardsApi(network: INetworkManager): AccountCreditCardsApi = network.create(AccountCreditCardsApi::class.java)

    @Provides
    fun accountMultiRideApi(network: INetworkManager): AccountMultiRideApi = network.create(AccountMultiRideApi::class.java)

    @Provides
    fun accountPassengersApi(network: INetworkManager): AccountPassengersApi = network.create(AccountPassengersApi::class.java)

    @Provides
    fun accountVehiclesApi(network: INetworkManager): AccountVehiclesApi = network.create(AccountVehiclesApi::class.java)

    /**
     * ServiceModule.bookingService consumes this API, and the IBookingService it builds also
     * reaches SummaryAddonHelper in CheckoutModule.
     */
    @Provides
    fun bookingApi(network: INetworkManager): BookingApi = network.create(BookingApi::class.java)

    @Provides
    fun commuteApi(network: INetworkManager): CommuteApi = network.create(CommuteApi::class.java)

    @Provides
    fun configApi(network: INetworkManager): ConfigApi = network.create(ConfigApi::class.java)

    @Provides
    fun faqApi(network: INetworkManager): FaqApi = network.create(FaqApi::class.java)

    @Provides
    fun forceUpdateApi(network: INetworkManager): ForceUpdateApi = network.create(ForceUpdateApi::class.java)

    @Provides
    fun geoLocatorApi(network: INetworkManager): GeoLocatorApi = network.create(GeoLocatorApi::class.java)

    @Provides
    fun infoApi(network: INetworkManager): InfoApi = network.create(InfoApi::class.java)

    /**
     * This is separate from AccountMultiRideApi above: that one belongs to the account area, and
     * this one backs IMultiRideService.
     */
    @Provides
    fun multiRideApi(network: INetworkManager): MultiRideApi = network.create(MultiRideApi::class.java)

    @Provides
    fun newslettersApi(network: INetworkManager): NewslettersApi = network.create(NewslettersApi::class.java)

    /**
     * Payment paths (types, createPayment, isPaymentCompleted) sit under "payment/".
     */
    @Provides
    fun paymentApi(network: INetworkManager): PaymentApi = network.create(PaymentApi::class.java, "payment/")

    /**
     * Like every provider here except payment, this one is unscoped and has no path prefix.
     */
    @Provides
    fun saleOnBoardApi(network: INetworkManager): SaleOnBoardApi = network.create(SaleOnBoardApi::class.java)
}
