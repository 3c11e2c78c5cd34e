package app.toast

import android.graphics.Typeface

/** Text of a toast with the face and colour it asks for. */
data class ToastData(val text: CharSequence, val typeface: Typeface?, val color: Int)
