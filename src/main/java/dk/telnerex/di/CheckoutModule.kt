/*
 * Wires up the checkout layer. @Binds methods map each checkout, navigation, edit, return, payment
 * and add-on class to its interface. The companion object constructs the two helpers that are
 * built explicitly.
 */
package dk.telnerex.di

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dk.telnerex.managers.checkout.AddonHelper
import dk.telnerex.managers.checkout.CheckoutManager
import dk.telnerex.managers.checkout.CheckoutNavigator
import dk.telnerex.managers.checkout.EditManager
import dk.telnerex.managers.checkout.IAddonHelper
import dk.telnerex.managers.checkout.ICheckoutManager
import dk.telnerex.managers.checkout.ICheckoutNavigator
import dk.telnerex.managers.checkout.IEditManager
import dk.telnerex.managers.checkout.IPaymentManager
import dk.telnerex.managers.checkout.IReturnManager
import dk.telnerex.managers.checkout.ISimpleChangeCheckoutManager
import dk.telnerex.managers.checkout.ISummaryAddonHelper
import dk.telnerex.managers.checkout.PaymentManager
import dk.telnerex.managers.checkout.ReturnManager
import dk.telnerex.managers.checkout.SimpleChangeCheckoutManager
import dk.telnerex.managers.checkout.SummaryAddonHelper
import dk.telnerex.managers.checkout.passengers.IPassengerMergeHelper
import dk.telnerex.managers.checkout.passengers.PassengerMergeHelper
import dk.telnerex.services.booking.IBookingService
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class CheckoutModule {
    @Binds
    abstract fun checkoutManager(manager: CheckoutManager): ICheckoutManager

    @Binds
    abstract fun checkoutNavigator(navigator: CheckoutNavigator): ICheckoutNavigator

    @Binds
    abstract fun editManager(manager: EditManager): IEditManager

    @Binds
    abstract fun returnManager(manager: ReturnManager): IReturnManager

    @Binds
    abstract fun simpleChangeCheckoutManager(manager: SimpleChangeCheckoutManager): ISimpleChangeCheckoutManager

    @Binds
    abstract fun paymentManager(manager: PaymentManager): IPaymentManager

    @Binds
    abstract fun addonHelper(helper: AddonHelper): IAddonHelper

    companion object {
        @Provides
        @Singleton
        fun summaryAddonHelper(bookingService: IBookingService): ISummaryAddonHelper = SummaryAddonHelper(bookingService)

        /**
         * This provider is unscoped, so each injection point gets its own new PassengerMergeHelper
         * instead of a shared one.
         */
        @Provides
        fun passengerMergeHelper(): IPassengerMergeHelper = PassengerMergeHelper()
    }
}
