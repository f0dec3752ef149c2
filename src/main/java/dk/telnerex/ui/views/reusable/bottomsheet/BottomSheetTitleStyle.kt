/*
 * Picks how BottomSheetHeader renders its title: bold heading or centered stepper.
 */
package dk.telnerex.ui.views.reusable.bottomsheet

enum class BottomSheetTitleStyle {
    Standard, Stepper
}
