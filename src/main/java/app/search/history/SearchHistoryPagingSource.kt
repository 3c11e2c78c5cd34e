/*
 * Loads saved locations page by page from SearchHistoryRepository for the Paging library. Keys are
 * zero-based page numbers. Each load fetches one page on the IO dispatcher and links it to its
 * neighbouring pages, and any exception becomes an error result instead of escaping.
 */
package app.search.history

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.CommonLocationModel
import search.history.SearchHistoryRepository

class SearchHistoryPagingSource(
    val searchHistoryHelper: SearchHistoryRepository
) : PagingSource<Int, CommonLocationModel>() {

    // The refresh key is used for the initial load of the next PagingSource, after invalidation.
    // A refresh always starts again from the first page.
    override fun getRefreshKey(
        state: PagingState<Int, CommonLocationModel>
    ): Int {
        return 0
    }

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, CommonLocationModel> {
       return try {
            val currentPage = params.key ?: 0
            val pageSize = params.loadSize
            val response = withContext(Dispatchers.IO) {
                searchHistoryHelper.getSearchHistoryPage(currentPage, pageSize)
            }
            var nextPageNumber: Int? = null
            // A short page ends the list: with a load size of 20, a page of 13 items gives no next
            // key, while a page of 20 items gives page current+1.
            if (response.isNotEmpty() && response.size >= pageSize) {
                nextPageNumber = currentPage + 1
            }

            LoadResult.Page(
                data = response,
                prevKey = if (currentPage == 0) null else currentPage - 1,
                nextKey = nextPageNumber
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
