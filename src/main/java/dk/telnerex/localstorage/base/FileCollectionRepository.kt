package dk.telnerex.localstorage.base

import android.content.Context

import dk.telnerex.core.log.Logger

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * A generic file storage repository for a file containing a JSON list of serializable objects.
 *
 * @param appContext An application context.
 * @param fileName The name of the file to persist the objects in.
 * @param serializer The serializer for one object.
 */
abstract class FileCollectionRepository<T>(appContext: Context, fileName: String, serializer: KSerializer<T>) :
    FileRepository(appContext, fileName) {

    private val listSerializer = ListSerializer(serializer)

    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Gets the stored objects; an empty or unreadable file gives an empty list.
     */
    protected suspend fun get(): List<T> {
        val text = readFile()
        if (text.isBlank()) return emptyList()
        return try {
            json.decodeFromString(listSerializer, text)
        } catch (e: SerializationException) {
            Logger.logError(e)
            emptyList()
        }
    }

    /**
     * Replaces the stored objects; null empties the file.
     *
     * @return true if the objects were encoded and written, false otherwise.
     */
    protected suspend fun save(data: List<T>?): Boolean {
        val text = try {
            data?.let { json.encodeToString(listSerializer, it) }.orEmpty()
        } catch (e: SerializationException) {
            Logger.logError(e)
            return false
        }
        writeFile(text)
        return true
    }
}
