package dk.telnerex.ui.views.global.navigation

import dk.telnerex.ui.views.screens.config.bottomsheets.profile.NationalitySelectionScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.profile.PhoneNumberCodeSelectionScreenConfig
import dk.telnerex.ui.views.screens.config.regular.checkout.passengers.PassengerHelpScreenConfig

/**
 * Every ScreenConfig and BottomSheetScreenConfig the nav host registers, one line each.
 */
val allScreenConfigs: List<Any> = listOf(
    NationalitySelectionScreenConfig,
    PassengerHelpScreenConfig,
    PhoneNumberCodeSelectionScreenConfig
)
