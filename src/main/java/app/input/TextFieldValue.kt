/*
 * An immutable value pairing annotated text with a selection packed in a Long, start in the upper
 * 32 bits and end in the lower 32. Both ends are clamped into the text when the value is built.
 * Equality and hashing combine text, selection and composition, and toString prints the selection
 * through TextRange.
 */
package app.input

import hashing.HashMixer
import saving.Savers
import text.AnnotatedText
import text.TextRange
import textselection.RangeCodec

class TextFieldValue(
    val text: AnnotatedText,
    selection: Long,
) {

    // Both ends of the packed selection are clamped into the text's bounds.
    val selection: Long = run {
        val length = text.text.length
        val start = (selection shr 32).toInt()
        val coercedStart = start.coerceIn(0, length)
        // Example: text length 5 with start 2 and end 9 clamps the end to 5 and repacks the pair
        // as (2, 5). A selection already in range is kept unchanged.
        val end = (selection and 0xffffffffL).toInt()
        val coercedEnd = end.coerceIn(0, length)
        if (coercedStart != start || coercedEnd != end) RangeCodec.pack(coercedStart, coercedEnd) else selection
    }
    /**
     * Always null here, so composition never makes two values differ in equals or hashCode.
     */
    val composition: TextRange? = null

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        else -> other is TextFieldValue && selection == other.selection && composition == other.composition && text == other.text
    }

    override fun hashCode() =
        HashMixer.mix(text.hashCode() * 31, 31, selection) + (if (composition != null) 0L.hashCode() else 0)

    override fun toString() = "TextFieldValue(text='$text', selection=${TextRange.describe(selection)}, composition=$composition)"

    companion object {
        init {
            // Loads the default saver together with this class.
            val saver = Savers.defaultSaver
        }
    }
}
