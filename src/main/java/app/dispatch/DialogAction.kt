/*
 * A Function1 chosen by type: 0 forwards a gi to t7_2.a. Any other value sets icon -1 and a fixed
 * title on the given DialogBuilder and returns Unit.
 */
package app.dispatch

import com.inmobi.media.gi
import com.inmobi.media.t7_2
import dialogs.DialogBuilder

class DialogAction(@JvmField val type: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (type) {
            0 -> t7_2.a(p1 as gi)
            else -> {
                val builder = p1 as DialogBuilder
                builder.setIcon(-1)
                builder.setTitle("\u8bf7\u5148\u8bbe\u7f6e\u5bfc\u822a\u76ee\u6807\u4f4d\u7f6e")
                Unit
            }
        }
    }
}
