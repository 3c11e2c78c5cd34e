package viewutils

import android.widget.TextView
import app.common.TextViewUtils

/** Text in the theme colour while pressed (a pressable text such as the map picker's address). */
fun TextView.applyStyle() = TextViewUtils.applyPressedStyle(this)
