package controls

import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A panel whose action a click performs (app/dispatch/MediaClickListener's default kind, callbacks2.ViewActionHandler kind 2). */
interface ActionPanel : LifecycleOwner {
    fun performAction()

    /** The click's coroutine block, launched in the panel's lifecycle scope. */
    class ClickCoroutine(private val panel: ActionPanel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) = panel.performAction()
    }
}
