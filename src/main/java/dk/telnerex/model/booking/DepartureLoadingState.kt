/*
 * Tracks the progress of fetching departures: loading, loaded or failed.
 */
package dk.telnerex.model.booking

enum class DepartureLoadingState {
    Loading,
    Loaded,
    Failed,
}
