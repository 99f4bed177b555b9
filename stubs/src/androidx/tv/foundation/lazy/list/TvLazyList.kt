// Stands in for androidx.tv:tv-foundation's TvLazyRow and TvLazyColumn (not served): Compose
// foundation's LazyRow/LazyColumn, with the focused item kept at the PivotOffsets through
// LocalBringIntoViewSpec.
package androidx.tv.foundation.lazy.list

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets

/**
 * This takes fewer arguments than tv-foundation's TvLazyRow, which also offers reverseLayout and
 * userScrollEnabled; TvLazyColumn below is cut down the same way.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TvLazyRow(
    modifier: Modifier = Modifier,
    state: TvLazyListState = rememberTvLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    pivotOffsets: PivotOffsets = PivotOffsets(),
    content: TvLazyListScope.() -> Unit,
) {
    val spec = remember(pivotOffsets) { pivotOffsets.bringIntoViewSpec() }
    CompositionLocalProvider(LocalBringIntoViewSpec provides spec) {
        LazyRow(
            modifier = modifier,
            state = state.lazyListState,
            contentPadding = contentPadding,
            horizontalArrangement = horizontalArrangement,
        ) {
            TvLazyListScope(this).content()
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TvLazyColumn(
    modifier: Modifier = Modifier,
    state: TvLazyListState = rememberTvLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    pivotOffsets: PivotOffsets = PivotOffsets(),
    content: TvLazyListScope.() -> Unit,
) {
    val spec = remember(pivotOffsets) { pivotOffsets.bringIntoViewSpec() }
    CompositionLocalProvider(LocalBringIntoViewSpec provides spec) {
        LazyColumn(
            modifier = modifier,
            state = state.lazyListState,
            contentPadding = contentPadding,
            verticalArrangement = verticalArrangement,
        ) {
            TvLazyListScope(this).content()
        }
    }
}
