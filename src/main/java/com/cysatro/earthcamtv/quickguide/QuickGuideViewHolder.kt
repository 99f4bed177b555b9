/*
 * Binds one quick guide entry to a list row where selection follows focus. bindSettings stores the
 * entry and shows its title. Focus changes then recolor the title, show or hide the bar, and
 * report the entry to the listener when the row gains focus. Click and focus both pass the stored
 * entry to the same listener, so bindSettings must run before either event, because the entry is
 * lateinit.
 */
package com.cysatro.earthcamtv.quickguide

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cysatro.earthcamtv.R

class QuickGuideViewHolder(
    itemView: View,
    private val mOnQuickGuideSelectListener: OnQuickGuideSelectListener
) :
    RecyclerView.ViewHolder(itemView),
    View.OnClickListener,
    View.OnFocusChangeListener {

    private val tvSettingsTitle: TextView
    private val vBar: View

    private lateinit var quickGuideItem: QuickGuideObject

    private var whiteTextColor: Int = 0
    private var greyTextColor: Int = 0

    init {
        // Both views must exist in the row layout, or the non-null assertion throws here.
        tvSettingsTitle = itemView.findViewById(R.id.qg_title)!!
        vBar = itemView.findViewById(R.id.v_bar)!!
        itemView.onFocusChangeListener = this

        whiteTextColor = itemView.resources.getColor(R.color.white)
        greyTextColor = itemView.resources.getColor(R.color.grey_text)
    }

    fun bindSettings(quickGuideItem: QuickGuideObject) {
        this.quickGuideItem = quickGuideItem
        tvSettingsTitle.text = quickGuideItem.title
        // An empty title leaves focusability unchanged; if such a row ever receives focus,
        // onFocusChange turns focusability off.
        if (quickGuideItem.title.length > 0) itemView.isFocusable = true
    }

    override fun onClick(view: View?) {
        mOnQuickGuideSelectListener.onQuickGuideSelect(this.quickGuideItem)
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {

        if (this.quickGuideItem.title.length > 0) {

            if (hasFocus) {

                tvSettingsTitle.setTextColor(whiteTextColor)
                vBar.visibility = View.VISIBLE


                // Moving focus onto a row reports its entry without any click.
                mOnQuickGuideSelectListener.onQuickGuideSelect(this.quickGuideItem)

            } else {

                tvSettingsTitle.setTextColor(greyTextColor)
                vBar.visibility = View.GONE

            }

        } else {

            itemView.isFocusable = false

        }
    }
}
