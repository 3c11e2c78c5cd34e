/*
 * Turns an (owner, id) lookup into a property getter that always passes one fixed id and casts the
 * result to View.
 */
package app.ui4

import android.view.View
import kotlin.reflect.KProperty

class ViewByIdWrapper(private val block: (Any?, Int) -> Any?) : (Any?, KProperty<*>) -> View? {
	override fun invoke(thisRef: Any?, property: KProperty<*>): View? {
		val viewId = 2131297868
		return block(thisRef, viewId) as View?
	}
}
