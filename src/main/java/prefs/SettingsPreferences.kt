package prefs

import android.content.Context

/** The settings as one page sees them; the map page only creates it (its values come through AppSettings). */
class SettingsPreferences(val context: Context)
