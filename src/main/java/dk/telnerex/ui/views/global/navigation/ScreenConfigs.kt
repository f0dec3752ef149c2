package dk.telnerex.ui.views.global.navigation

import dk.telnerex.ui.views.screens.config.bottomsheets.checkout.PassengerSelectorBottomSheetConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.tickets.EarlyCheckInBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.tickets.EarlyCheckInProcessingBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.regular.checkout.passengers.EarlyCheckInPassengerCreateScreenConfig
import dk.telnerex.ui.views.screens.config.regular.checkout.passengers.EarlyCheckInPassengerEditScreenConfig
import dk.telnerex.ui.views.screens.config.regular.tickets.TicketDetailsScreenConfig
import dk.telnerex.ui.views.screens.config.regular.tickets.TicketHistoryScreenConfig
import dk.telnerex.ui.views.screens.config.regular.tickets.TicketsScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.saleOnBoard.SaleOnBoardDepartureSelectorBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.saleOnBoard.SaleOnBoardOrderDetailsBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.saleOnBoard.SaleOnBoardProductDetailsBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.regular.SaleOnBoardBasketScreenConfig
import dk.telnerex.ui.views.screens.config.regular.SaleOnBoardFoodListScreenConfig
import dk.telnerex.ui.views.screens.config.regular.SaleOnBoardOrderHistoryScreenConfig
import dk.telnerex.ui.views.screens.config.regular.SaleOnBoardReceiptScreenConfig
import dk.telnerex.ui.views.screens.config.regular.SaleOnBoardScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.ContactScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.DeveloperBottomSheetNoStickyConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.DeveloperBottomSheetWithStickyConfig
import dk.telnerex.ui.views.screens.config.regular.DeveloperComponentsScreenConfig
import dk.telnerex.ui.views.screens.config.regular.DeveloperInputComponentsScreenConfig
import dk.telnerex.ui.views.screens.config.regular.DeveloperNavigationScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.CurrenciesScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.PermissionsScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.ProfileNewslettersScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.ProfileBrobizzRegisterScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.ProfileBrobizzScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.ProfileCreditCardsScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.ProfilePassengerEditScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.ProfilePassengerRegisterScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.ProfilePassengersScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.ProfileVehicleEditScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.ProfileVehiclesRegisterScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.ProfileVehiclesScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.faq.FaqScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.faq.FaqSubjectScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.NationalitySelectionScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.PhoneNumberCodeSelectionScreenConfig
import dk.telnerex.ui.views.screens.config.regular.checkout.passengers.PassengerHelpScreenConfig
import dk.telnerex.ui.views.screens.config.regular.onboarding.OnboardingLocationScreenConfig
import dk.telnerex.ui.views.screens.config.regular.onboarding.OnboardingNotificationsScreenConfig
import dk.telnerex.ui.views.screens.config.regular.onboarding.OnboardingSelectRouteScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.checkout.CheckoutDetailsBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.checkout.PaymentBottomSheetConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.checkout.SimpleChangeAddonsBottomSheetConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.checkout.SimpleChangeFoodBottomSheetConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.checkout.SimpleChangeSummaryBottomSheetConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.checkout.SimpleChangeReceiptScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.checkout.EarlyCheckInAddonsBottomSheetConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.checkout.EarlyCheckInFoodBottomSheetConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.VehicleSelectorScreenConfig
import dk.telnerex.ui.views.screens.config.regular.DeparturesSingleReturnScreenConfig
import dk.telnerex.ui.views.screens.config.regular.checkout.AddonsScreenConfig
import dk.telnerex.ui.views.screens.config.regular.checkout.BookingSummaryScreenConfig
import dk.telnerex.ui.views.screens.config.regular.checkout.FoodScreenConfig
import dk.telnerex.ui.views.screens.config.regular.checkout.PaymentScreenConfig
import dk.telnerex.ui.views.screens.config.regular.checkout.ReceiptScreenConfig
import dk.telnerex.ui.views.screens.config.regular.AgreementsScreenConfig
import dk.telnerex.ui.views.screens.config.regular.CommuterDetailsScreenConfig
import dk.telnerex.ui.views.screens.config.regular.agreements.MultiRideDetailsScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.agreements.commuter.add.CommuterAddBottomSheetConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.agreements.multiride.add.MultiRideAddCardBottomSheetConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.agreements.multiride.purchase.MultiRidePurchaseBottomSheetConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.agreements.multiride.purchase.MultiRideCardPurchaseSummaryBottomSheetConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.agreements.multiride.purchase.MultiRidePurchaseReceiptBottomSheetConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.agreements.multiride.refill.MultiRideRefillBottomSheetConfig
import dk.telnerex.ui.views.screens.config.regular.DeparturesCommuterScreenConfig
import dk.telnerex.ui.views.screens.config.regular.DeparturesMultiRideScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.departures.CargoDetailsBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.departures.PassengerCountSelectorBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.departures.RouteSelectorBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.departures.TicketTypeBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.departures.TrailerSelectorBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.departures.TransportProductSelectorBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.departures.TransportationSelectorBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.regular.DeparturesScreenConfig
import dk.telnerex.ui.views.screens.config.regular.DeparturesEditScreenConfig
import dk.telnerex.ui.views.screens.config.regular.checkout.PassengerCountScreenConfig
import dk.telnerex.ui.views.screens.config.regular.checkout.PassengersScreenConfig
import dk.telnerex.ui.views.screens.config.regular.checkout.passengers.CheckoutPassengerEditScreenConfig
import dk.telnerex.ui.views.screens.config.regular.checkout.passengers.CheckoutPassengerCreateScreenConfig
import dk.telnerex.ui.views.screens.config.regular.onboarding.OnboardingLoginScreenConfig
import dk.telnerex.ui.views.screens.config.regular.tickets.RefundReceiptScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.ProfileScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.LoginBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.ProfileEditScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.activation.AccountActivationScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.signup.SignupScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.password.ResetPasswordScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.password.ChangePasswordScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.password.ForgotPasswordScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.tickets.SaleOnBoardBarcodeDetailsBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.tickets.AddExistingTicketBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.tickets.BarcodeDetailsBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.tickets.FoodBarcodeDetailsBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.tickets.LoungeBarcodeDetailsBottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.regular.DeepLinkScreenConfig
import dk.telnerex.ui.views.screens.config.regular.agreements.CommuterTicketHistoryScreenConfig
import dk.telnerex.ui.views.screens.config.regular.agreements.MultiRideTicketHistoryScreenConfig

/**
 * Every ScreenConfig and BottomSheetScreenConfig the nav host registers, one line each.
 */
val allScreenConfigs: List<Any> = listOf(
    DeparturesScreenConfig,
    RouteSelectorBottomSheetScreenConfig,
    TransportationSelectorBottomSheetScreenConfig,
    CargoDetailsBottomSheetScreenConfig,
    PassengerCountSelectorBottomSheetScreenConfig,
    TrailerSelectorBottomSheetScreenConfig,
    TransportProductSelectorBottomSheetScreenConfig,
    TicketTypeBottomSheetScreenConfig,
    AddonsScreenConfig,
    BookingSummaryScreenConfig,
    CheckoutDetailsBottomSheetScreenConfig,
    DeparturesSingleReturnScreenConfig,
    FoodScreenConfig,
    PaymentBottomSheetConfig,
    SimpleChangeAddonsBottomSheetConfig,
    SimpleChangeFoodBottomSheetConfig,
    SimpleChangeSummaryBottomSheetConfig,
    SimpleChangeReceiptScreenConfig,
    EarlyCheckInAddonsBottomSheetConfig,
    EarlyCheckInFoodBottomSheetConfig,
    PaymentScreenConfig,
    ReceiptScreenConfig,
    VehicleSelectorScreenConfig,
    ContactScreenConfig,
    CurrenciesScreenConfig,
    FaqScreenConfig,
    FaqSubjectScreenConfig,
    PermissionsScreenConfig,
    ProfileNewslettersScreenConfig,
    ProfileBrobizzRegisterScreenConfig,
    ProfileBrobizzScreenConfig,
    ProfileCreditCardsScreenConfig,
    ProfilePassengerEditScreenConfig,
    ProfilePassengerRegisterScreenConfig,
    ProfilePassengersScreenConfig,
    ProfileVehicleEditScreenConfig,
    ProfileVehiclesRegisterScreenConfig,
    ProfileVehiclesScreenConfig,
    NationalitySelectionScreenConfig,
    PassengerHelpScreenConfig,
    OnboardingLocationScreenConfig,
    OnboardingNotificationsScreenConfig,
    OnboardingSelectRouteScreenConfig,
    PhoneNumberCodeSelectionScreenConfig,
    AgreementsScreenConfig,
    CommuterDetailsScreenConfig,
    MultiRideDetailsScreenConfig,
    CommuterAddBottomSheetConfig,
    MultiRideAddCardBottomSheetConfig,
    MultiRidePurchaseBottomSheetConfig,
    MultiRideCardPurchaseSummaryBottomSheetConfig,
    MultiRidePurchaseReceiptBottomSheetConfig,
    MultiRideRefillBottomSheetConfig,
    DeparturesCommuterScreenConfig,
    DeparturesMultiRideScreenConfig,
    DeparturesEditScreenConfig,
    PassengerCountScreenConfig,
    PassengersScreenConfig,
    CheckoutPassengerEditScreenConfig,
    CheckoutPassengerCreateScreenConfig,
    OnboardingLoginScreenConfig,
    RefundReceiptScreenConfig,
    ProfileScreenConfig,
    LoginBottomSheetScreenConfig,
    ProfileEditScreenConfig,
    AccountActivationScreenConfig,
    SignupScreenConfig,
    ResetPasswordScreenConfig,
    ChangePasswordScreenConfig,
    ForgotPasswordScreenConfig,
    SaleOnBoardBarcodeDetailsBottomSheetScreenConfig,
    AddExistingTicketBottomSheetScreenConfig,
    BarcodeDetailsBottomSheetScreenConfig,
    FoodBarcodeDetailsBottomSheetScreenConfig,
    LoungeBarcodeDetailsBottomSheetScreenConfig,
    TicketsScreenConfig,
    TicketDetailsScreenConfig,
    TicketHistoryScreenConfig,
    EarlyCheckInBottomSheetScreenConfig,
    PassengerSelectorBottomSheetConfig,
    EarlyCheckInPassengerCreateScreenConfig,
    EarlyCheckInPassengerEditScreenConfig,
    EarlyCheckInProcessingBottomSheetScreenConfig,
    DeepLinkScreenConfig,
    CommuterTicketHistoryScreenConfig,
    MultiRideTicketHistoryScreenConfig,
    DeveloperNavigationScreenConfig,
    DeveloperComponentsScreenConfig,
    DeveloperInputComponentsScreenConfig,
    DeveloperBottomSheetWithStickyConfig,
    DeveloperBottomSheetNoStickyConfig,
    SaleOnBoardScreenConfig,
    SaleOnBoardDepartureSelectorBottomSheetScreenConfig,
    SaleOnBoardFoodListScreenConfig,
    SaleOnBoardProductDetailsBottomSheetScreenConfig,
    SaleOnBoardBasketScreenConfig,
    SaleOnBoardReceiptScreenConfig,
    SaleOnBoardOrderHistoryScreenConfig,
    SaleOnBoardOrderDetailsBottomSheetScreenConfig
)
