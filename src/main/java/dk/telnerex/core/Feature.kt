/*
 * Maps each feature to the brand that enables it: Kombardo for walking passengers only, Telnerex
 * for account and bike-or-stroller.
 */
package dk.telnerex.core

enum class Feature {
    OnlyWalkingPassengers,
    Account,
    BikeOrStroller;

    fun isEnabled() = when (this) {
        OnlyWalkingPassengers -> Environment.isKombardo
        Account, BikeOrStroller -> Environment.isTelnerex()
    }
}
