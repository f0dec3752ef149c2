/*
 * Holds a read-only list of vehicles, starting empty when none is given.
 */
package dk.telnerex.managers.user.vehicles

import dk.telnerex.model.account.UserVehicle

data class UserVehiclesState(
    val vehicles: List<UserVehicle> = listOf()
)
