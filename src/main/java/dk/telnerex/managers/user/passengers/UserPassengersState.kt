/*
 * Holds a read-only list of passengers, starting empty when none is given.
 */
package dk.telnerex.managers.user.passengers

import dk.telnerex.model.account.UserPassenger

data class UserPassengersState(
    val passengers: List<UserPassenger> = listOf()
)
