package app.navigation2

import android.app.Application
import commonlocation.data.SavedLocationRepository
import framework.mvi.MviStore
import framework.mvi.NoEffect
import framework.mvi.UiEffect

class SpecialLocationViewModel(application: Application) : MviStore(application) {

    private val repository = SavedLocationRepository.getInstance(AppSettings.getInstance())
    /**
     * Lazy so the geocoder is only built when a current location is first created.
     */
    val geocoderService by lazy { GeocodingRepository() }

    override fun initialState(): UiEffect = NoEffect
}
