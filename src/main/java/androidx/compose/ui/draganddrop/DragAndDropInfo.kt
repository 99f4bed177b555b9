package androidx.compose.ui.draganddrop

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Represents the drag and drop transfer and drag shadow to start a drag and drop.
 *
 * @property [size] The size of the area that would be trackable for this drag and drop detection.
 * @property [transfer] The [DragAndDropTransfer] that is being transferred between the source
 * and destination of this drag and drop operation.
 * @property [onDrawDragShadow] The DrawScope for the decoration for the platform to draw as the drag shadow.
 */
class DragAndDropInfo private constructor(
    val size: Size,
    val transfer: DragAndDropTransfer,
    val onDrawDragShadow: DrawScope.() -> Unit
)
