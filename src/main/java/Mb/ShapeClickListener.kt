package Mb

import android.view.View

/** Swallows clicks, so an overlay blocks the views under it. */
class ShapeClickListener : View.OnClickListener {
    override fun onClick(v: View?) = Unit
}
