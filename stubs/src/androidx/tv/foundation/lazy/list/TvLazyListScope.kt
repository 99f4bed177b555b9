// Stands in for androidx.tv:tv-foundation's TvLazyListScope, TvLazyListItemScope, items and
// itemsIndexed (not served): the item DSL of TvLazyRow/TvLazyColumn, handed on to Compose
// foundation's LazyListScope and LazyItemScope.
package androidx.tv.foundation.lazy.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

/** The receiver of an item's content; the foundation item scope's modifiers come with it. */
interface TvLazyListItemScope : LazyItemScope

private class TvLazyListItemScopeImpl(scope: LazyItemScope) : TvLazyListItemScope, LazyItemScope by scope

class TvLazyListScope internal constructor(private val scope: LazyListScope) {

    fun item(key: Any? = null, content: @Composable TvLazyListItemScope.() -> Unit) {
        scope.item(key) { TvLazyListItemScopeImpl(this).content() }
    }

    fun items(
        count: Int,
        key: ((index: Int) -> Any)? = null,
        itemContent: @Composable TvLazyListItemScope.(index: Int) -> Unit,
    ) {
        scope.items(count, key) { index -> TvLazyListItemScopeImpl(this).itemContent(index) }
    }
}

inline fun <T> TvLazyListScope.items(
    items: List<T>,
    noinline key: ((item: T) -> Any)? = null,
    crossinline itemContent: @Composable TvLazyListItemScope.(item: T) -> Unit,
) = items(items.size, if (key != null) { index: Int -> key(items[index]) } else null) { index ->
    itemContent(items[index])
}

inline fun <T> TvLazyListScope.itemsIndexed(
    items: List<T>,
    noinline key: ((index: Int, item: T) -> Any)? = null,
    crossinline itemContent: @Composable TvLazyListItemScope.(index: Int, item: T) -> Unit,
) = items(items.size, if (key != null) { index: Int -> key(index, items[index]) } else null) { index ->
    itemContent(index, items[index])
}
