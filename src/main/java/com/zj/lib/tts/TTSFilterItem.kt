/*
 * Pairs a name with a list of language strings, and @Keep shields the class from code shrinking.
 */
package com.zj.lib.tts

import androidx.annotation.Keep

@Keep
data class TTSFilterItem(val name: String, val languages: List<String>)
