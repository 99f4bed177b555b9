/*
 * Lays out a two-row grid of focusable settings tiles for key-driven navigation, with each tile
 * showing an optional icon above its title. SettingsGrid splits the item list at firstRowCount and
 * hands each tile its FocusRequester from one shared array, which is indexed by the item's
 * position across both rows. SettingsGrid reports focus and clicks with that same index. Left and
 * Right key presses are taken at the grid level and passed to the caller. Each SettingsItem keeps
 * its own focus and pressed state, which drive the tint and a press-scale animation.
 */
package com.cysatro.earthcamtv.settings

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.cysatro.earthcamtv.R

@Composable
fun SettingsGrid(
    items: List<MainSettingItem>,
    firstRowCount: Int,
    focusRequesters: Array<FocusRequester>,
    gridEnabled: Boolean,
    onItemFocused: (Int) -> Unit,
    onItemClicked: (MainSettingItem, Int) -> Unit,
    onLeftKey: () -> Unit,
    onRightKey: () -> Unit
) {
    // Items past firstRowCount go to the second row; for example, 7 items with firstRowCount 4
    // give rows of 4 and 3. focusRequesters needs at least items.size entries, or indexing throws.
    val firstRowItems = items.take(firstRowCount)
    val secondRowItems = items.drop(firstRowCount)

    // Runs once, when the grid first enters composition. It focuses the first tile, and does
    // nothing if the array is empty.
    LaunchedEffect(Unit) {
        focusRequesters.getOrNull(0)?.requestFocus()
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .onPreviewKeyEvent { event ->
                if (event.type == KeyEventType.KeyDown) {
                    // Only KeyDown events are checked, so KeyUp and all other keys return false
                    // and continue to the tiles.
                    when (event.key) {
                        // Returning true on the preview pass takes Left before any tile sees it,
                        // so default focus movement never moves sideways inside a row. The
                        // caller's callback decides what happens instead.
                        Key.DirectionLeft -> {
                            onLeftKey()
                            true
                        }
                        Key.DirectionRight -> {
                            onRightKey()
                            true
                        }
                        else -> false
                    }
                } else false
            },
        verticalArrangement = Arrangement.spacedBy(70.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            firstRowItems.forEachIndexed { index, item ->
                SettingsItem(
                    item = item,
                    requester = focusRequesters[index],
                    enabled = gridEnabled && item.enabled,
                    onFocused = { onItemFocused(index) },
                    onClicked = { onItemClicked(item, index) }
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            secondRowItems.forEachIndexed { index, item ->
                val globalIndex = firstRowCount + index
                SettingsItem(
                    item = item,
                    requester = focusRequesters[globalIndex],
                    enabled = gridEnabled && item.enabled,
                    onFocused = { onItemFocused(globalIndex) },
                    onClicked = { onItemClicked(item, globalIndex) }
                )
            }
        }
    }
}

@Composable
private fun SettingsItem(
    item: MainSettingItem,
    requester: FocusRequester,
    enabled: Boolean,
    onFocused: () -> Unit,
    onClicked: () -> Unit
) {
    val context = LocalContext.current
    // focused drives the accent tint, and pressed drives the shrink animation.
    var focused by remember { mutableStateOf(false) }
    var pressed by remember { mutableStateOf(false) }

    // Springs toward 0.94 while OK is held and back to 1 on release.
    val scale by animateFloatAsState(
        targetValue = if (pressed) 0.94f else 1f,
        animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy, stiffness = Spring.StiffnessMedium),
        label = "scale"
    )

    // Keyed to nothing, so the resource color is resolved only once for the life of this tile in
    // composition.
    val colorAccent = remember { Color(ContextCompat.getColor(context, R.color.colorAccent)) }

    // Cache converted ImageBitmap to avoid re-conversion on recomposition
    val imageBitmap = remember(item.drawable) {
        item.drawable?.toBitmap()?.asImageBitmap()
    }

    Column(
        modifier = Modifier
            .width(dimensionResource(R.dimen.settings_icon_width))
            .padding(8.dp)
            .scale(scale)
            .focusRequester(requester)
            .onFocusChanged {
                // Stores focus for both tints; onFocused fires only when focus is gained, not when
                // it is lost.
                focused = it.isFocused
                if (it.isFocused) onFocused()
            }
            .focusable(enabled)
            .onKeyEvent { event ->
                val isOk = event.key == Key.DirectionCenter || event.key == Key.Enter
                when {
                    // KeyDown only starts the press visual; the click waits for release.
                    isOk && event.type == KeyEventType.KeyDown -> {
                        pressed = true
                        true
                    }
                    // Release ends the press and fires onClicked, so a full down-up pair gives one
                    // click.
                    isOk && event.type == KeyEventType.KeyUp -> {
                        pressed = false
                        onClicked()
                        true
                    }
                    else -> false
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null drawable gives a null bitmap, and the tile then shows only its title.
        if (imageBitmap != null) {
            Icon(
                bitmap = imageBitmap,
                contentDescription = item.title,
                modifier = Modifier
                    .width(155.dp)
                    .height(140.dp),
                tint = if (focused) colorAccent else Color.White
            )
        }

        Text(
            text = item.title,
            modifier = Modifier.width(155.dp),
            color = if (focused) colorAccent else Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}
