/*
 * Shows the name of the saved language in the settings list. It is read once when the view is
 * constructed, so a later language change is not shown until the view is rebuilt.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import gps.speedometer.gpsspeedometer.odometer.R
import app.locale.LanguageLoader
import app.locale.Languages

class SettingsLanguageView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_settings_language, this)
        val textView = findViewById<TextView>(R.id.languageTextView)!!
        val context = getContext()
        val languageIndex = LanguageLoader.loadSavedLanguage(context)
        val languageName =
            if (languageIndex >= 0 && languageIndex < Languages.selectedLanguages.size) {
                Languages.selectedLanguages[languageIndex].name
            } else {
                context.getString(R.string.default_language)
            }
        textView.text = languageName
    }
}
