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

/** Size helpers of the views and popups. */
object DimensionUtils {
	/** [dp] in pixels of [context]'s screen, rounded. */
	@JvmStatic
	fun dpToPx(context: Context, dp: Float): Int = context.dpToPx(dp)

	/** Screen width in pixels in the current orientation. */
	@JvmStatic
	fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

	/** Screen height in pixels in the current orientation. */
	@JvmStatic
	fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
