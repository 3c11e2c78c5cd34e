/*
 * Builds the general settings section: four image-switch rows, a theme picker, a language row, an
 * accent-colored title and one more row. applySettings pushes a SettingsState into the switches
 * and repaints the theme swatches with the current accent. User input leaves through
 * onCheckedChanged, onLazyClick and the two click lambdas set in init, all as calls on one
 * OnGeneralSettingsItemClickListener.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.settings2.SettingsState
import extensions.click
import gps.speedometer.gpsspeedometer.odometer.R
import click.LazyClickListener
import app.support.ThemeColors

class SettingsGeneralView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), CompoundButton.OnCheckedChangeListener, LazyClickListener {

    private val firstSwitchItem: SettingsImageSwitchItemView
    private val secondSwitchItem: SettingsImageSwitchItemView
    private val thirdSwitchItem: SettingsImageSwitchItemView
    private val fourthSwitchItem: SettingsImageSwitchItemView
    private val themeView: SettingsThemeView
    private val accentTextView: TextView

    /**
     * Sole receiver of every event from this view; each call site uses ?. so events raised while
     * it is null are dropped, not queued.
     */
    var onGeneralSettingsItemClickListener: OnGeneralSettingsItemClickListener? = null

    interface OnGeneralSettingsItemClickListener {

        fun onLayoutClicked()
        fun onFirstSwitchToggled(isChecked: Boolean)
        fun onSecondSwitchToggled(isChecked: Boolean)
        fun onThirdSwitchToggled(isChecked: Boolean)
        fun onFourthSwitchToggled(isChecked: Boolean)
        fun onThemeChanged(theme: Int)
        fun onReserved()
    }

    init {
        // Inflating with this as root attaches the layout's views directly to this
        // ConstraintLayout, so the findViewById calls below only work after it; each !! throws if
        // an id is missing from the layout.
        LayoutInflater.from(context).inflate(R.layout.view_settings_general, this)

        firstSwitchItem = findViewById(R.id.item_first)!!
        secondSwitchItem = findViewById(R.id.item_second)!!
        thirdSwitchItem = findViewById(R.id.item_third)!!
        fourthSwitchItem = findViewById(R.id.item_fourth)!!
        themeView = findViewById(R.id.settingsThemeView)!!
        accentTextView = findViewById(R.id.accentTextView)!!

        val languageView = findViewById<SettingsLanguageView>(R.id.languageView)!!
        val reservedView = findViewById<SettingsCommonView>(R.id.itemView5)!!

        // The language row reports through this view's LazyClickListener side, whose onLazyClick
        // below calls onLayoutClicked.
        languageView.setOnClickListener(this)
        themeView.onThemeChangeListener =
            object : SettingsThemeView.ThemeChangeListener {
                // The position in the picker is dropped; only the theme value is passed on.
                override fun onThemeSelected(position: Int, theme: Int) {
                    onGeneralSettingsItemClickListener?.onThemeChanged(theme)
                }
            }

        reservedView.click { onGeneralSettingsItemClickListener?.onReserved() }
        // All four switches share this view as listener; onCheckedChanged tells them apart by
        // comparing the button with each row's switchView.
        firstSwitchItem.setOnCheckedChangeListener(this)
        secondSwitchItem.setOnCheckedChangeListener(this)
        thirdSwitchItem.setOnCheckedChangeListener(this)
        fourthSwitchItem.setOnCheckedChangeListener(this)
    }

    fun applySettings(settingsPreferences: SettingsState) {

        val keepScreenOn: Boolean = settingsPreferences.keepScreenOn
        firstSwitchItem.setCheckedState(isChecked = keepScreenOn)

        val showSpeedometer: Boolean = settingsPreferences.showSpeedometer
        secondSwitchItem.setCheckedState(isChecked = showSpeedometer)

        val showOdometer: Boolean = settingsPreferences.showOdometer
        thirdSwitchItem.setCheckedState(isChecked = showOdometer)

        val isFirstLaunch: Boolean = settingsPreferences.isFirstLaunch
        fourthSwitchItem.setCheckedState(isChecked = isFirstLaunch)

        val accentColor = ContextCompat.getColor(context, ThemeColors.accentColorRes())
        accentTextView.setTextColor(accentColor)
        val accentId = ThemeColors.accentColorRes()
        // A null preview drawable is left untinted; the tint resolves the accent through the theme
        // view's own context.
        themeView.themePreview.drawable
            ?.setTint(ContextCompat.getColor(themeView.context, accentId))
        val themeContainer = themeView.themeContainer
        // Marks each swatch whose color matches the accent as selected; the index wraps with %, so
        // with 3 children, themeColors [A, B] and accent B, child 2 is compared with A and only
        // child 1 is selected.
        for (index in 0 until themeContainer.childCount) {
            themeContainer.getChildAt(index).isSelected =
                themeView.themeColors.getOrNull(index % themeView.themeColors.size) == accentId
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only toggles whose button is pressed are forwarded, so isChecked writes from
        // applySettings, made without a press, do not echo back to the listener; a change from a
        // button matching no row is ignored.
        if (buttonView != null && buttonView.isPressed) {
            when (buttonView) {
                firstSwitchItem.switchView -> onGeneralSettingsItemClickListener?.onFirstSwitchToggled(
                    isChecked,
                )

                secondSwitchItem.switchView ->
                    onGeneralSettingsItemClickListener?.onSecondSwitchToggled(
                        isChecked,
                    )

                thirdSwitchItem.switchView -> onGeneralSettingsItemClickListener?.onThirdSwitchToggled(
                    isChecked,
                )

                fourthSwitchItem.switchView -> onGeneralSettingsItemClickListener
                    ?.onFourthSwitchToggled(isChecked)
            }
        }
    }

    override fun onLazyClick(v: View) {
        onGeneralSettingsItemClickListener?.onLayoutClicked()
    }
}
