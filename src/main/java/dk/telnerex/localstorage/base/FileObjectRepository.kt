package dk.telnerex.localstorage.base

import android.content.Context

import kotlinx.serialization.KSerializer

/**
 * A generic file storage repository for a file containing a single serializable object.
 *
 * @param appContext An application context.
 * @param fileName The name of the file to persist the object in.
 * @param serializer The serializer for the serializable object.
 */
abstract class FileObjectRepository<T>(appContext: Context, fileName: String, serializer: KSerializer<T>) :
    FileCollectionRepository<T>(appContext, fileName, serializer) {

    /**
     * Gets the stored object from the device.
     *
     * @return The first object stored on the device, or null if no object is stored.
     */
    protected suspend fun getItem(): T? {
        // Only the first element is used, so any further elements in the stored collection are
        // ignored.
        return get().firstOrNull()
    }

    /**
     * Saves a single object to the device.
     *
     * @param data The object to save. A null object is passed on to the collection save as null.
     *
     * @return true if the object was saved successfully, false otherwise.
     */
    protected suspend fun saveItem(data: T?): Boolean {
        // A single object is stored as a one-element list to reuse the collection format, and null
        // is passed through as is instead of becoming an empty list.
        return save(data?.let { listOf(it) })
    }
}
