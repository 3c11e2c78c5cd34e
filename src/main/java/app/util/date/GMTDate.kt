/*
 * Holds a date and time of day broken into fields, alongside its millisecond timestamp, and
 * serializes it as a structure of nine elements. GMTDateSerializer writes the fields in a fixed
 * index order and reads them back in any order, checking that every one was present. The two enum
 * fields use serializers kept in the companion's lazyChildSerializers array, which
 * LazyServiceFactory and LazyValueFactory build on first use. Ordering compares timestamps alone,
 * while equality and hashing cover all nine fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util.date

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

class GMTDate(
    val seconds: Int,
    val minutes: Int,
    val hours: Int,
    val dayOfWeek: WeekDay,
    val dayOfMonth: Int,
    val dayOfYear: Int,
    val month: Month,
    val year: Int,
    val timestamp: Long
) : Comparable<GMTDate> {

    /**
     * Two dates with the same timestamp compare as 0 even if another field differs.
     */
    override fun compareTo(other: GMTDate): Int = timestamp.compareTo(other.timestamp)

    /**
     * This is one shared instance, and it keeps no per-call state because deserialize holds
     * everything in locals.
     */
    @OptIn(InternalSerializationApi::class)
    @Suppress("SpellCheckingInspection")
    object GMTDateSerializer : GeneratedSerializer<GMTDate> {

        // The serial name and the order of the addElement calls define the format, so index n here
        // must be the index used for that field in serialize, deserialize and childSerializers.
        // The false flag marks every element as required.
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("io.ktor.util.date.GMTDate", this, 9).apply {
                addElement("seconds", false)
                addElement("minutes", false)
                addElement("hours", false)
                addElement("dayOfWeek", false)
                addElement("dayOfMonth", false)
                addElement("dayOfYear", false)
                addElement("month", false)
                addElement("year", false)
                addElement("timestamp", false)
            }

        // These are returned in descriptor index order. Entries 3 and 6 come from the lazy array,
        // which has non-null entries only at those two indices.
        override fun childSerializers(): Array<KSerializer<*>> {
            val intSerializer = Int.serializer()
            return arrayOf<KSerializer<*>>(
                intSerializer,
                intSerializer,
                intSerializer,
                lazyChildSerializers[3]!!.value,
                intSerializer,
                intSerializer,
                lazyChildSerializers[6]!!.value,
                intSerializer,
                Long.serializer()
            )
        }

        override fun deserialize(decoder: Decoder): GMTDate {
            // Bit i of seen records that element i was read: for example, seconds sets 0x1 and
            // timestamp sets 0x100.
            var seen = 0
            // These are placeholders, returned only after the bit check proves each field was
            // decoded.
            var seconds = 0
            var minutes = 0
            var hours = 0
            var dayOfWeek: WeekDay? = null
            var dayOfMonth = 0
            var dayOfYear = 0
            var month: Month? = null
            var year = 0
            var timestamp = 0L
            with(decoder.beginStructure(descriptor)) {
                while (true) {
                    // Formats may deliver elements in any order, so the loop dispatches on the
                    // index until DECODE_DONE.
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            seconds = decodeIntElement(descriptor, index)
                            seen = seen or 0x1
                        }
                        1 -> {
                            minutes = decodeIntElement(descriptor, index)
                            seen = seen or 0x2
                        }
                        2 -> {
                            hours = decodeIntElement(descriptor, index)
                            seen = seen or 0x4
                        }
                        3 -> {
                            // The current value is passed in as the previous value for the decoder
                            // to use.
                            dayOfWeek = decodeSerializableElement(
                                descriptor, index, lazyChildSerializers[3]!!.value,
                                dayOfWeek
                            ) as WeekDay?
                            seen = seen or 0x8
                        }

                        4 -> {
                            dayOfMonth = decodeIntElement(descriptor, index)
                            seen = seen or 0x10
                        }
                        5 -> {
                            dayOfYear = decodeIntElement(descriptor, index)
                            seen = seen or 0x20
                        }
                        6 -> {
                            month = decodeSerializableElement(
                                descriptor, index, lazyChildSerializers[6]!!.value,
                                month
                            ) as Month?
                            seen = seen or 0x40
                        }
                        7 -> {
                            year = decodeIntElement(descriptor, index)
                            seen = seen or 0x80
                        }
                        8 -> {
                            timestamp = decodeLongElement(descriptor, index)
                            seen = seen or 0x100
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(descriptor)
            }
            // All nine fields are required
            if (511 != (seen and 0x1ff)) {
                // 511 is 0x1ff, the nine low bits. A date missing only its timestamp leaves seen
                // at 0xff (255), and the library then reports which elements are absent.
                throwMissingFieldException(seen, 511, descriptor)
            }
            // Bits 0x8 and 0x40, checked above, confirm that dayOfWeek and month were decoded.
            return GMTDate(seconds, minutes, hours, dayOfWeek!!, dayOfMonth, dayOfYear, month!!, year, timestamp)
        }

        // Writes all nine elements in index order and skips none, matching the required flags in
        // the descriptor.
        override fun serialize(encoder: Encoder, value: GMTDate) {
            with(encoder.beginStructure(descriptor)) {
                encodeIntElement(descriptor, 0, value.seconds)
                encodeIntElement(descriptor, 1, value.minutes)
                encodeIntElement(descriptor, 2, value.hours)
                encodeSerializableElement(descriptor, 3, lazyChildSerializers[3]!!.value, value.dayOfWeek)
                encodeIntElement(descriptor, 4, value.dayOfMonth)
                encodeIntElement(descriptor, 5, value.dayOfYear)
                encodeSerializableElement(descriptor, 6, lazyChildSerializers[6]!!.value, value.month)
                encodeIntElement(descriptor, 7, value.year)
                encodeLongElement(descriptor, 8, value.timestamp)
                endStructure(descriptor)
            }
        }
    }

    /**
     * Two dates are equal only when all nine fields match, including the timestamp.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GMTDate) return false
        if (seconds != other.seconds) return false
        if (minutes != other.minutes) return false
        if (hours != other.hours) return false
        if (dayOfWeek != other.dayOfWeek) return false
        if (dayOfMonth != other.dayOfMonth) return false
        if (dayOfYear != other.dayOfYear) return false
        if (month != other.month) return false
        if (year != other.year) return false
        if (timestamp != other.timestamp) return false
        return true
    }

    /**
     * Folds the same nine fields in the same order as equals, using the usual 31 multiplier, so
     * equal dates hash alike.
     */
    override fun hashCode(): Int {
        var result: Int = seconds.hashCode()
        result = 31 * result + minutes.hashCode()
        result = 31 * result + hours.hashCode()
        result = 31 * result + dayOfWeek.hashCode()
        result = 31 * result + dayOfMonth.hashCode()
        result = 31 * result + dayOfYear.hashCode()
        result = 31 * result + month.hashCode()
        result = 31 * result + year.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "GMTDate(seconds=$seconds, minutes=$minutes, hours=$hours, dayOfWeek=$dayOfWeek, " +
                "dayOfMonth=$dayOfMonth, dayOfYear=$dayOfYear, month=$month, year=$year, timestamp=$timestamp)"
    }

    companion object {
        // Enum serializers for dayOfWeek (index 3) and month (index 6), created on first use
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val lazyChildSerializers: Array<Lazy<KSerializer<Any?>>?> = arrayOf(
            null,
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION, LazyServiceFactory(0)) as Lazy<KSerializer<Any?>>,
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION, LazyValueFactory(0)) as Lazy<KSerializer<Any?>>,
            null,
            null
        )

        /**
         * Creates and discards a date for timestamp 0 when the companion is initialized, which
         * also initializes GmtDates.
         */
        init {
            GmtDates.toGmtDate(0)
        }

        /**
         * Every call returns the same serializer object.
         */
        fun serializer(): KSerializer<GMTDate> = GMTDateSerializer
    }
}
