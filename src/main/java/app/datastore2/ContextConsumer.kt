/*
 * A context-to-list function that ignores its context and always returns an empty list.
 */
package app.datastore2

import android.content.Context

object ContextConsumer : (Context) -> List<Any> {

    override fun invoke(p1: Context) = emptyList<Any>()
}
