/*
 * Creates a preview channel in the TV provider and adds one clip program to it. Call buildChannel
 * first to set up the shared channel builder. Then call insertChannelToProvider, which inserts the
 * channel row, stores the logo, saves the new row id in channelId, asks for the channel to be
 * browsable and inserts the program under that id.
 */
package com.cysatro.earthcamtv.recommendationrow

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.tvprovider.media.tv.Channel
import androidx.tvprovider.media.tv.ChannelLogoUtils
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat

class AndroidChannel(val context: Context) {

    val builder = Channel.Builder()
    val programBuilder = PreviewProgram.Builder()
    /**
     * This starting value stays in place until insertChannelToProvider replaces it, so a program
     * built before that call links to it.
     */
    var channelId = ContentUris.parseId(Uri.parse("0987654321"))

    fun buildChannel(uri: Uri) {

        builder.apply {
            setType(TvContractCompat.Channels.TYPE_PREVIEW)
            setDisplayName("Trending")

            // This Uri creates an intent when we click on the channel name
            setAppLinkIntentUri(uri)
        }
    }


    fun insertChannelToProvider(logoUri: Bitmap?) {
        // Since we're making a custom channel, we need to insert it first.
        val channelValues = builder.build().toContentValues()
        // The !! throws if the provider returns no row URI, so then no logo or program is written.
        val container = context.contentResolver.insert(TvContractCompat.Channels.CONTENT_URI, channelValues)!!

        channelId = ContentUris.parseId(container)
        // A null bitmap throws here, after the channel row has already been inserted.
        ChannelLogoUtils.storeChannelLogo(context, channelId, logoUri!!)

        createDefaultChannel(channelId)
    }

    private fun createDefaultChannel(channelId: Long) {
        // Let's choose to make the channel visible, then fill it with a program
        TvContractCompat.requestChannelBrowsable(context, channelId)
        buildProgram()
    }

    fun buildProgram() {

        programBuilder.apply {
            // This reads the channelId field, not createDefaultChannel's parameter. Both hold the
            // same value when reached through insertChannelToProvider.
            setChannelId(channelId)
            setType(TvContractCompat.PreviewProgramColumns.TYPE_CLIP)
            setTitle("ECTV Clip")
            setDescription("ECTV Desc")
            setPosterArtUri(Uri.parse("https://static.camsite.example/camshots/256x144/144ede002477031a0cf7d7635ee1a744.jpg"))
            // The builder is shared and its values are fixed, so each call inserts another row
            // with the same content.
            setInternalProviderId("appProgramId")
        }

        context.contentResolver.insert(
            TvContractCompat.PreviewPrograms.CONTENT_URI, programBuilder.build().toContentValues()
        )
    }

    fun getTvChannelId(): Long {
        return channelId
    }
}
