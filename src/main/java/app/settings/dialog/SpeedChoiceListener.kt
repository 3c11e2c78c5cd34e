package app.settings.dialog

/** A gauge-maximum choice was tapped: its [position] in the list and its [value]. */
fun interface SpeedChoiceListener {
    fun onSelect(position: Int, value: Int)
}
