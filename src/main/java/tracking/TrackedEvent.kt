package tracking

/** A paywall event: [callback] logs [name], and [attach] logs it again with a label ("name_label"). */
class TrackedEvent(val name: String, val callback: (String) -> Unit) {
    fun attach(label: String) = callback("${name}_$label")
}
