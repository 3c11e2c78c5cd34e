/*
 * Describes a class-shaped serial structure whose element names are filled in one at a time by
 * addElement, while child descriptors, type parameters and the hash come from DispatchProvider
 * cases run lazily. Equality compares name, type parameters, element count and each element's
 * serial name and kind, so two separate instances can be equal. Name lookups see nothing until
 * every element is added, since the map is built only when the last one arrives.
 */
package app.serializers

import java.util.Arrays
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

open class GeneratedSerialDescriptor(
    final override val serialName: String,
    val generatedSerializer: GeneratedSerializer<*>?,
    final override val elementsCount: Int
) : SerialDescriptor, GeneratedDescriptorMarker {

    /** Index of the last element added through [addElement]. */
    var prop = -1
    /**
     * PUBLICATION mode lets several threads run the initializer at once but keeps the first result
     * that is stored.
     */
    val typeParamsLazy = lazy(LazyThreadSafetyMode.PUBLICATION, DispatchProviderB(this, 0))
    /**
     * Slots that addElement has not reached yet show this placeholder name.
     */
    val elementNames: Array<String> = Array(elementsCount) { "[UNINITIALIZED]" }
    val elementAnnotations: Array<List<Annotation>?> = arrayOfNulls(elementsCount)
    val elementOptional: BooleanArray = BooleanArray(elementsCount)
    val childSerializersLazy = lazy(LazyThreadSafetyMode.PUBLICATION, DispatchProviderA(this, 0))
    val hashCodeLazy = lazy(LazyThreadSafetyMode.PUBLICATION, DispatchProviderC(this, 0))
    var indexMap: Map<String, Int> = emptyMap()

    final override fun elementNameSet(): Set<String> = indexMap.keys
    /**
     * Unknown names, and every name before the last element is added, give -3.
     */
    final override fun getElementIndex(name: String): Int = indexMap[name] ?: -3
    final override fun getElementName(index: Int): String = elementNames[index]
    final override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index] ?: emptyList()
    final override val annotations: List<Annotation>
        get() = emptyList()
    override val kind: SerialKind
        get() = StructureKind.CLASS
    @Suppress("UNCHECKED_CAST")
    override fun getElementDescriptor(index: Int): SerialDescriptor {
        // Reading the lazy runs DispatchProviderA case 0 the first time; an index outside the
        // array throws.
        return (childSerializersLazy.value as Array<KSerializer<*>>)[index].descriptor
    }
    override fun hashCode(): Int {
        // The lazy caches the hash, so it is computed once per instance.
        return (hashCodeLazy.value) as Int
    }
    @Suppress("UNCHECKED_CAST")
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is GeneratedSerialDescriptor -> false
            serialName != other.serialName -> false
            // Type parameters are compared before the element count, which forces both
            // descriptors' lazies.
            !Arrays.equals(typeParamsLazy.value as Array<SerialDescriptor>, other.typeParamsLazy.value as Array<SerialDescriptor>) -> false
            elementsCount != other.elementsCount -> false
            else -> {
                val size = elementsCount
                var i = 0
                while (i < size) {
                    // Only the serial name and kind of each element are compared, not annotations
                    // or optional flags.
                    if (getElementDescriptor(i).serialName != other.getElementDescriptor(i).serialName ||
                        getElementDescriptor(i).kind != other.getElementDescriptor(i).kind
                    ) {
                        return false
                    }
                    i++
                }
                true
            }
        }
    }
    fun addElement(name: String, isOptional: Boolean) {
        // Each call takes the next slot, so calling more than elementsCount times runs past the
        // arrays and throws.
        val index = prop + 1
        prop = index
        elementNames[index] = name
        elementOptional[index] = isOptional
        elementAnnotations[index] = null
        // Once the last element is in, build the name-to-index lookup.
        if (index == elementsCount - 1) {
            val map = HashMap<String, Int>()
            for (i in elementNames.indices) {
                // A duplicate name keeps its later index, e.g. names [a, b, a] map a to 2.
                map[elementNames[i]] = i
            }
            indexMap = map
        }
    }
    override fun toString(): String = DescriptorSupport.describe(this)
}
