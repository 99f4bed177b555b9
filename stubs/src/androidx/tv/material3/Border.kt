// Stands in for androidx.tv:tv-material's Border (not served): a stroke with an optional shape of
// its own, drawn by the tv Card around its surface.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

class Border(
    val border: BorderStroke,
    /** Null draws the border in the shape of the card it surrounds. */
    val shape: Shape? = null,
) {
    companion object {
        /** No border drawn at all. */
        val None = Border(BorderStroke(0.dp, Color.Transparent))
    }
}
