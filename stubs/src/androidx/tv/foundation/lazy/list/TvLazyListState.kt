// Stands in for androidx.tv:tv-foundation's TvLazyListState (not served): the scroll state of a
// TvLazyRow/TvLazyColumn, holding a Compose foundation LazyListState that does the work.
package androidx.tv.foundation.lazy.list

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable

class TvLazyListState(
    firstVisibleItemIndex: Int = 0,
    firstVisibleItemScrollOffset: Int = 0,
) {
    internal val lazyListState = LazyListState(firstVisibleItemIndex, firstVisibleItemScrollOffset)

    val layoutInfo: LazyListLayoutInfo get() = lazyListState.layoutInfo

    suspend fun scrollToItem(index: Int, scrollOffset: Int = 0) =
        lazyListState.scrollToItem(index, scrollOffset)

    suspend fun animateScrollToItem(index: Int, scrollOffset: Int = 0) =
        lazyListState.animateScrollToItem(index, scrollOffset)

    internal companion object {
        // Keeps the list position across saved instance state.
        val Saver =
            listSaver<TvLazyListState, Int>(
                save = {
                    listOf(it.lazyListState.firstVisibleItemIndex, it.lazyListState.firstVisibleItemScrollOffset)
                },
                restore = { TvLazyListState(it[0], it[1]) },
            )
    }
}

@Composable
fun rememberTvLazyListState(): TvLazyListState = rememberSaveable(saver = TvLazyListState.Saver) { TvLazyListState() }
