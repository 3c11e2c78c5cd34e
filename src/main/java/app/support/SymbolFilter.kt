/*
 * Input filter that removes slashes, backslashes, several symbols and line breaks from typed or
 * pasted text.
 */
package app.support

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class SymbolFilter : InputFilter {
    companion object {
        private val pattern = Pattern.compile("[/\\\\@$%^&+=|<>{}\r\n]")
    }
    
    /**
     * Returning null keeps the insertion unchanged, which includes deletions with an empty source.
     * Otherwise the allowed characters from start until end are rebuilt, so pasting "a@b" inserts
     * "ab" and an all-symbol paste inserts nothing.
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        if (source.length == 0) return null
        
        return if (pattern.matcher(source).find()) {
            val result = StringBuilder(end - start)
            for (i in start until end) {
                val char = source[i]
                if (!pattern.matcher(char.toString()).matches()) {
                    result.append(char)
                }
            }
            if (result.isEmpty()) "" else result
        } else {
            null
        }
    }
}
