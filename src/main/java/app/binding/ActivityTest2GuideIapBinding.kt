/*
 * Binds the guide paywall from its inflated root: seven views looked up by id with !!, so bind
 * fails at once with NullPointerException if the layout lacks any of them.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import gps.speedometer.gpsspeedometer.odometer.R

/** Views of the guide paywall layout. */
class ActivityTest2GuideIapBinding(
    val root: View,
    val tvTitle: TextView,
    val tvPrice: TextView,
    val btnContinue: TextView,
    val ivClose: ImageView,
    val tvPolicy: TextView,
    val tvAction: TextView,
    val tvLink: TextView,
) {
    companion object {
        /**
         * btn_continue is bound as a TextView, so any view class extending TextView, a Button
         * included, fits.
         */
        @JvmStatic
        fun bind(root: View) = ActivityTest2GuideIapBinding(
            root,
            root.findViewById<TextView>(R.id.tv_title)!!,
            root.findViewById<TextView>(R.id.tv_price)!!,
            root.findViewById<TextView>(R.id.btn_continue)!!,
            root.findViewById<ImageView>(R.id.iv_close)!!,
            root.findViewById<TextView>(R.id.tv_policy)!!,
            root.findViewById<TextView>(R.id.tv_action)!!,
            root.findViewById<TextView>(R.id.tv_link)!!,
        )
    }
}
