// Stands in for androidx.tv:tv-material's Card and CardDefaults (not served): a clickable Compose
// material3 Surface whose colours, border and scale follow focus and press, as a D-pad card's do.
package androidx.tv.material3

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer

class CardShape internal constructor(internal val shape: Shape)

/**
 * Has no pressed colours, unlike the library's CardDefaults.colors, which also takes
 * pressedContainerColor and pressedContentColor.
 */
class CardColors internal constructor(
    internal val containerColor: Color,
    internal val contentColor: Color,
    internal val focusedContainerColor: Color,
    internal val focusedContentColor: Color,
)

class CardBorder internal constructor(
    internal val border: Border,
    internal val focusedBorder: Border,
    internal val pressedBorder: Border,
)

class CardScale internal constructor(internal val scale: Float, internal val focusedScale: Float)

object CardDefaults {
    fun shape(shape: Shape) = CardShape(shape)

    /** An unset content colour is the one that goes with the container colour. */
    @Composable
    @ReadOnlyComposable
    fun colors(
        containerColor: Color,
        contentColor: Color = contentColorFor(containerColor),
        focusedContainerColor: Color,
        focusedContentColor: Color,
    ) = CardColors(containerColor, contentColor, focusedContainerColor, focusedContentColor)

    fun border(
        border: Border = Border.None,
        focusedBorder: Border,
        pressedBorder: Border = focusedBorder,
    ) = CardBorder(border, focusedBorder, pressedBorder)

    /** [scale] applies at rest, [focusedScale] while the card holds focus. */
    fun scale(scale: Float = 1f, focusedScale: Float = 1.1f) = CardScale(scale, focusedScale)
}

@Composable
fun Card(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: CardShape,
    colors: CardColors,
    scale: CardScale = CardDefaults.scale(),
    border: CardBorder,
    content: @Composable ColumnScope.() -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val pressed by interactionSource.collectIsPressedAsState()
    // A press keeps the focused scale in this stub, while the library's CardScale also has a
    // pressedScale for that state.
    val currentScale = if (focused) scale.focusedScale else scale.scale
    val currentBorder =
        when {
            pressed -> border.pressedBorder
            focused -> border.focusedBorder
            else -> border.border
        }
    // No glow is drawn here, unlike the library's Card, which also takes a glow that follows focus
    // and press.
    Surface(
        onClick = onClick,
        modifier =
            modifier
                .graphicsLayer {
                    scaleX = currentScale
                    scaleY = currentScale
                }
                .then(
                    if (currentBorder === Border.None) Modifier
                    else Modifier.border(currentBorder.border, currentBorder.shape ?: shape.shape)
                ),
        shape = shape.shape,
        color = if (focused) colors.focusedContainerColor else colors.containerColor,
        contentColor = if (focused) colors.focusedContentColor else colors.contentColor,
        interactionSource = interactionSource,
    ) {
        Column(content = content)
    }
}
