/*
 * Wraps each API instance from NetworkModule in its service and exposes only the service interface
 * to the rest of the app. The account, booking, commute, config, FAQ, force-update and geo-locator
 * services are built through their factory's newInstance. The info, multi-ride, newsletter,
 * payment and sale-on-board services are constructed directly. No provider is scoped, so each
 * injection builds a new service around a new API instance; state kept inside a service lives only
 * as long as the object that received it.
 */
package dk.telnerex.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dk.telnerex.services.account.AccountApi
import dk.telnerex.services.account.AccountService_Factory
import dk.telnerex.services.account.IAccountService
import dk.telnerex.services.account.booking.AccountBookingsApi
import dk.telnerex.services.account.booking.AccountBookingsService_Factory
import dk.telnerex.services.account.booking.IAccountBookingsService
import dk.telnerex.services.account.brobizz.AccountBrobizzApi
import dk.telnerex.services.account.brobizz.AccountBrobizzService_Factory
import dk.telnerex.services.account.brobizz.IAccountBrobizzService
import dk.telnerex.services.account.creditcard.AccountCreditCardsApi
import dk.telnerex.services.account.creditcard.AccountCreditCardsService_Factory
import dk.telnerex.services.account.creditcard.IAccountCreditCardsService
import dk.telnerex.services.account.multiRide.AccountMultiRideApi
import dk.telnerex.services.account.multiRide.AccountMultiRideService_Factory
import dk.telnerex.services.account.multiRide.IAccountMultiRideService
import dk.telnerex.services.account.passenger.AccountPassengerService_Factory
import dk.telnerex.services.account.passenger.AccountPassengersApi
import dk.telnerex.services.account.passenger.IAccountPassengerService
import dk.telnerex.services.account.vehicle.AccountVehicleService_Factory
import dk.telnerex.services.account.vehicle.AccountVehiclesApi
import dk.telnerex.services.account.vehicle.IAccountVehicleService
import dk.telnerex.services.booking.BookingApi
import dk.telnerex.services.booking.BookingService_Factory
import dk.telnerex.services.booking.IBookingService
import dk.telnerex.services.commute.CommuteApi
import dk.telnerex.services.commute.CommuterService_Factory
import dk.telnerex.services.commute.ICommuterService
import dk.telnerex.services.config.ConfigApi
import dk.telnerex.services.config.ConfigService_Factory
import dk.telnerex.services.config.IConfigService
import dk.telnerex.services.faq.FaqApi
import dk.telnerex.services.faq.FaqService_Factory
import dk.telnerex.services.faq.IFaqService
import dk.telnerex.services.forceUpdate.ForceUpdateApi
import dk.telnerex.services.forceUpdate.ForceUpdateService_Factory
import dk.telnerex.services.forceUpdate.IForceUpdateService
import dk.telnerex.services.geoLocator.GeoLocatorApi
import dk.telnerex.services.geoLocator.GeoLocatorService_Factory
import dk.telnerex.services.geoLocator.IGeoLocatorService
import dk.telnerex.services.info.IInfoService
import dk.telnerex.services.info.InfoApi
import dk.telnerex.services.info.InfoService
import dk.telnerex.services.multiRide.IMultiRideService
import dk.telnerex.services.multiRide.MultiRideApi
import dk.telnerex.services.multiRide.MultiRideService
import dk.telnerex.services.newsletters.INewslettersService
import dk.telnerex.services.newsletters.NewslettersApi
import dk.telnerex.services.newsletters.NewslettersService
import dk.telnerex.services.payment.IPaymentService
import dk.telnerex.services.payment.PaymentApi
import dk.telnerex.services.payment.PaymentService
import dk.telnerex.services.saleOnBoard.ISaleOnBoardService
import dk.telnerex.services.saleOnBoard.SaleOnBoardApi
import dk.telnerex.services.saleOnBoard.SaleOnBoardService

/**
 * Binds each service interface to its implementation, built through the service's factory where
 * there is one.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object ServiceModule {
    /**
     * Both construction forms used in this module take the API as their only argument and return
     * an unscoped instance.
     */
    @Provides
    fun accountService(api: AccountApi): IAccountService = AccountService_Factory.newInstance(api)

    /**
     * The account area has a separate API and service for each asset kind: bookings, Brobizz,
     * credit cards, multi-ride, passengers and vehicles.
     */
    @Provides
    fun accountBookingsService(api: AccountBookingsApi): IAccountBookingsService = AccountBookingsService_Factory.newInstance(api)

    @Provides
    fun accountBrobizzService(api: AccountBrobizzApi): IAccountBrobizzService = AccountBrobizzService_Factory.newInstance(api)

    @Provides
    fun accountCreditCardsService(api: AccountCreditCardsApi): IAccountCreditCardsService =
        AccountCreditCardsService_Factory.newInstance(api)

    @Provides
    fun accountMultiRideService(api: AccountMultiRideApi): IAccountMultiRideService = AccountMultiRideService_Factory.newInstance(api)

    @Provides
    fun accountPassengerService(api: AccountPassengersApi): IAccountPassengerService = AccountPassengerService_Factory.newInstance(api)

    @Provides
    fun accountVehicleService(api: AccountVehiclesApi): IAccountVehicleService = AccountVehicleService_Factory.newInstance(api)

    /**
     * This service is also injected into the singleton SummaryAddonHelper, which keeps whichever
     * instance it receives first.
     */
    @Provides
    fun bookingService(api: BookingApi): IBookingService = BookingService_Factory.newInstance(api)

    /**
     * CommuteApi feeds CommuterService, which is exposed as ICommuterService.
     */
    @Provides
    fun commuterService(api: CommuteApi): ICommuterService = CommuterService_Factory.newInstance(api)

    @Provides
    fun configService(api: ConfigApi): IConfigService = ConfigService_Factory.newInstance(api)

    @Provides
    fun faqService(api: FaqApi): IFaqService = FaqService_Factory.newInstance(api)

    @Provides
    fun forceUpdateService(api: ForceUpdateApi): IForceUpdateService = ForceUpdateService_Factory.newInstance(api)

    @Provides
    fun geoLocatorService(api: GeoLocatorApi): IGeoLocatorService = GeoLocatorService_Factory.newInstance(api)

    /**
     * From here on, each service is created with its constructor, taking the API as its only
     * argument.
     */
    @Provides
    fun infoService(api: InfoApi): IInfoService = InfoService(api)

    /**
     * This is distinct from accountMultiRideService: this one wraps MultiRideApi, and that one
     * wraps AccountMultiRideApi.
     */
    @Provides
    fun multiRideService(api: MultiRideApi): IMultiRideService = MultiRideService(api)

    @Provides
    fun newslettersService(api: NewslettersApi): INewslettersService = NewslettersService(api)

    /**
     * The PaymentApi it wraps was created with the "payment/" prefix in NetworkModule.
     */
    @Provides
    fun paymentService(api: PaymentApi): IPaymentService = PaymentService(api)

    @Provides
    fun saleOnBoardService(api: SaleOnBoardApi): ISaleOnBoardService = SaleOnBoardService(api)
}
