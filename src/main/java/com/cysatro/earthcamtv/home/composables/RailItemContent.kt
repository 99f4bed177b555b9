/*
 * Renders one rail card for a lazy-list index by wrapping the click and focus callbacks around
 * that index's item, and attaches the shared focus requester only to the card whose index equals
 * the state's selected index.
 */
package com.cysatro.earthcamtv.home.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.tv.foundation.lazy.list.TvLazyListItemScope

import com.cysatro.earthcamtv.home.RailItem
import com.cysatro.earthcamtv.home.RailUiState

@Composable
internal fun RailItemContent(
    scope: TvLazyListItemScope,
    index: Int,
    items: List<RailItem>,
    onClick: (RailItem) -> Unit,
    onFocus: (RailItem) -> Unit,
    state: RailUiState,
    focusRequester: FocusRequester
) {
    val item = items[index]
    // Remembered per callback and item, so the lambda passed to the card keeps its identity across
    // recompositions until either one changes.
    val clickAction = remember(onClick, item) { { onClick(item) } }
    val focusAction = remember(onFocus, item) { { onFocus(item) } }
    RailCard(
        item,
        clickAction,
        focusAction,
        modifier = if (index == state.selected) Modifier.focusRequester(focusRequester) else Modifier,
    )
}
