/*
 * Binds a list of archived clips to focusable RecyclerView rows that show a title and thumbnail.
 * It also acts as Glide's preload model provider. Both the rows and the preloader load images
 * through the same thumbnail request, so preloaded images can be reused when rows bind. Key, click
 * and focus events go to the ArchiveClipListener together with the row's current position.
 */
package com.cysatro.earthcamtv.adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.itemlisteners.ArchiveClipListener

import java.util.Collections

class ArchiveClipAdapter(
    private val clips: List<CamItem>,
    var selectedPosition: Int = -1,
    private val listener: ArchiveClipListener,
    private val preloadSizeProvider: ViewPreloadSizeProvider<CamItem>,
    private val thumbnailRequest: RequestBuilder<Drawable>
) : RecyclerView.Adapter<ArchiveClipAdapter.ArchiveClipViewHolder>(), ListPreloader.PreloadModelProvider<CamItem> {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArchiveClipViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.archive_clip_viewholder, parent, false)
        val holder = ArchiveClipViewHolder(thumbnailRequest, preloadSizeProvider, view)

        // Listeners are attached once per holder. They read absoluteAdapterPosition when the event
        // fires, so a recycled holder reports the item it currently shows.
        holder.itemView.apply {
            setOnKeyListener { itemView, keyCode, event ->
                listener.onArchiveClipKeyPress(itemView, keyCode, event)
            }
            setOnClickListener {
                listener.onArchiveClipClick(clips[holder.absoluteAdapterPosition], holder.absoluteAdapterPosition)
            }
            setOnFocusChangeListener { v, hasFocus ->
                listener.onArchiveClipFocusChange(v, hasFocus, holder.absoluteAdapterPosition)
            }
            // Focusable in touch mode so D-pad navigation can land on each row.
            isFocusable = true
            isFocusableInTouchMode = true
        }

        return holder
    }


    /**
     * Supplies one model per position. Positions outside the list give an empty list, so the
     * preloader skips them.
     */
    override fun getPreloadItems(position: Int): MutableList<CamItem> {
        return if(position >= 0 && position < clips.size) Collections.singletonList(clips[position]) else arrayListOf()
    }

    /**
     * Uses the same request builder as bind, so preloaded images match the ones rows later
     * request.
     */
    override fun getPreloadRequestBuilder(item: CamItem): RequestBuilder<*> {
        return thumbnailRequest.load(item.thumbNail)
    }

    override fun onBindViewHolder(holder: ArchiveClipViewHolder, position: Int) {
        holder.bind(clips[position])
    }

    class ArchiveClipViewHolder(
        private val thumbnailRequest: RequestBuilder<Drawable>,
        private val preloadSizeProvider: ViewPreloadSizeProvider<CamItem>,
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.archive_title)
        private val thumbnail: ImageView = itemView.findViewById(R.id.archive_thumbnail)

        fun bind(clip: CamItem) {
            // Only the part before the first ";" is shown. For example, "a;b" gives "a". A string
            // with no ";" is shown whole, because split always returns at least one element.
            val time = clip.archiveTime.split(";")

            title.text = time.first()

            thumbnailRequest.load(clip.thumbNail).into(thumbnail)

            // Gives the preloader this view's size so that preloaded thumbnails are requested at
            // the displayed size.
            preloadSizeProvider.setView(thumbnail)
        }
    }

    override fun getItemCount(): Int = clips.size
}
