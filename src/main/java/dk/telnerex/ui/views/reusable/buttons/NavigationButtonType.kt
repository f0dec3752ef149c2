/*
 * Selects NavigationButton's drawable; each new value needs a branch in its when.
 */
package dk.telnerex.ui.views.reusable.buttons

enum class NavigationButtonType {
    Back,
    Close
}
