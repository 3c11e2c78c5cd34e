/*
 * Backs the search history screen. It pages stored history entries into a list, and it runs place
 * searches whose results go out as events between ShowLoading and HideLoading. Both repositories
 * are created lazily on first use. The history repository is public and is also used by the save
 * and update extensions in this package.
 */
package app.navigation2

import android.app.Application
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.location2.LocationRepository
import app.map.service.GeocodingRepository
import app.search.history.SearchHistoryPagingSource
import app.network.GeocodeResult
import app.model.CommonLocationModel
import framework.mvi.MviStore
import framework.mvi.NoEffect
import framework.mvi.UiEffect
import kotlinx.coroutines.flow.Flow
import logging.Logger
import org.osmdroid.util.GeoPoint
import search.history.SearchHistoryRepository

class HistoryViewModel(application: Application) : MviStore(application) {

    val historyRepository by lazy { SearchHistoryRepository(application) }
    private val searchRepository by lazy { GeocodingRepository() }

    /**
     * Each call builds a new Pager, so each caller gets its own flow, paged 20 entries at a time.
     */
    fun historyFlow(): Flow<PagingData<CommonLocationModel>> =
        Pager(PagingConfig(pageSize = 20)) { SearchHistoryPagingSource(historyRepository) }.flow

    override fun initialState(): UiEffect = NoEffect

    fun getOSMSearchPosition(query: String) {
        launchCoroutine {
            emitState(HistoryEvent.ShowLoading)
            val currentLocation = LocationRepository.getLocationFlow().value
            // The current location goes with the query as a GeoPoint when it is known; with no
            // location yet, null is passed.
            val results = when (val result = searchRepository.search(query, currentLocation?.let { GeoPoint(it) }, 3)) {
                is GeocodeResult.GeocodeSuccess -> {
                    result.data
                }

                is GeocodeResult.GeocodeError -> {
                    Logger.error("Search location error: ${result.error}")
                    // A failed search is logged and turned into an empty list, so the screen still
                    // gets HistoryLoaded and then HideLoading.
                    emptyList<CommonLocationModel>()
                }
            }
            emitState(HistoryEvent.HistoryLoaded(results))
            emitState(HistoryEvent.HideLoading)
        }
    }

    fun search(query: String) = getOSMSearchPosition(query)

    suspend fun deleteItems(items: List<CommonLocationModel>): Boolean = historyRepository.deleteItems(items)
}
