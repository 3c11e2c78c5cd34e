/*
 * Routes a view click to one handler chosen by type, casting target to the class that branch
 * expects, so a target of the wrong class throws ClassCastException.
 */
package app.dispatch

import android.content.Context
import android.view.View
import browser.LinkOpener
import com.bytedance.sdk.openadsdk.common.fax
import com.inmobi.media.M3_2
import com.inmobi.media.Xg
import com.my.target.C_2
import com.my.target.r_2
import overlay.ChocoHost

class ClickHandler2(val target: Any?, val type: Int) : View.OnClickListener {

	override fun onClick(it: View) {
		val target = this.target
		when (type) {
			0 -> M3_2.a(target as M3_2, it)
			1 -> Xg.d(target as Function1<View, Unit>, it)
			2 -> {
				val link = target as r_2
				val context: Context = it.context
				val b1: C_2? = link.b
				// Without a C_2 on the link, the click opens link.d through LinkOpener; if d is
				// also null, the click does nothing.
				if (b1 == null) {
					val d = link.d
					if (d != null) {
						LinkOpener.open(d, null, null, null, context)
					}
				} else if (!b1.d()) {
					b1.b(context)
				}
			}
			3 -> fax.d(target as fax, it)
			else -> {
				// Every type other than 0 to 3, negatives included, ends here and disables the
				// host's choco.
				val choco = (target as ChocoHost).choco
				choco.setEnabled(false)
			}
		}
	}
}
