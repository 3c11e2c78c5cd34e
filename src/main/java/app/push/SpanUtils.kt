/*
 * Holds a compact open hash table whose buckets live in a byte, short or int array chosen by size.
 * Chains are threaded through a links array that packs hash bits above the mask and the next entry
 * below it. allocateTable makes the bucket array, readTable and writeTable access it without
 * regard to its type, and removeEntry unlinks one entry. The rest builds Android spans, either
 * color and typeface on every keyword match or color and strikethrough on the first <b>…</b> pair.
 * There is also a suspend helper that runs a cause handler and keeps the original throwable.
 */
package app.push

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import app.support.TypefaceSpan
import com.inmobi.media.CauseHandler
import flow.Collector
import hashing.HashUtils
import objects.ObjectUtils
import strings.StringHelper

object SpanUtils {
    var lastSyncTime = 0L
    var pendingCount = 0
    var failureCount = 0
    fun readTable(i: Int, o: Any?): Int {
        // Byte and short values are masked to unsigned, so a ByteArray bucket can hold 0–255.
        return if (o is ByteArray) {
            (o[i].toInt() and 255)
        } else if (o is ShortArray) {
            (o[i].toInt() and 65535)
        } else {
            (o as IntArray)[i]
        }
    }
    fun writeTable(i: Int, value: Int, o: Any?) {
        when (o) {
            is ByteArray -> o[i] = value.toByte()
            is ShortArray -> o[i] = value.toShort()
            else -> (o as IntArray)[i] = value
        }
    }
    /**
     * Takes the bits of i1 where i2 has ones and the bits of i where it has zeros; for example,
     * mergeBits(0xA3, 0x05, 0x0F) gives 0xA5.
     */
    fun mergeBits(i: Int, i1: Int, i2: Int) = (i and (i2 xor -1)) or (i1 and i2)
    /**
     * Buckets and link targets store entry index + 1, so 0 marks an empty bucket or the end of a
     * chain. A null values array matches by key alone. The result is the unlinked index or -1, and
     * keys and values are left as they are.
     */
    fun removeEntry(key: Any?, value: Any?, mask: Int, hashTable: Any?, links: IntArray, keys: Array<Any?>, values: Array<Any?>?): Int {
        val hash: Int = HashUtils.spreadHash(key)
        val tableIndex = hash and mask
        val mappedIndex: Int = readTable(tableIndex, hashTable)
        if (mappedIndex == 0) return -1 // 0 means unmapped
        val hashPrefix = mask.inv()
        // Comparing the high hash bits stored in the link first skips most equals calls on entries
        // that cannot match.
        val hashCode = hash and hashPrefix
        var last = -1
        var index = mappedIndex
        do {
            // Converts the 1-based stored reference to a 0-based array index.
            --index
            val entry = links[index]
            if ((entry and hashPrefix) == hashCode && ObjectUtils.equal(key, keys[index])
                && (values == null || ObjectUtils.equal(value, values[index]))
            ) {
                // found!
                val nextIndex = entry and mask
                if (last == -1) {
                    // we need to update the root link
                    writeTable(tableIndex, nextIndex, hashTable)
                } else {
                    // we need to update the link pointer of the last entry in the chain
                    links[last] = mergeBits(links[last], nextIndex, mask)
                }
                return index
            }
            val nextIndex = entry and mask

            // proceed to the next entry in the chain, if there is one
            if (nextIndex != 0) {
                last = index
                index = nextIndex
            } else {
                return -1
            }
        } while (true)
    }
    /**
     * If the handler throws something other than the cause, the cause is attached as suppressed.
     * Same-instance or null causes are rethrown directly, because a throwable cannot suppress
     * itself.
     */
    suspend fun Collector.callWithRecovery(handler: CauseHandler, e: Throwable?) {
        try {
            handler(this, e)
        } catch (e2: Throwable) {
            if (e == null || e === e2) {
                throw e2
            }
            e2.addSuppressed(e)
            throw e2
        }
    }

    fun allocateTable(i: Int): Any {
        // A size of 256 gives a ByteArray, 512 a ShortArray, and 131072 an IntArray; 0, 1, 3 or
        // anything above 2^30 is rejected.
        if (i < 2 || i > 1073741824 || i.takeHighestOneBit() != i) {
            throw IllegalArgumentException(StringHelper.join(i, "must be power of 2 between 2^1 and 2^30: "))
        }
        return if (i <= 0x100) ByteArray(i) else if (i <= 0x10000) ShortArray(i) else IntArray(i)
    }

    fun SpannableString.applySpans(start: Int, end: Int, color: Int? = null, strikeThrough: Boolean = false, typeface: Typeface? = null) {
        // Out-of-range or empty ranges are ignored silently. INCLUSIVE_INCLUSIVE makes each span
        // grow over text inserted at either edge.
        if (start >= 0 && end <= length && start < end) {
            color?.let { setSpan(ForegroundColorSpan(it), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE) }
            if (strikeThrough) setSpan(StrikethroughSpan(), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            typeface?.let { setSpan(TypefaceSpan(it), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE) }
        }
    }

    fun String.highlightKeywords(
        keywords: List<String>, color: Int? = null,
        typeface: Typeface? = null
    ): CharSequence {
        val string = toString()
        val spannableString = SpannableString(string)
        // With no keywords the receiver is returned as is. Otherwise a SpannableString is returned
        // even when nothing matched.
        if (keywords.isNotEmpty()) {
            try {
                keywords.forEach { keyword ->
                    if (keyword.isNotEmpty()) {
                        var index = string.indexOf(keyword)
                        while (index != -1) {
                            spannableString.applySpans(index, index + keyword.length, color, typeface = typeface)
                            // The search moves on by one character, so overlapping matches get
                            // spans too: "aa" in "aaa" is spanned at 0 and at 1.
                            index = string.indexOf(keyword, index + 1)
                        }
                    }
                }
            } catch (e: Throwable) {
                // Any failure is printed, and the spans applied before it are still returned.
                e.printStackTrace()
            }
            return spannableString
        }
        return this
    }

    fun highlightBold(flag: Int, color: Int?, s: String): CharSequence {
        var span = color
        // Bit 1 drops the color. When bit 4 is clear, keepBoldTag is true and becomes the
        // strikethrough argument.
        val noSpan = (flag and 1) != 0
        if (noSpan) span = null
        val keepBoldTag = (flag and 4) == 0
        val string = s.toString()
        if (string.contains("<b>") && string.contains("</b>")) {
            try {
                val start = string.indexOf("<b>")
                var end = string.indexOf("</b>")
                if (start != -1 && end != -1 && start < end) {
                    val replaced = string.replace("<b>", "").replace("</b>", "")
                    // Removing "<b>" moves the closing tag three characters left. For
                    // "a<b>xy</b>", start 1 and end 6 become a span of 1..3 over "xy" in "axy".
                    end -= 3
                    val spannableString = SpannableString(replaced)
                    spannableString.applySpans(start, end, span, keepBoldTag)
                    return spannableString
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // Returns the input unchanged when the tags are missing, out of order, or the spanning
        // throws.
        return s
    }
}
