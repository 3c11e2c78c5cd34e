package app.callbacks

/** App-bar back actions; kind 0: the place picker (a SearchHistoryFragment) goes back. */
class LocationDatabaseHelper(private val target: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (target as SearchHistoryFragment).activity?.onBackPressed()
        }
    }
}
