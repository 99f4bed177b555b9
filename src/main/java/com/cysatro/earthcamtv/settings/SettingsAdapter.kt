/*
 * Binds a list of settings items to RecyclerView rows: an item with an empty title becomes a bare
 * spacer row, and every other item becomes a SettingsViewHolder that forwards clicks to the
 * listener. When a titled, enabled row gains focus, its icon and title turn yellow and the
 * listener's onScroll gets the row position. The scroll flag decides whether left and right focus
 * stay on that row. scroll(false) affects only the next focus gain, because the focus handler sets
 * the flag back to true afterwards.
 */
package com.cysatro.earthcamtv.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cysatro.earthcamtv.R

import java.util.ArrayList

class SettingsAdapter(
    private var items: ArrayList<MainSettingItem>,
    val context: Context,
    private val mOnSettingItemClickListener: OnSettingItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var scroll: Boolean = true

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_SPACER = 1
    }

    override fun getItemViewType(position: Int): Int {
        // The view type depends only on the title, so position must be a valid index into items.
        return if (items[position].title == "") TYPE_SPACER else TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        var settingsViewHolder: RecyclerView.ViewHolder? = null
        if (viewType == TYPE_SPACER) {
            val view = inflater.inflate(R.layout.list_item_settings_spacer, parent, false)
            // Spacer rows get a plain holder with no binding, and onBindViewHolder skips them.
            settingsViewHolder = object : RecyclerView.ViewHolder(view){}
        } else {
            val view = inflater.inflate(R.layout.list_item_settings, parent, false)
            settingsViewHolder = SettingsViewHolder(view,mOnSettingItemClickListener)
        }
        // Both branches assign the holder, so the !! cannot throw here.
        return settingsViewHolder!!
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is SettingsViewHolder) {
            return
        }
        val mainSettingItem = items[position]
        holder.bindSettings(mainSettingItem)

        // Each bind replaces the row's focus listener, and the new lambda captures this bind's
        // item and position.
        holder.itemView.setOnFocusChangeListener { view, hasFocus ->
            when {
                (mainSettingItem.title.isNotEmpty()) && (mainSettingItem.enabled) ->
                    when {
                        hasFocus -> {
                            (holder as SettingsViewHolder).ivSettingIcon.setColorFilter(holder.yellowTextColor)
                            holder.tvSettingTitle.setTextColor(holder.yellowTextColor)
                            // With scroll false, left and right focus stay on the same view.
                            // Otherwise they point to the id one above, so a view with id N sends
                            // them to N + 1.
                            if (!scroll) {
                            view.nextFocusLeftId = view.id
                            view.nextFocusRightId = view.id
                                }
                            else{
                                view.nextFocusLeftId = view.id + 1
                                view.nextFocusRightId = view.id + 1
                            }
                            mOnSettingItemClickListener.onScroll(position)
                            // The flag is reset after one focus gain, so scroll(false) followed by
                            // two focus gains locks left and right only on the first.
                            scroll = true
                        }
                        else -> {
                            (holder as SettingsViewHolder).ivSettingIcon.setColorFilter(holder.whiteTextColor)
                            holder.tvSettingTitle.setTextColor(holder.whiteTextColor)

                        }
                    }
                else -> {(holder).itemView.isFocusable = false
                }
            }
        }

    }




    /**
     * Only the list reference is swapped; no change notification is sent here, so the rows redraw
     * only once the adapter is notified elsewhere.
     */
    fun setNewMainList(newList: ArrayList<MainSettingItem>) {
        this.items = newList
    }
    /**
     * Sets the flag that the next focus gain of an enabled row reads.
     */
    fun scroll(scrollEnabled: Boolean) {
        scroll = scrollEnabled
    }
}
