/*
 * Turns the details screen's dp metrics and display size into pixel sizes, then builds Glide
 * options that decode at exactly those sizes; warm issues preloads with the same options so later
 * loads can match them.
 */
package com.cysatro.earthcamtv.cameradetails.presentation.composables

import android.content.Context
import androidx.compose.ui.unit.Dp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import kotlin.math.roundToInt

/**
 * Glide sizing/encoding for the details screen.
 */
internal object DetailsImages {

    // Upper bound for the decoded cover width, in pixels.
    private const val MAX_COVER_WIDTH = 1280

    /**
     * Scales dp by display density and rounds, e.g. 175dp at density 2.0 gives 350px.
     */
    private fun Context.px(dp: Dp) = (dp.value * resources.displayMetrics.density).roundToInt()

    fun cardSize(context: Context): ImageSize =
        ImageSize(context.px(DetailsMetrics.cardWidth), context.px(DetailsMetrics.cardHeight))

    fun coverSize(context: Context): ImageSize =
        context.resources.displayMetrics.run {
            // Shrinks only screens wider than 1280px: 1920x1080 gives scale 0.667, so 1280 wide
            // and 1080*0.5*0.667 = 360 high.
            val scale = minOf(1f, MAX_COVER_WIDTH.toFloat() / widthPixels)
            ImageSize(
                width = (widthPixels * scale).roundToInt(),
                height = (heightPixels * DetailsMetrics.CoverScreenFraction * scale).roundToInt(),
            )
        }

    /**
     * Integer division truncates odd values, e.g. 1280x360 becomes 640x180.
     */
    fun lowResSize(context: Context): ImageSize =
        coverSize(context).let { ImageSize(it.width / 2, it.height / 2) }

    /**
     * RGB_565 uses half the memory of ARGB_8888 but has no alpha channel.
     */
    fun options(size: ImageSize): RequestOptions =
        RequestOptions()
            .optionalCenterCrop()
            .override(size.width, size.height)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .format(DecodeFormat.PREFER_RGB_565)

    // Preload each URL at the given size; failures are ignored.
    fun warm(context: Context, urls: List<String>, size: ImageSize) {
        val opts = options(size)
        urls.forEach { url ->
            runCatching { Glide.with(context).load(url).apply(opts).preload() }
        }
    }
}
