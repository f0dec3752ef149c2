package dk.telnerex.localstorage.agreements.commuter

/**
 * Stores the commuter card numbers on the device.
 */
interface ICommuterRepository {

    /**
     * Gets the commuter card numbers from the device.
     *
     * @return A list of commuter card numbers which can be empty if no commuter card numbers are stored.
     */
    suspend fun getCommuterIds(): List<String>

    /**
     * Adds a commuter card number to the stored list of commuter card numbers.
     *
     * @param commuterId The commuter card number to add to the stored list.
     *
     * @return A boolean indicating the success of the operation.
     */
    suspend fun addCommuterId(commuterId: String): Boolean
}
