package app.ui4

import android.content.Context
import android.content.res.Configuration

fun Context.dpToPx(dp: Float): Int {
	val metrics = resources.displayMetrics
	val px = dp * metrics.density
	return (px + 0.5f).toInt()
}

fun Context.getHeightForOrientation(): Int {
	val r = resources
	val hp = r.displayMetrics.heightPixels
	val wp = r.displayMetrics.widthPixels
	return if (r.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) hp else wp
}

fun Context.getWidthForOrientation(): Int {
	val r = resources
	val hp = r.displayMetrics.heightPixels
	val wp = r.displayMetrics.widthPixels
	return if (r.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) wp else hp
}
