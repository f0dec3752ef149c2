/*
 * Positions of a vehicle row, choosing its shape and divider.
 */
package dk.telnerex.ui.views.screens.agreements.multiride.details

enum class MultiRideAssociatedVehicleRowStyle {
    First, Middle, Last, SingleItem
}
