/*
 * Performs a deferred UI step by type: 0 hands off to l1_2.b, and any other value changes the
 * gravity of the dialog's divider.
 */
package app.dispatch

import android.view.Gravity
import android.widget.LinearLayout
import app.binding.DialogPermissionBottomBinding
import com.inmobi.media.l1_2

class LayoutGravityRunnable(val target: Any?, val type: Int) : Runnable {

	override fun run() {
		val target = this.target
		when (type) {
			0 -> l1_2.b(target as l1_2)
			else -> {
				val this_ = target as DialogPermissionBottomBinding
				val layoutParams = (this_.dividerView.layoutParams as LinearLayout.LayoutParams).apply {
					gravity = Gravity.CENTER_VERTICAL or Gravity.TOP
				}
				// The params object is assigned back so the view receives the changed gravity; the
				// cast requires the divider's params to be LinearLayout params.
				this_.dividerView.layoutParams = layoutParams
			}
		}
	}
}
