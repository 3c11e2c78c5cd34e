package app.navigation2

import android.app.Application
import androidx.paging.Pager
import androidx.paging.PagingData
import app.location2.LocationRepository
import app.network.GeocodeResult
import commonlocation.data.CommonLocationModel
import framework.mvi.MviStore
import framework.mvi.NoEffect
import framework.mvi.UiEffect
import kotlinx.coroutines.flow.Flow

/**
 * Search results are emitted as state, so the initial state is NoEffect rather than any search
 * state.
 */
class HistoryViewModel(application: Application) : MviStore(application) {

    val historyRepository by lazy { SearchHistoryRepository(application) }
    private val searchRepository by lazy { GeocodingRepository() }

    fun historyFlow(): Flow<PagingData<CommonLocationModel>> =
        Pager(L.j_2()) { historyRepository.getPagingHistory() }.flow

    override fun initialState(): UiEffect = NoEffect

    fun getOSMSearchPosition(query: String) {
        launchCoroutine {
            emitState(SearchState.Loading)
            val currentLocation = LocationRepository.getLocationFlow().value
            // A missing current fix passes null as the position; 3 is passed as-is to search.
            val results = when (val result = searchRepository.search(query, currentLocation?.let { LatLng2(it) }, 3)) {
                is GeocodeResult.GeocodeSuccess -> {
                    result.data
                }

                is GeocodeResult.GeocodeError -> {
                    // A failed search is logged and shows as an empty result list, so the UI
                    // cannot tell failure from no matches.
                    Logger.error("Search location error: ${result.error}")
                    emptyList<CommonLocationModel>()
                }
            }
            emitState(SearchState.Results(results))
            // Idle follows Results so the same results are not treated as new when state is
            // collected again.
            emitState(SearchState.Idle)
        }
    }
}
