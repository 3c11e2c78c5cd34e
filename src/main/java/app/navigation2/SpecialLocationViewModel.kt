/*
 * Holds the saved-location repository, obtained through getInstance with the app context, and a
 * lazily built geocoding repository that the current-location extension uses for reverse
 * geocoding. It starts with no effect.
 */
package app.navigation2

import android.app.Application
import app.map.service.GeocodingRepository
import common.AppSettings
import commonlocation.data.SavedLocationRepository
import framework.mvi.MviStore
import framework.mvi.NoEffect
import framework.mvi.UiEffect

class SpecialLocationViewModel(application: Application) : MviStore(application) {

    val repository = SavedLocationRepository.getInstance(AppSettings.getAppContext())
    val geocoderService by lazy { GeocodingRepository() }

    override fun initialState(): UiEffect = NoEffect
}
