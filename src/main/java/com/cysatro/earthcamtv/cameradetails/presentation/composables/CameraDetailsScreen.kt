package com.cysatro.earthcamtv.cameradetails.presentation.composables

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.items
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.chrome.SpinnerSize
import com.cysatro.earthcamtv.chrome.Spinner
import com.cysatro.earthcamtv.chrome.rememberDelayed
import com.cysatro.earthcamtv.cameradetails.domain.CardItem
import com.cysatro.earthcamtv.cameradetails.domain.DetailAction
import com.cysatro.earthcamtv.cameradetails.domain.DetailsRow
import com.cysatro.earthcamtv.cameradetails.domain.PendingOpen
import com.cysatro.earthcamtv.cameradetails.presentation.CameraDetailsUiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The camera-details surface: a vertical list made of a cover-image band, the overview (header and
 * actions) and one carousel per [DetailsRow].
 *
 * While the primary action is pending ([PendingOpen.Watch]) the overview is told so through
 * `withinLeanback`.
 */
@Composable
fun CameraDetailsScreen(
    state: CameraDetailsUiState,
    onAction: (DetailAction) -> Unit,
    onCardClick: (CardItem) -> Unit,
    onActionsFocusChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val primaryFocus = remember { FocusRequester() }
    val listState = rememberTvLazyListState()
    val scope = rememberCoroutineScope()

    // Warm the leading card thumbnails into the image cache once the rows are known.
    PreloadRowThumbnails(state.rows)

    BoxWithConstraints(
        modifier = modifier.fillMaxSize().background(DetailsTheme.rowsBackground),
    ) {
        val density = LocalDensity.current
        val context = LocalContext.current
        // Zero means not yet measured, and the pivot and overflow checks below treat it that way.
        var overviewHeightPx by remember { mutableIntStateOf(0) }
        // Every row reports into this one value, so it holds the height of whichever row changed
        // size last.
        var rowsHeightPx by remember { mutableIntStateOf(0) }
        // The cover-image band takes half of the screen height.
        val coverHeight = maxHeight * 0.5f
        // The rows' pivot follows the measured overview height, kept between MIN_ROW_PIVOT and the
        // lower of MAX_ROW_PIVOT and the fraction that still leaves a whole row above rowsBottom.
        var pivotFraction = 0.5f
        // Until the overview has been measured, the pivot stays at 0.5 and rowsHeightPx is not
        // read.
        if (overviewHeightPx > 0) {
            // The floor at MIN_ROW_PIVOT is required. coerceIn throws when its upper bound is
            // below its lower bound, and this floor keeps the minOf below from dropping under
            // MIN_ROW_PIVOT. For example, on a 540dp screen where the rows plus rowsBottom take
            // 270dp, the limit is 1 - 270/540 = 0.5.
            val rowsLimit =
                (1f - (with(density) { rowsHeightPx.toDp() } + DetailsMetrics.rowsBottom) / maxHeight)
                    .coerceAtLeast(MIN_ROW_PIVOT)
            // With the 0.5 limit above, a 216dp overview gives 216/540 = 0.4 and keeps it. A 324dp
            // overview gives 0.6 and is clamped to 0.5.
            pivotFraction =
                (with(density) { overviewHeightPx.toDp() } / maxHeight)
                    .coerceIn(MIN_ROW_PIVOT, minOf(MAX_ROW_PIVOT, rowsLimit))
        }
        // The overview is taller than the space left under the cover band.
        val overflow =
            overviewHeightPx > 0 && with(density) { overviewHeightPx.toDp() } > maxHeight - coverHeight + OVERFLOW_SLACK

        TvLazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            pivotOffsets =
                PivotOffsets(
                    parentFraction = pivotFraction,
                    childFraction = 0f,
                ),
        ) {
            // Cover-image band.
            item(key = COVER_KEY) {
                FadingGlideImage(
                    model = state.header.backgroundUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().height(coverHeight),
                    thumbnailModel = state.header.backgroundLowResUrl,
                    imageSize = DetailsImages.coverSize(context),
                    thumbnailSize = DetailsImages.lowResSize(context),
                    backgroundColor = DetailsTheme.coverPlaceholder,
                    placeholderRes = R.drawable.default_background,
                )
            }
            item(key = OVERVIEW_KEY) {
                // An overview that overflows counts as having content below, even when there are
                // no rows.
                val hasRows = state.rows.isNotEmpty() || overflow
                DetailsOverview(
                    header = state.header,
                    actions = state.actions,
                    onAction = onAction,
                    firstActionFocus = primaryFocus,
                    onActionsFocusChanged = { hasFocus ->
                        onActionsFocusChanged(hasFocus)
                        if (hasFocus) scope.launch { listState.animateScrollToItem(COVER_INDEX) }
                    },
                    showScrollHint = hasRows,
                    onArrowFocused = { scope.launch { listState.animateScrollToItem(OVERVIEW_INDEX) } },
                    minHeight = maxHeight - coverHeight,
                    modifier = Modifier.onSizeChanged { overviewHeightPx = it.height },
                    isWatchLoading = state.pending is PendingOpen.Watch,
                )
            }
            // One carousel per row.
            items(state.rows, key = { it.title }) { row ->
                CameraCardRow(
                    row,
                    onCardClick = onCardClick,
                    modifier = Modifier.onSizeChanged { rowsHeightPx = it.height },
                    pendingKey = (state.pending as? PendingOpen.Card)?.key,
                )
            }
            // The zero-height tail item is added only when rows exist, so the last row is never
            // the final item of the list.
            if (state.rows.isNotEmpty()) {
                item(key = TAIL_KEY) { Spacer(Modifier.height(0.dp)) }
            }
        }
    }

    // Move focus to the first action once actions are present, retrying on the next frames while the
    // button is not yet composed.
    val firstEnabled = state.actions.firstOrNull()?.enabled
    // Keyed on the action count and the first action's enabled flag, so focus is requested again
    // when actions arrive or the first one toggles. A request that does not land (or throws) is
    // retried after one frame, at most FOCUS_ATTEMPTS times, after which focus is left where it is.
    LaunchedEffect(state.actions.size, firstEnabled) {
        if (state.actions.isEmpty()) return@LaunchedEffect
        repeat(FOCUS_ATTEMPTS) {
            if (runCatching { primaryFocus.requestFocus(FocusDirection.Enter) }.getOrDefault(false)) return@LaunchedEffect
            withFrameNanos { }
        }
    }
}

/**
 * Warms the first [PRELOADED_CARDS] distinct card thumbnails into the cache after a short delay.
 */
@Composable
private fun PreloadRowThumbnails(rows: List<DetailsRow>) {
    val context = LocalContext.current
    // Keyed on the rows list, so a new list arriving during the delay cancels the pending warm-up
    // before any request is made. Null thumbnails are skipped and URLs shared between rows count
    // once. For example, two rows of 10 cards with 3 shared URLs give 17 distinct URLs, of which
    // the first 12 are warmed.
    LaunchedEffect(rows) {
        if (rows.isEmpty()) return@LaunchedEffect
        delay(PRELOAD_DELAY_MILLIS)
        DetailsImages.warm(
            context,
            rows
                .asSequence()
                .flatMap { it.cards.asSequence() }
                .mapNotNull { it.thumbnailUrl }
                .distinct()
                .take(PRELOADED_CARDS)
                .toList(),
            DetailsImages.cardSize(context),
        )
    }
}

/**
 * These keys share the list with row items keyed by title, and lazy-list keys must be unique. A
 * row titled "cover", "overview" or "tail" would clash with them.
 */
private const val COVER_KEY = "cover"
private const val OVERVIEW_KEY = "overview"
private const val TAIL_KEY = "tail"
private const val FOCUS_ATTEMPTS = 5
private val OVERFLOW_SLACK = 2.dp

private const val PRELOAD_DELAY_MILLIS = 600L
private const val PRELOADED_CARDS = 12

// Lower bound of the rows' pivot fraction.
private const val MIN_ROW_PIVOT = 0.1f

// Upper bound of the rows' pivot fraction.
private const val MAX_ROW_PIVOT = 0.9f
/**
 * The index constants follow the item order in the column: cover first, overview second.
 */
private const val COVER_INDEX = 0

private const val OVERVIEW_INDEX = 1

/**
 * A below-the-fold carousel: a section header over a keyed row of cards. The card whose key equals
 * [pendingKey] shows a loading spinner.
 */
@Composable
private fun CameraCardRow(
    row: DetailsRow,
    onCardClick: (CardItem) -> Unit,
    modifier: Modifier = Modifier,
    pendingKey: String? = null,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = row.title,
            modifier =
                Modifier.padding(
                    start = DetailsMetrics.rowStart,
                    bottom = 8.dp,
                ),
            color = DetailsTheme.onPanel,
            fontSize = DetailsMetrics.rowHeaderSize,
            fontFamily = DetailsFonts.condensed,
            fontWeight = FontWeight.Bold,
        )
        TvLazyRow(
            contentPadding =
                PaddingValues(
                    horizontal = DetailsMetrics.rowStart,
                    vertical = DetailsMetrics.cardRowVerticalPadding,
                ),
            horizontalArrangement = Arrangement.spacedBy(DetailsMetrics.cardSpacing),
        ) {
            // Card keys must be unique within a row, because a duplicate key makes the lazy row
            // throw.
            items(row.cards, key = { it.key }) { card ->
                CameraCard(item = card, onClick = { onCardClick(card) }, loading = card.key == pendingKey)
            }
        }
    }
}

/**
 * A single camera card: the thumbnail with an optional timelapse overlay, a delayed loading spinner,
 * favorite/watchlist badges and a title bar. Focus raises and scales the card and highlights its
 * border and title.
 */
@Composable
private fun CameraCard(
    item: CardItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    loading: Boolean = false,
) {
    val source = remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    val pressed by source.collectIsPressedAsState()
    // Press wins over focus: a focused card that is pressed shrinks to 0.98 rather than growing to
    // 1.08.
    val cardScale by
        animateFloatAsState(
            targetValue = if (pressed) 0.98f else if (focused) 1.08f else 1f,
            animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy, stiffness = Spring.StiffnessMediumLow),
            label = "cardScale",
        )
    val shape = RoundedCornerShape(DetailsMetrics.cardCornerRadius)

    // The click indication is disabled, so press and focus feedback come only from the scale, the
    // border and the title colour.
    Box(
        modifier =
            modifier
                .width(DetailsMetrics.cardWidth)
                .height(DetailsMetrics.cardHeight)
                // Draw the focused (scaled) card above its neighbours.
                .zIndex(if (focused) 1f else 0f)
                .clickable(interactionSource = source, indication = null, onClick = onClick),
    ) {
        // Scaling happens in a graphics layer on the inner box, so the outer box keeps its fixed
        // layout size and neighbours do not move. The clip and border come after the layer and
        // scale along with the image.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        scaleX = cardScale
                        scaleY = cardScale
                    }
                    .clip(shape)
                    .border(
                        if (focused) DetailsMetrics.cardBorder else 0.dp,
                        if (focused) DetailsTheme.accent else Color.Transparent,
                        shape,
                    ),
        ) {
            val context = LocalContext.current
            FadingGlideImage(
                model = item.thumbnailUrl,
                contentDescription = item.title,
                modifier = Modifier.fillMaxSize(),
                imageSize = DetailsImages.cardSize(context),
                backgroundColor = DetailsTheme.thumbnailPlaceholder,
                placeholderRes = R.drawable.thumb_nail_6,
            )
            if (item.showPlayOverlay) {
                Image(painterResource(R.drawable.timelapse_overlay), contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            }
            val showSpinner = rememberDelayed(active = loading)
            if (showSpinner) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Spinner(size = SpinnerSize.card, color = R.color.colorAccent)
                }
            }
            // Status badges and title, anchored bottom-left.
            Column(modifier = Modifier.align(Alignment.BottomStart), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top, modifier = Modifier.padding(start = 4.dp)) {
                    if (item.isFavorite) {
                        Image(painterResource(R.drawable.baseline_favorite_24), contentDescription = null, modifier = Modifier.size(16.dp))
                    }
                    if (item.isInWatchlist) {
                        Image(painterResource(R.drawable.watchlist_homescreen), contentDescription = null, modifier = Modifier.size(16.dp))
                    }
                }

                // The scrim band is gated on title presence so it never renders as an empty box.
                if (item.title.isNotEmpty()) {
                    Box(modifier = Modifier.fillMaxWidth().background(DetailsTheme.cardScrim)) {
                        Text(
                            text = item.title,
                            color = if (focused) DetailsTheme.accent else DetailsTheme.cardTitle,
                            fontSize = DetailsMetrics.cardTitleSize,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(horizontal = 5.dp, vertical = 3.dp),
                        )
                    }
                }
            }
        }
    }
}
