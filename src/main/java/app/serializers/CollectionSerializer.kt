/*
 * Decodes a collection by creating a builder, reading element indices from a composite decoder
 * until it reports -1, passing each to the subclass's decodeElement, then turning the builder into
 * the result with finish. Subclasses supply the builder, counts, iteration and per-element
 * decoding; deserialize only casts what decodeCollection returns.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

abstract class CollectionSerializer<Element, Collection, Builder> : KSerializer<Collection> {
    abstract fun createBuilder(): Builder

    abstract fun builderCount(builder: Builder): Int

    abstract fun iteratorOf(collection: Collection): Iterator<Element>

    abstract fun countOf(collection: Collection): Int

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Collection {
        return decodeCollection(decoder) as Collection
    }

    fun decodeCollection(decoder: Decoder): Any? {
        val builder = createBuilder()
        // Taken once, before any element is read, so the offset stays fixed: if the builder
        // already held 2 items, decoder index 0 is stored at 2.
        val startIndex = builderCount(builder)
        val compositeDecoder = decoder.beginStructure(descriptor)
        while (true) {
            val elementIndex = compositeDecoder.decodeElementIndex(descriptor)
            if (elementIndex == -1) {
                break
            }
            // Element indices continue after what the builder already holds.
            decodeElement(compositeDecoder, elementIndex + startIndex, builder)
        }
        // The structure is closed before finish, so the decoder is done with its input when the
        // collection is built.
        compositeDecoder.endStructure(descriptor)
        return finish(builder)
    }

    abstract fun decodeElement(decoder: CompositeDecoder, index: Int, builder: Any?)

    abstract fun asBuilder(collection: Collection): Builder

    abstract fun finish(builder: Builder): Collection
}
