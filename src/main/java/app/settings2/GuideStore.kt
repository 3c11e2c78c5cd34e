/*
 * Keeps flags for which guides have been shown, plus the string isGuideNewUser. All of them are
 * made with PreferenceModel factories bound to this object, under the store name "guide_store".
 */
package app.settings2

import storage.PreferenceModel
import storage.TypedPreferenceModel

internal object GuideStore : TypedPreferenceModel<GuideStore>() {
    override val storeName: String get() = "guide_store"

    /**
     * The key string is "showedUSerGuide", with a capital S, unlike the property name. Reads and
     * writes use that exact string.
     */
    private val showedUserGuidePref = PreferenceModel.booleanPreference(this, "showedUSerGuide", false)
    var showedUserGuide by showedUserGuidePref

    private val showedMapGuidePref = PreferenceModel.booleanPreference(this, "showedMapGuide", false)
    var showedMapGuide by showedMapGuidePref

    private val showedMapStylePref = PreferenceModel.booleanPreference(this, "showedMapStyleGuide", false)
    var showedMapStyleGuide by showedMapStylePref

    private val showedMapNavigationPref = PreferenceModel.booleanPreference(this, "showedMapNavigationGuide", false)
    var showedMapNavigationGuide by showedMapNavigationPref

    private val isGuideNewUserPref = PreferenceModel.stringPreference(this, "isGuideNewUser")
    var isGuideNewUser by isGuideNewUserPref
}
