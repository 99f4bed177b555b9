/*
 * Renders one card of a lazy row: it looks up the CardItem at the given index, wraps onCardClick
 * for that card in a remembered click lambda, and draws a CameraCard. The boolean passed to
 * CameraCard is true only when the card's key equals pendingCardKey. The click lambda is rebuilt
 * only when onCardClick or the card instance changes, so an unchanged card keeps the same
 * callback. Each startReplaceableGroup must stay paired with its endReplaceableGroup.
 */
package com.cysatro.earthcamtv.cameradetails.presentation.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.cysatro.earthcamtv.cameradetails.domain.CardItem

/**
 * Item content for each card in [CameraCardRow]'s lazy row.
 */
private class CameraCardRowItem(
    private val items: List<CardItem>,
    private val onCardClick: (CardItem) -> Unit,
    private val pendingCardKey: String?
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
        // When $dirty shows no changed input and the composer is skipping, the previous content is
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
        val card = items[index]
        `$composer`.startReplaceableGroup(958550181)
        sourceInformation(`$composer`, "C*269@12745L21,267@12670L172:CameraDetailsScreen.kt#u0zde")
        `$composer`.startReplaceableGroup(-1633490746)
        sourceInformation(`$composer`, "CC(remember):CameraDetailsScreen.kt#9igjgp")
        val invalid = `$composer`.changed(onCardClick) or `$composer`.changedInstance(card)
        var it = `$composer`.rememberedValue()
        // Empty means nothing is stored in this slot yet, so the lambda is also created on first
        // composition.
        if (invalid || it === androidx.compose.runtime.Composer.Companion.Empty) {
            val value: () -> Unit = { onCardClick(card) }
            `$composer`.updateRememberedValue(value)
            it = value
        }
        `$composer`.endReplaceableGroup()
        @Suppress("UNCHECKED_CAST")
        val click = it as () -> Unit
        CameraCard(
            card,
            click,
            null,
            card.key == pendingCardKey,
            `$composer`,
            0,
            4
        )
        // Closes the group opened before the remember block.
        `$composer`.endReplaceableGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
