// Stands in for androidx.tv:tv-material's Button and ButtonDefaults (not served): a clickable
// Compose material3 Surface whose colours follow focus, as a D-pad button's do.
package androidx.tv.material3

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class ButtonColors internal constructor(
    internal val containerColor: Color,
    internal val contentColor: Color,
    internal val focusedContainerColor: Color,
    internal val focusedContentColor: Color,
)

object ButtonDefaults {
    internal val ContentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp)
    internal val MinHeight = 40.dp
    internal val Shape = RoundedCornerShape(50)

    fun colors(
        containerColor: Color,
        contentColor: Color,
        focusedContainerColor: Color,
        focusedContentColor: Color,
    ) = ButtonColors(containerColor, contentColor, focusedContainerColor, focusedContentColor)
}

/**
 * Here colors has no default and holds only normal and focused colours. The tv-material Button
 * gives it a default, adds pressed and disabled colours, and scales up on focus, which this one
 * does not.
 */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors,
    content: @Composable RowScope.() -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = ButtonDefaults.Shape,
        color = if (focused) colors.focusedContainerColor else colors.containerColor,
        contentColor = if (focused) colors.focusedContentColor else colors.contentColor,
        interactionSource = interactionSource,
    ) {
        Row(
            modifier = Modifier.defaultMinSize(minHeight = ButtonDefaults.MinHeight).padding(ButtonDefaults.ContentPadding),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }
}
