package controls

/** A panel whose action a click performs (app/dispatch/MediaClickListener's default kind). */
interface ActionPanel {
    fun performAction()
}
