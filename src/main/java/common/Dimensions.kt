package common

import android.content.res.Resources

/** This many dp in pixels of the device screen. */
val Number.dp: Float
    get() = toFloat() * Resources.getSystem().displayMetrics.density

/** Scaled pixels of this many sp, as whole pixels. */
val Number.sp: Int
    get() = (toFloat() * Resources.getSystem().displayMetrics.scaledDensity).toInt()
