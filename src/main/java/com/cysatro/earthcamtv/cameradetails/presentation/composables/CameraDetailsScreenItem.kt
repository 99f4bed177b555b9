/*
 * Renders one row of the details list as a CameraCardRow and passes it the key of a pending card
 * open. Each row reports its measured size through onSizeChanged. A remembered callback raises the
 * shared rowHeightPx state whenever a row is taller than the current value. Because every row
 * writes to the same state and it is never lowered, it holds the largest height measured so far
 * across all rows.
 */
package com.cysatro.earthcamtv.cameradetails.presentation.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.cysatro.earthcamtv.cameradetails.domain.CardItem
import com.cysatro.earthcamtv.cameradetails.domain.DetailsRow
import com.cysatro.earthcamtv.cameradetails.domain.PendingOpen
import com.cysatro.earthcamtv.cameradetails.presentation.CameraDetailsUiState

/**
 * Item content for each row of the details list; tracks the tallest row height seen.
 */
private class CameraDetailsScreenItem(
    private val items: List<DetailsRow>,
    private val state: CameraDetailsUiState,
    private val onCardClick: (CardItem) -> Unit,
    private val rowHeightPx: MutableIntState
) : (TvLazyListItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        `$this$items`: TvLazyListItemScope,
        index: Int,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        var `$dirty` = `$changed`
        sourceInformation(`$composer`, "C126@5840L22:LazyDsl.kt#xqsa4k")
        // Unless the caller already reported whether the scope changed, ask the composer and
        // record the answer in $dirty.
        if (`$changed` and 14 == 0) {
            `$dirty` = `$dirty` or if (`$composer`.changed(`$this$items`))
                4
            else
                2
        }
        if (`$changed` and 112 == 0)
            `$dirty` = `$dirty` or if (`$composer`.changed(index))
                32
            else
                16
        // When $dirty shows no changed input and the composer is skipping, the previous row is
        // kept and the body returns early.
        if (`$dirty` and 731 == 146) {
            if (`$composer`.skipping) {
                `$composer`.skipToGroupEnd()
                return
            }
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -522110153,
                `$dirty`,
                -1,
                "androidx.tv.foundation.lazy.list.items.<anonymous> (LazyDsl.kt:126)"
            )
        }
        // items[index] throws IndexOutOfBoundsException when index is outside the list.
        val row = items[index]
        `$composer`.startReplaceableGroup(-1232078633)
        sourceInformation(`$composer`, "C*183@9056L56,177@8738L392:CameraDetailsScreen.kt#u0zde")
        val pending = state.pending
        // Only a PendingOpen.Card yields a key; any other pending value leaves pendingCardKey
        // null.
        val pendingKey = if (pending is PendingOpen.Card) pending else null
        val pendingCardKey = pendingKey?.key
        // Every row gets DetailsMetrics.rowSpacing of top padding, including the first row.
        val rowModifier = Modifier.padding(top = DetailsMetrics.rowSpacing)
        `$composer`.startReplaceableGroup(5004770)
        sourceInformation(`$composer`, "CC(remember):CameraDetailsScreen.kt#9igjgp")
        var it = `$composer`.rememberedValue()
        // This remember has no keys, so the size callback is created on the slot's first
        // composition and reused afterwards.
        if (it === androidx.compose.runtime.Composer.Companion.Empty) {
            val value: (IntSize) -> Unit = { size ->
                if (size.height > rowHeightPx.intValue) {
                    rowHeightPx.intValue = size.height
                }
            }
            `$composer`.updateRememberedValue(value)
            it = value
        }
        `$composer`.endReplaceableGroup()
        // onSizeChanged is chained after the padding, so it sits inside it and the reported height
        // excludes the top padding.
        @Suppress("UNCHECKED_CAST")
        CameraCardRow(
            row,
            onCardClick,
            rowModifier.onSizeChanged(it as (IntSize) -> Unit),
            pendingCardKey,
            `$composer`,
            384,
            0
        )
        `$composer`.endReplaceableGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
