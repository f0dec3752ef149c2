/*
 * Zero-argument action that, when invoked, navigates the held controller to the sale-on-board
 * departure selector route, usable as a plain callback.
 */
package dk.telnerex.ui.views.screens.config.regular

import androidx.navigation.NavHostController

import dk.telnerex.ui.views.screens.config.ScreenRoute

internal class SaleOnBoardSelectDepartureAction(
    private val navController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(ScreenRoute.SaleOnBoardDepartureSelector.route)
    }

}
