package app.ui.handlers

/** Event names that carry the paywall plan: the plan, with [suffix] added for a first-run event. */
object StringUtils {
    @JvmStatic
    fun buildEventName(sku: String, prefix: String, suffix: String, first: Boolean): String =
        if (first) sku + suffix else sku
}
