/*
 * Shows a Glide-loaded image inside a background box, keeping it hidden until the first load
 * result arrives and then showing it at once or with a fade. A LoadState, reset whenever the model
 * changes, is written by one RequestListener attached to the main request and to any thumbnail
 * request. Its value picks the target alpha and the animation duration. Optional ImageSize values
 * apply DetailsImages.options; without them the request caches source data on disk.
 */
package com.cysatro.earthcamtv.cameradetails.presentation.composables

import android.graphics.drawable.Drawable
import android.util.Log
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

private const val TAG = "DetailsImages"
private const val FADE_MILLIS = 300

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun FadingGlideImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    thumbnailModel: Any? = null,
    imageSize: ImageSize? = null,     // null = original quality
    thumbnailSize: ImageSize? = null, // null = original quality
    backgroundColor: Color = Color.Transparent,
    placeholderRes: Int? = null
) {
    val context = LocalContext.current
    // Keyed on model, so a new model restarts at LOADING and the image is hidden again.
    val loadState = remember(model) { mutableStateOf(LoadState.LOADING) }

    // alpha: 0 while loading, 1 when loaded. Cached (disk/memory) is instant; network fades in.
    val targetAlpha = if (loadState.value == LoadState.LOADING) 0f else 1f
    // CACHED snaps alpha to 1 with a zero-length tween, while LOADED animates alpha from 0 to 1
    // over FADE_MILLIS, a 300 ms fade.
    val imageAlpha by animateFloatAsState(
        targetValue = targetAlpha,
        animationSpec = tween(if (loadState.value == LoadState.CACHED) 0 else FADE_MILLIS),
        label = "imageFade"
    )

    // Single listener that drives the state for both model and thumbnail loads.
    val listener = remember(model) {
        // Also keyed on model, so onResourceReady compares against the current model. Both
        // callbacks return false, so Glide still hands the result or failure drawable to the
        // target.
        object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model_: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {

                Log.d(TAG, "$dataSource - $model_")

                // Only the first callback for a model changes the state, whether it came from the
                // thumbnail or the main request.
                if (loadState.value != LoadState.LOADING){
                    // Thumbnail already won the race (or already decided) - ignore the rest.
                    return false
                }

                // A thumbnail result counts as LOADED even from memory, because model_ differs
                // from model. For example, a main image from the disk cache gives CACHED and shows
                // at once, while one from REMOTE gives LOADED and fades in.
                loadState.value = if (dataSource == DataSource.REMOTE || model_ != model) {
                    LoadState.LOADED
                } else {
                    LoadState.CACHED
                }
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model_: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                if (loadState.value != LoadState.LOADING){
                    // Thumbnail already won the race (or already decided) - ignore the rest.
                    return false
                }

                // Show the image area at once, without a fade.
                loadState.value = LoadState.CACHED
                return false
            }
        }
    }

    // The background color fills the box while the image alpha is still zero.
    Box(modifier.background(backgroundColor), contentAlignment = Alignment.TopStart) {
        // The failure drawable is set only when a model exists and a placeholder resource was
        // given.
        GlideImage(
            model = model,
            contentDescription = contentDescription,
            modifier = Modifier.matchParentSize().alpha(imageAlpha),
            contentScale = contentScale,
            failure = if (model != null && placeholderRes != null) placeholder(placeholderRes) else null,
        ) { requestBuilder: RequestBuilder<Drawable> ->

            var r = (if (imageSize != null){ requestBuilder.apply(DetailsImages.options(imageSize)) } else {requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA)})
                .addListener(listener)

            // No thumbnail request is made when none is given or it equals the main model.
            if (thumbnailModel == null || thumbnailModel == model) return@GlideImage r

            // Thumbnail options come from thumbnailSize, else from imageSize. When both are null,
            // the elvis returns early with a thumbnail cached as DATA instead.
            r.thumbnail(
                Glide.with(context).load(thumbnailModel).apply(
                    if (thumbnailSize != null) DetailsImages.options(thumbnailSize) else imageSize?.let { DetailsImages.options(it) } ?:
                    return@GlideImage  r . thumbnail (
                        Glide.with(context).load(thumbnailModel).diskCacheStrategy(DiskCacheStrategy.DATA).addListener(listener))
                    ).addListener(listener)
            )

            r
        }
    }
}
