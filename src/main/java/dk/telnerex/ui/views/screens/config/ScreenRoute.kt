/*
 * Maps each app screen to the route string that identifies it, and turns such a string back into
 * its screen. Each constant holds a single string, either a plain path such as "profile/edit" or a
 * path followed by query-style parameters whose values are brace-wrapped names such as "{id}". The
 * companion lookup is the reverse direction: it compares a given string with every constant's
 * string and needs an exact, case-sensitive match. Because of this, a string with real values
 * filled in for the braces does not resolve back to its screen.
 */
package dk.telnerex.ui.views.screens.config

/**
 * The enum's declaration order is the order the companion lookup searches in, and every route
 * string below is distinct, so each string maps to exactly one constant.
 */
enum class ScreenRoute(val route: String) {
    DeepLink("deepLink"),
    OnboardingSelectRoute("onboardingSelectRoute"),
    OnboardingNotifications("onboarding/notifications"),
    OnboardingLocation("onboarding/location"),
    OnboardingTracking("onboarding/tracking"),
    OnboardingLogin("onboarding/login"),

    Login("login"),
    ForgotPassword("password/forgot"),
    /**
     * The braces are part of the stored text, so fromRoute returns ResetPassword only for this
     * exact text, braces included, and not for "password/reset?token=abc&url=x".
     */
    ResetPassword("password/reset?token={token}&url={url}"),

    Signup("signup"),
    NationalitySelection("nationalitySelection"),

    PhoneNumberCodeSelection("phoneNumberCodeSelection"),

    /**
     * Several constants share the "saleOnBoard" prefix, but matching uses the whole string, so
     * "saleOnBoard/basket" resolves to SaleOnBoardBasket and never to SaleOnBoard.
     */
    SaleOnBoard("saleOnBoard"),
    SaleOnBoardFoodList("saleOnBoard/foodList"),
    SaleOnBoardBasket("saleOnBoard/basket"),
    SaleOnBoardDepartureSelector("saleOnBoard/departureSelector"),
    SaleOnBoardProductDetails("saleOnBoard/productDetails?id={id}&lineItemId={lineItemId}"),
    SaleOnBoardReceipt("saleOnBoard/receipt"),
    SaleOnBoardOrderHistory("saleOnBoard/orderHistory"),
    SaleOnBoardOrderDetails("saleOnBoard/orderDetails?id={id}"),

    Profile("profile"),
    ProfileEdit("profile/edit"),
    ProfileChangePassword("profile/edit/changePassword"),
    ProfileVehicles("profile/vehicles"),
    ActivateAccount("profile/activate?token={token}&url={url}"),
    RegisterProfileVehicle("profile/vehicles/register"),
    EditProfileVehicle("profile/vehicles/edit?id={id}"),
    ProfileCreditCards("profile/creditCards"),
    ProfilePassengers("profile/passengers"),
    RegisterProfilePassenger("profile/passengers/register"),
    EditProfilePassenger("profile/passengers/edit?localId={localId}"),
    ProfileBrobizz("profile/brobizz"),
    RegisterProfileBrobizz("profile/brobizz/register"),
    ProfileNewsletters("profile/newsletters"),

    AppPermissions("appPermissions"),

    Currencies("currencies"),

    /**
     * The path prefix does not follow the grouping in this enum: Faq lives under "profile/" even
     * though it is declared apart from the profile entries.
     */
    Faq("profile/faq"),
    FaqSubject("profile/faq/subject?id={id}&questionId={questionId}"),

    Contact("contact?site={site}"),

    Departures("departures"),
    DeparturesSingleReturn("departuresSingleReturnFlow?isAddingReturnFromBookingSummary={isAddingReturnFromBookingSummary}"),
    DeparturesEdit("departuresEdit"),
    DeparturesMultiRide("departuresMultiRide"),
    DeparturesCommuter("departuresCommuter"),
    Tickets("tickets"),
    TicketDetails("ticketsDetails?id={id}&phone={phone}&site={site}&isHistory={isHistory}"),
    EarlyCheckIn("earlyCheckIn?reservationNumber={reservationNumber}&phone={phone}&site={site}&origin={origin}"),

    Agreements("agreements"),
    MultiRideDetails("agreements/multiride/details?id={id}"),
    MultiRideTicketHistory("agreements/multiride/details/history?id={id}"),
    MultiRidePurchase("agreements/multiride/purchase?site={site}&origin={origin}"),
    MultiRidePurchaseSummary("agreements/multiride/purchase/summary"),
    MultiRidePurchaseReceipt("agreements/multiride/purchase/receipt"),
    MultiRideAdd("agreements/multiride/add"),
    MultiRideRefill("agreements/multiride/refill?site={site}&id={id}&origin={origin}"),
    CommuterDetails("agreements/commuter/details?id={id}"),
    CommuterAdd("agreements/commuter/add"),
    CommuterTicketHistory("agreements/commuter/details/history?commuterId={commuterId}&commuterAgreementId={commuterAgreementId}"),

    RouteSelector("routeSelector?direction={direction}"),
    TransportationSelector("transportationSelector"),
    CargoDetails("cargoDetails?id={id}&startedFromTransportation={startedFromTransportation}"),
    CheckoutDetails("checkoutDetails?section={section}"),
    PassengerCountSelector("passengerCountSelector"),
    TrailerSelector("trailerSelector"),
    TransportProductSelector("transportProductSelector"),
    TicketTypeSelector("ticketTypeSelector?id={id}&direction={direction}"),
    BookingSummary("bookingSummary"),
    Payment("payment?origin={origin}"),
    BottomSheetPayment("paymentBottomSheet?origin={origin}"),
    Receipt("receipt"),
    RefundReceipt("refundReceipt"),

    // Simple Change
    Addons("addons?direction={direction}"),
    Food("food?direction={direction}"),
    SimpleChangeAddons("simpleChangeAddons"),
    SimpleChangeFood("simpleChangeFood"),
    SimpleChangeSummary("simpleChangeSummary"),
    SimpleChangeReceipt("simpleChangeReceipt"),

    // Early Check-in
    EarlyCheckInAddons("earlyCheckIn/simpleChangeAddons"),
    EarlyCheckInFood("earlyCheckIn/simpleChangeFood"),
    EarlyCheckInProcessing("earlyCheckIn/processing"),
    EarlyCheckInPassengerSelector("earlyCheckInPassengerSelector"),
    EarlyCheckInCreatePassenger("earlyCheckIn/passengers/create?direction={direction}&selectAfterCreation={selectAfterCreation}&site={site}"),
    EarlyCheckInEditPassenger("earlyCheckIn/passengers/edit?localId={localId}&direction={direction}&site={site}"),

    /**
     * Passengers, PassengerHelp and the checkout passenger routes all begin with "passengers", and
     * only full-string equality keeps them apart.
     */
    Passengers("passengers?direction={direction}"),
    PassengerCount("passengerCount"),
    PassengerHelp("passengers/help"),
    CheckoutCreatePassenger("passengers/create?direction={direction}&selectAfterCreation={selectAfterCreation}&site={site}"),
    CheckoutEditPassenger("passengers/edit?localId={localId}&direction={direction}&site={site}"),
    VehicleSelector("vehicleSelector?carIds={carIds}&transportationIds={transportationIds}&site={site}"),
    AddExistingTicket("addExistingTicket"),
    TicketHistory("ticketHistory"),

    BarcodeDetails("barcodeDetails?barcode={barcode}&text={text}"),
    LoungeBarcodeDetails("loungeBarcodeDetails?barcode={barcode}&persons={persons}&dateTime={dateTime}"),
    FoodBarcodeDetails("foodBarcodeDetails?barcode={barcode}"),
    SaleOnBoardBarcodeDetails("saleOnBoardBarcodeDetails?id={id}"),

    DeveloperNavigation("developer/navigation"),
    DeveloperBottomSheetWithSticky("developer/bottomSheetWithSticky"),
    DeveloperBottomSheetNoSticky("developer/bottomSheetNoSticky"),
    DeveloperInputComponents("developer/inputComponents"),
    /**
     * The semicolon closes the constant list, and Kotlin requires it before the companion object
     * that follows.
     */
    DeveloperComponents("developer/components");

    companion object {
        /**
         * Does a linear search over all constants, so the cost grows with the size of the enum,
         * and the input must equal a stored route exactly, with the same case.
         */
        fun fromRoute(route: String): ScreenRoute? {
            entries.forEach {
                // The first constant whose string is equal is returned at once, so if two
                // constants ever shared a string, the one declared earlier would win.
                if (it.route == route) return it
            }

            // Null is reached for any string with no equal route, for example "", "Login", or a
            // route whose placeholders have already been filled in.
            return null
        }
    }
}
