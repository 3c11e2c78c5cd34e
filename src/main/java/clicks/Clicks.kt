package clicks

import android.view.View
import app.permission.LatLngParser

/** Runs [action] with the view on each click of [view]. */
fun bindClick(action: (View) -> Any?, view: View) = LatLngParser.setClickListener(action, view)
