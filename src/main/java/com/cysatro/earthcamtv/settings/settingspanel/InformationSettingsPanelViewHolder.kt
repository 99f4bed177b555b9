/*
 * Shows one information settings entry in a row: bindView copies the title and icon, and only an
 * item with a description gets the visible description, the star icon and a bold accent title. The
 * holder watches its own row's focus, tinting icon, title and description with the accent color
 * while focused and white otherwise. Focus loss reads the item stored by bindView, so bindView
 * must run before the row can lose focus.
 */
package com.cysatro.earthcamtv.settings.settingspanel

import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cysatro.earthcamtv.R

/**
 * widthNew and linearLayoutParams are kept only for adjustWidthForLastItem, and init registers the
 * holder as its own row's focus listener.
 */
class InformationSettingsPanelViewHolder(itemView:View, widthNew:Int, linearLayoutParams:FrameLayout.LayoutParams) : SettingsPanelViewHolder(itemView), View.OnFocusChangeListener {
    var titleInfoTV: TextView
    var description: TextView
    var ivInfo: ImageView
    var ivStars: ImageView
    lateinit var currentItemHere:SettingsPanelItem
    private var whiteTextColor: Int
    private var yellowTextColor: Int
    var infoLayout:LinearLayout
    var divider:View
    var newWidth:Int
    var newParams:FrameLayout.LayoutParams
    fun adjustWidthForLastItem(){ // the last item gets a layout width of half the given width
        // The params object is installed first and its width is then changed in place, so a
        // widthNew of 800 gives the info layout a width of 400.
        infoLayout.layoutParams = newParams
        infoLayout.layoutParams.width = newWidth/2
    }

    init {
        itemView.setOnFocusChangeListener(this)
        whiteTextColor = itemView.resources.getColor(R.color.white)
        yellowTextColor = itemView.resources.getColor(R.color.colorAccent)
        // Each lookup is forced non-null, so a row layout missing any of these ids fails here,
        // when the holder is built.
        titleInfoTV = itemView.findViewById(R.id.title_tv)!!
        description = itemView.findViewById(R.id.description)!!
        ivInfo = itemView.findViewById(R.id.settings_icon_iv)!!
        ivStars = itemView.findViewById(R.id.review_stars)!!
        infoLayout = itemView.findViewById(R.id.info_layout)!!
        divider = itemView.findViewById(R.id.horizontal_divider)!!

        newWidth = widthNew
        newParams = linearLayoutParams
    }


    fun bindView(currentItem: SettingsPanelItem){
        currentItemHere = currentItem
        titleInfoTV.text = currentItem.title
        ivInfo.setImageDrawable(currentItem.drawable)

        try{ // try to set description text and bold the title; hide the description views if a NullPointerException is reached
            if(currentItem.description != null){ // the description is not null, so we can show it and bold the title
                description.visibility = View.VISIBLE
                ivStars.visibility = View.VISIBLE // show star icon along with the description
                description.text = currentItem.description
                titleInfoTV.setTextColor(yellowTextColor) // highlight the title
                titleInfoTV.setTypeface(Typeface.DEFAULT_BOLD )
            } else {
                description.visibility = View.GONE
                ivStars.visibility = View.GONE
                titleInfoTV.setTextColor(whiteTextColor)
                titleInfoTV.setTypeface(Typeface.DEFAULT)
            }
        }catch (e: NullPointerException){
            description.visibility = View.GONE
            ivStars.visibility = View.GONE
        }
    }
    fun setHorizontalDividerVisible(){
        divider.visibility = View.VISIBLE
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            ivInfo.setColorFilter(yellowTextColor)
            titleInfoTV.setTextColor(yellowTextColor)
            description.setTextColor(yellowTextColor)
        } else {
            ivInfo.setColorFilter(whiteTextColor)
            if(currentItemHere.id!= SettingsConstantsID.ALL_ACCESS_GRANTED){ // the all access granted title keeps its highlight color
                titleInfoTV.setTextColor(whiteTextColor)
            }
            description.setTextColor(whiteTextColor)
        }
    }


}
