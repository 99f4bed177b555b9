/*
 * Manages the app's home-screen preview channel in the TV provider and the programs shown in it.
 * The channel id returned by createChannel is kept in private shared preferences through
 * saveChannelId and read back by loadChannelId, which yields -1 until one is saved. addProgram
 * inserts one preview clip per camera into that channel, and deletePrograms clears the preview
 * program table before a refill. Every method that touches the provider returns -1 or does nothing
 * when the context is null.
 */
package com.cysatro.earthcamtv.recommendation

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.net.Uri

import androidx.appcompat.content.res.AppCompatResources
import androidx.tvprovider.media.tv.Channel
import androidx.tvprovider.media.tv.ChannelLogoUtils
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat

import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.models.Camera

object RecommendationChannel {
    private const val DISPLAY_NAME = "Trending and Featured"
    private const val VIEW = "view"
    private const val SCHEMA_URI_PREFIX = "ectvrecommendation://app/"
    private const val URI_VIEW = SCHEMA_URI_PREFIX + VIEW

    private const val RECOMMENDATION_CHANNEL_ID_KEY = "recommendation_channel_id_key"

    private const val TAG = "RecommendationChannel"

    /**
     * The preferences file is named after the app_name string, so changing that string loses the
     * saved id and the next worker run creates a new channel.
     */
    fun Context.loadChannelId(): Long {
        return getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).getLong(RECOMMENDATION_CHANNEL_ID_KEY, -1)
    }

    fun Context.saveChannelId(channelId: Long) {
        getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).edit().putLong(RECOMMENDATION_CHANNEL_ID_KEY, channelId).apply()
    }


    /**
     * Turns a drawable resource into a bitmap for the channel logo. Only a drawable whose class is
     * exactly VectorDrawable is rasterized, at its intrinsic size. Subclasses and raster drawables
     * are decoded straight from the resource. A resource that resolves to no drawable falls back
     * to the default thumbnail.
     */
    private fun convertToBitmap(context: Context, drawableRes: Int): Bitmap {
        val drawable: Drawable?

        drawable = AppCompatResources.getDrawable(context, drawableRes);

        val bitmap: Bitmap

        if (drawable == null) {
            bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ectv_thumbnail_final)
        } else if(drawable::class.java == VectorDrawable::class.java) {
            bitmap = Bitmap.createBitmap(drawable.intrinsicWidth,
                drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Drawable bounds start at zero size, so without this the vector would draw nothing
            // onto the canvas.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
        else {
            bitmap = BitmapFactory.decodeResource(context.resources, drawableRes)
        }

        return bitmap
    }

    /**
     * Inserts one clip whose intent URI deep-links to the camera and returns the new row id. It
     * returns -1 when the context is null, the channel id is negative, or the insert yields no
     * URI. For itemId 42 the link is the app_scheme and app_host strings followed by the
     * trending_and_featured_path string and then /42.
     */
    fun addProgram(context: Context?, channelId: Long, camItem: ECTVItem): Long {
        if (context != null) {
            if (channelId < 0) {
                return -1
            }

            val scheme = context.getString(R.string.app_scheme)
            val host = context.getString(R.string.app_host)
            val path = context.getString(R.string.trending_and_featured_path)

            val uri = Uri.Builder().scheme(scheme).authority(host).path(path).appendPath(camItem.itemId).build()

            val builder = PreviewProgram.Builder()
            // Prefers the HD thumbnail and falls back to the max one only when thumbnailHd is
            // null.
            val poster = camItem.thumbnailHd ?: camItem.thumbnailMax

            builder.setChannelId(channelId)
                .setType(TvContractCompat.PreviewProgramColumns.TYPE_CLIP)
                .setTitle(camItem.title)
                .setDescription(camItem.description)
                .setPosterArtUri(Uri.parse(poster))
                .setInternalProviderId(camItem.itemId)
                .setIntentUri(uri)

            val program = builder.build()
            val programUri = context.contentResolver.insert(TvContractCompat.PreviewPrograms.CONTENT_URI, program.toContentValues())
            return if (programUri != null) ContentUris.parseId(programUri) else -1
        }

        return -1
    }

    /**
     * Same insert and -1 rules as the ECTVItem overload, but no intent URI is set and the poster
     * comes from thumbnail alone.
     */
    fun addProgram(context: Context?, channelId: Long, camItem: Camera): Long {
        if (context != null) {
            if (channelId < 0) {
                return -1
            }

            val builder = PreviewProgram.Builder()

            // Use only thumbnail here.

            builder.setChannelId(channelId)
                .setType(TvContractCompat.PreviewProgramColumns.TYPE_CLIP)
                .setTitle(camItem.title)
                .setDescription(camItem.description)
                .setPosterArtUri(Uri.parse(camItem.thumbnail))
                .setInternalProviderId(camItem.itemId)

            val program = builder.build()
            val programUri = context.contentResolver.insert(TvContractCompat.PreviewPrograms.CONTENT_URI, program.toContentValues())
            return if (programUri != null) ContentUris.parseId(programUri) else -1
        }

        return -1
    }


    /**
     * Creates a preview-type channel and returns its row id, or -1 when the context is null or the
     * insert returns no URI.
     */
    fun createChannel(context: Context?): Long {
        if (context != null) {
            val builder = Channel.Builder()

            builder.setType(TvContractCompat.Channels.TYPE_PREVIEW)
                .setDisplayName(DISPLAY_NAME)
                .setAppLinkIntentUri(Uri.parse(URI_VIEW))

            val channel = builder.build()
            val uri = context.contentResolver.insert(TvContractCompat.Channels.CONTENT_URI, channel.toContentValues())
            // The else branch leaves the method, so no logo is stored after a failed insert.
            val channelId = if (uri != null) ContentUris.parseId(uri) else return -1

            // The logo can only be stored once the provider has assigned channelId.
            ChannelLogoUtils.storeChannelLogo(context, channelId, convertToBitmap(context, R.drawable.ectv_thumbnail_final))

            return channelId
        }

        return -1
    }

    fun deletePrograms(context: Context?) {
        if (context != null) {

            // No selection is given, so this clears every preview program row the provider lets
            // the app delete, across channels rather than just one.
            context.contentResolver.delete(TvContractCompat.PreviewPrograms.CONTENT_URI, null, null)

        }
    }
}
