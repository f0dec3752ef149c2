package dk.telnerex.localstorage.agreements.multiride

import dk.telnerex.model.agreement.multiRide.MultiRideCard

/**
 * Stores the Multi Ride cards on the device. Every operation is a suspend function, and each write
 * returns a boolean that callers should check to learn whether the data was saved.
 */
interface IMultiRideRepository {

    /**
     * Gets all the Multi Ride cards from the device.
     *
     * @return A list of Multi Ride cards. The list can be empty if no Multi Ride cards are stored.
     */
    suspend fun getMultiRides(): List<MultiRideCard>

    /**
     * Saves a single Multi Ride card to the device.
     *
     * @param multiRide The Multi Ride card to add.
     *
     * @return true if the Multi Ride card was saved successfully, false otherwise.
     */
    suspend fun save(multiRide: MultiRideCard): Boolean

    /**
     * Saves a list of Multi Ride cards to the device.
     *
     * @param multiRides The list of Multi Ride cards to save.
     *
     * @return true if the Multi Ride cards were saved successfully, false otherwise.
     */
    suspend fun saveAll(multiRides: List<MultiRideCard>): Boolean

    /**
     * Clears all Multi Ride cards from the device.
     *
     * @return true if the Multi Ride cards were cleared successfully, false otherwise.
     */
    suspend fun clear(): Boolean
}
