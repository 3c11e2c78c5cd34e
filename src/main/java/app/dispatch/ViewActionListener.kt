/*
 * Handles a view action by type: 0 forwards to xa_2.a, and any other value runs the click action
 * before dismissing the permission dialog.
 */
package app.dispatch

import callback.ClickAction
import com.inmobi.media.Hf
import com.inmobi.media.gi
import com.inmobi.media.xa_2
import permission.ui.PermissionDialog

class ViewActionListener(val type: Int, val action: Any?, val owner: Any?) : (Any?) -> Any? {

	public override operator fun invoke(it: Any?): Any? {
		return when (type) {
			0 -> {
				xa_2.a(action as xa_2, owner as Hf, it as gi)
			}

			else -> {
				(action as ClickAction).invoke()
				(owner as PermissionDialog).dismiss()
				Unit
			}
		}
	}
}
