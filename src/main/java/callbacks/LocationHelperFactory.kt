package callbacks

import app.map.service.GeocodingRepository

/** Lazy supplier of the navigation helpers; kind 0 is the geocoder (search and reverse geocoding). */
class LocationHelperFactory(private val kind: Int) : () -> GeocodingRepository {
    override fun invoke(): GeocodingRepository = GeocodingRepository()
}
