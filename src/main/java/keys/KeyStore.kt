package keys

/** A key and the text shown for it. */
data class KeyEntry(val key: String, val value: String)

/** The entry set last (after a purchase: "*" with the thank-you hint). */
object KeyStore {
    @JvmStatic
    var current: KeyEntry? = null
}
