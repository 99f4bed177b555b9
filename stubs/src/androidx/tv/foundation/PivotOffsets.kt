// Stands in for androidx.tv:tv-foundation's PivotOffsets (not served): where a TV lazy list keeps
// the focused item, handed to Compose foundation as a BringIntoViewSpec.
package androidx.tv.foundation

import androidx.compose.foundation.gestures.BringIntoViewSpec

/**
 * The focused child's point at [childFraction] of its own size is scrolled to [parentFraction] of
 * the list's visible size.
 */
class PivotOffsets(
    val parentFraction: Float = 0.3f,
    val childFraction: Float = 0f,
) {
    internal fun bringIntoViewSpec(): BringIntoViewSpec =
        object : BringIntoViewSpec {
            // offset: the child's leading edge relative to the container; the lazy list clamps the
            // result at its own ends.
            override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float =
                offset + childFraction * size - parentFraction * containerSize
        }

    // Callers build a new PivotOffsets on each composition; equal values keep the remembered spec.
    override fun equals(other: Any?): Boolean =
        other is PivotOffsets && other.parentFraction == parentFraction && other.childFraction == childFraction

    override fun hashCode(): Int = 31 * parentFraction.hashCode() + childFraction.hashCode()
}
