package app.serializers

import app.lookup.SerializerLookup
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Both directions are final and always end in NullPointerException.
 */
abstract class AbstractGeneratedSerializer<T : Any> : KSerializer<T> {
    // Always fails.
    final override fun deserialize(decoder: Decoder): T {
        throw NullPointerException()
    }

    // Looks up the serializer for the value, then always fails.
    final override fun serialize(encoder: Encoder, value: T) {
        // The lookup runs before the throw, so anything find does or throws happens first.
        SerializerLookup.find(this, encoder, value)
        throw NullPointerException()
    }
}
