/*
 * Provides a SampleStream that is always ready and gives a fixed read result, plus static string,
 * list, URI, editor-hint and flow helpers that share no state. The ASCII case helpers leave
 * non-ASCII characters as they are and return the input instance when nothing changes.
 */
package app.ui6

import adrequest.AdRequestConfig
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import exodecoder.DecoderInputBuffer
import exoplayer.FormatHolder
import exosource.SampleStream
import exoutil.Util
import kotlinx.coroutines.flow.FlowCollector
import flowinternal.AbortFlowException
import lists.ListAccess
import predicate.Predicate
import java.util.Locale

class TextUtil : SampleStream {
    public override fun maybeThrowError() {}

    public override fun isReady(): Boolean {
        return true
    }

    /**
     * Every call ignores formatHolder and readFlags, sets buffer.flags to 4 and returns -4, so
     * each read ends the same way whatever the input.
     */
    public override fun readData(formatHolder: FormatHolder, buffer: DecoderInputBuffer, readFlags: Int): Int {
        buffer.flags = 4
        return -4
    }

    public override fun skipData(positionUs: Long): Int {
        return 0
    }

    companion object {
        @JvmStatic
        public fun equalsIgnoreCaseAscii(first: String, second: String): Boolean {
            var charAt: Char
            var charAt2: Char
            val length = first.length
            if (first === second) {
                return true
            }
            if (length != second.length) {
                return false
            }
            for (i in 0 until length) {
                charAt = first[i]
                charAt2 = second[i]
                if (charAt != charAt2) {
                    // Characters that differ still match when OR-ing bit 32 maps both to the same
                    // letter a–z: 'A' (65) | 32 = 97 = 'a' | 32. Non-letters such as '@' (64)
                    // become 96, fall below 97 and fail.
                    val lowered = charAt.toInt() or 32
                    if (lowered - 97 < 0 || lowered - 97 >= 26 || (lowered - 97) != ((charAt2.toInt() or 32) - 97)) {
                        return false
                    }
                }
            }
            return true
        }

        @JvmStatic
        public fun lastElement(iterable: Iterable<*>): Any? {
            // A List is read from its end directly, and an empty one throws
            // NoSuchElementException. Other iterables are walked to their last element, and an
            // empty iterator fails on the first next().
            if (iterable is List<*>) {
                val list = iterable
                if (list.isEmpty()) {
                    throw NoSuchElementException()
                }
                return ListAccess.getFromEnd(1, list)
            }
            val it = iterable.iterator()
            var next: Any?
            do {
                next = it.next()
            } while (it.hasNext())
            return next
        }

        @JvmStatic
        fun findMatchingItem(requestId: String?, order: String?, configs: ArrayList<AdRequestConfig>): AdRequestConfig? {
            // The first config in list order whose requestId equals requestId wins, and a config
            // with a null requestId throws through !!. Two empty orders match. Two non-empty
            // orders match when they are equal or when the config's order is "n". One empty and
            // one non-empty order never match.
            for (adRequestConfig in configs) {
                if (adRequestConfig.requestId!!.equals(requestId)) {
                    if (TextUtils.isEmpty(order) && TextUtils.isEmpty(adRequestConfig.order)) {
                        return adRequestConfig
                    }
                    if (!(TextUtils.isEmpty(order) || TextUtils.isEmpty(adRequestConfig.order))) {
                        if (order.equals(adRequestConfig.order) || "n".equals(adRequestConfig.order)) {
                            return adRequestConfig
                        }
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun isMediaUri(uri: Uri?): Boolean {
            return uri != null && "content" == uri.getScheme() && "media" == uri.getAuthority()
        }

        @JvmStatic
        fun setHintFromParent(inputConnection: InputConnection?, editorInfo: EditorInfo, textView: TextView) {
            // Does nothing without an input connection or when a hint is already set. Otherwise
            // the nearest ancestor View that implements HintProvider supplies the hint.
            if (!(inputConnection == null || editorInfo.hintText != null)) {
                var parent = textView.getParent()
                while (parent is View) {
                    if (parent is HintProvider) {
                        editorInfo.hintText = (parent as HintProvider).hint()
                        return
                    }
                    parent = parent.getParent()
                }
            }
        }

        @JvmStatic
        fun toRgbaString(color: Int): String {
            val sdkInt = Util.SDK_INT
            // Locale.US keeps the decimal point a dot. For 0x80FF0000 this gives
            // "rgba(255,0,0,0.502)", since alpha is 128/255.
            return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", Integer.valueOf(Color.red(color)), Integer.valueOf(Color.green(color)), Integer.valueOf(Color.blue(color)), Color.alpha(color) / 255.0)
        }

        @JvmStatic
        fun toLowerCaseAscii(str: String): String {
            val length = str.length
            var i = 0
            while (i < length) {
                // The string is copied only once the first uppercase ASCII letter is found, and
                // conversion resumes from that index. XOR 32 flips the case bit, so 'A' (65)
                // becomes 'a' (97).
                if (str.get(i) >= 'A' && str.get(i) <= 'Z') {
                    val charArray = str.toCharArray()
                    while (i < length) {
                        var c = charArray[i]
                        if (c >= 'A' && c <= 'Z') {
                            c = (c.code xor 32).toChar()
                            charArray[i] = c
                        }
                        i++
                    }
                    return String(charArray)
                }
                i++
            }
            return str
        }

        @JvmStatic
        fun removeInRange(list: MutableList<*>, predicate: Predicate<Any?>, from: Int, to: Int) {
            // Walks down from the end so removals do not shift indices still to be visited.
            // Elements after to are removed only if the predicate accepts them, and then every
            // index from to-1 down to from is removed.
            for (index in list.size - 1 downTo to + 1) {
                if (predicate.apply(list.get(index))) {
                    list.removeAt(index)
                }
            }
            for (index in to - 1 downTo from) {
                list.removeAt(index)
            }
        }

        @JvmStatic
        fun toUpperCaseAscii(str: String): String {
            val length = str.length
            var i = 0
            while (i < length) {
                // Mirrors toLowerCaseAscii: 'a' (97) XOR 32 gives 'A' (65), and a string without
                // lowercase ASCII letters comes back as the same instance.
                if (str.get(i) >= 'a' && str.get(i) <= 'z') {
                    val charArray = str.toCharArray()
                    while (i < length) {
                        var c = charArray[i]
                        if (c >= 'a' && c <= 'z') {
                            c = (c.code xor 32).toChar()
                            charArray[i] = c
                        }
                        i++
                    }
                    return String(charArray)
                }
                i++
            }
            return str
        }

        @JvmStatic
        public suspend fun collectWithContinuation(flowCollector: FlowCollector<Any?>, value: Any?, owner: Any?): Nothing {
            // After the value is emitted, the function always throws AbortFlowException carrying
            // owner, which is why it returns Nothing.
            flowCollector.emit(value)
            throw AbortFlowException(owner)
        }
    }
}
