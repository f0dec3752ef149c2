/*
 * Decodes a JSON array one element at a time, passing each through the subclass's itemSerializer
 * and leaving out any element whose decoding throws, so one bad entry does not fail the whole
 * list. Encoding and the descriptor come unchanged from a standard list serializer.
 */
package dk.telnerex.services.newsletters.response

import dk.telnerex.core.log.Logger
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder

/**
 * Safe deserializer that only deserializes items that can be deserialized correctly and leaves errored entries out.
 */
internal abstract class SafeListSerializer<T>: KSerializer<List<T>> {
    protected abstract val itemSerializer: KSerializer<T>

    /**
     * Lazy so that itemSerializer, which a subclass sets only after this base constructor runs, is
     * read on first use rather than while still unset.
     */
    private val listSerializer by lazy {
        ListSerializer(itemSerializer)
    }

    override val descriptor: SerialDescriptor by lazy {
        listSerializer.descriptor
    }

    private fun readElement(compositeDecoder: CompositeDecoder): T? {
        return try {
            with(compositeDecoder as JsonDecoder) {
                // Reading the whole element first consumes it from the input, so if the next step
                // throws, the loop still moves on to the next element.
                val element = decodeJsonElement()
                return@with json.decodeFromJsonElement(itemSerializer, element)
            }
        } catch (exception: Exception) {
            Logger.logError(exception)
            null
        }
    }

    override fun deserialize(decoder: Decoder): List<T> {
        val items: MutableList<T?> = mutableListOf()
        val compositeDecoder = decoder.beginStructure(descriptor)

        while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break
            items.add(readElement(compositeDecoder))
        }

        compositeDecoder.endStructure(descriptor)
        // For input [a, bad, b], items holds [a, null, b] and the result is [a, b]; null items of
        // a nullable T are dropped too.
        return items.filterNotNull()
    }

    override fun serialize(encoder: Encoder, value: List<T>) {
        return listSerializer.serialize(encoder, value)
    }
}
