/*
 * Builds the support-us settings block by inflating its layout, finding five clickable rows and a
 * title, and registering itself as the click listener of all five. Clicks arrive in onLazyClick,
 * which matches the clicked view by reference and calls the matching SupportUsItemClickListener
 * method. The donate row's visibility is set once, at construction, from the current locale, and
 * is not re-evaluated afterwards.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import gps.speedometer.gpsspeedometer.odometer.R
import app.locale.Languages
import app.locale.LocaleUtils
import click.LazyClickListener

class SettingsSupportUsView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs),
    LazyClickListener {

    /**
     * Assigned by the host after construction; with no listener set, row clicks do nothing.
     */
    var onSupportUsItemClickListener: SupportUsItemClickListener? = null

    val donateItem: View
    val shareItem: View
    val feedbackItem: View
    val rateItem: View
    val titleText: TextView
    val contactItem: View

    init {
        LayoutInflater.from(context).inflate(R.layout.settings_supportus_view, this)
        donateItem = findViewById(R.id.donateItem)!!
        shareItem = findViewById(R.id.shareItem)!!
        feedbackItem = findViewById(R.id.feedbackItem)!!
        rateItem = findViewById(R.id.rateItem)!!
        titleText = findViewById(R.id.titleText)!!
        contactItem = findViewById(R.id.contactItem)!!
        donateItem.setOnClickListener(this)
        shareItem.setOnClickListener(this)
        feedbackItem.setOnClickListener(this)
        rateItem.setOnClickListener(this)
        contactItem.setOnClickListener(this)
        // The donate item is hidden for one specific language
        if (LocaleUtils.normalizeLanguageCode(Languages.currentLocale) == Languages.indonesian.code) {
            donateItem.visibility = View.GONE
        } else {
            donateItem.visibility = View.VISIBLE
        }
    }

    // --- onLazyClick ---
    override fun onLazyClick(v: View) {
        // A view that is not one of the five rows matches no branch and is ignored.
        when (v) {
            donateItem -> {
                onSupportUsItemClickListener?.onDonateClicked()
            }
            shareItem -> {
                onSupportUsItemClickListener?.onShareClicked()
            }
            feedbackItem -> {
                onSupportUsItemClickListener?.onFeedbackClicked()
            }
            rateItem -> {
                onSupportUsItemClickListener?.onRateClicked()
            }
            contactItem -> {
                onSupportUsItemClickListener?.onContactClicked()
            }
        }
    }

    // --- SupportUsItemClickListener interface ---
    interface SupportUsItemClickListener {
        fun onContactClicked()
        fun onFeedbackClicked()
        fun onShareClicked()
        fun onRateClicked()
        fun onDonateClicked()
    }
}
