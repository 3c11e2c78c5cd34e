package Lb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import gps.speedometer.gpsspeedometer.odometer.R

/**
 * What premium gives, shown inside the guide paywall. The "from" argument tells where it is shown
 * (1: the guide paywall).
 */
class GuideFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_guide_iap, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val from = arguments?.getInt("from", -1) ?: -1
        view.findViewById<TextView>(R.id.guide_iap_title)?.setText(
            if (from == 1) R.string.iap_guide_benefits_title else R.string.iap_premium_title
        )
    }
}
