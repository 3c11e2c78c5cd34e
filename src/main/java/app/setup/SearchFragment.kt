package app.setup

import android.widget.EditText
import androidx.fragment.app.Fragment

/** A screen with a search box: the clear button of [ClickHandler] empties it and resets the results. */
abstract class SearchFragment : Fragment() {
    abstract val searchInput: EditText?
    abstract fun resetSearch()
}
