/*
 * Shows an information row in a settings panel: a title, an icon and, when the item has a
 * description, the description with review stars and a bold yellow title. The holder listens to
 * its own focus, painting the icon, title and description yellow when focused and grey otherwise.
 * When focus leaves an item with the ALL_ACCESS_GRANTED id, its title keeps its current colour.
 * bindView must run before any focus change, since onFocusChange reads the lateinit item.
 */
package com.cysatro.earthcamtv.settings.settingspanel

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.cysatro.earthcamtv.R

class InformationFooterSettingsPanelViewHolder(
    itemView: View, widthNew: Int,
    linearLayoutParams: FrameLayout.LayoutParams
) : SettingsPanelViewHolder(itemView), View.OnFocusChangeListener {

    var newWidth = widthNew
    /**
     * adjustWidthForLastItem changes this params object in place, so any other view using the same
     * instance sees the new gravity.
     */
    var newParams = linearLayoutParams
    var titleInfoTV = itemView.findViewById<TextView>(R.id.title_tv)!!
    var description = itemView.findViewById<TextView>(R.id.description)!!
    var ivInfo = itemView.findViewById<ImageView>(R.id.settings_icon_iv)!!
    var ivStars = itemView.findViewById<ImageView>(R.id.review_stars)!!
    var infoLayout = itemView.findViewById<LinearLayout>(R.id.info_layout)!!
    var divider = itemView.findViewById<View>(R.id.horizontal_divider)!!
    private var greyTextColor = itemView.resources.getColor(R.color.lb_grey)
    private var yellowTextColor = itemView.resources.getColor(R.color.colorAccent)
    /**
     * Assigned in bindView; a focus change before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentItemHere: SettingsPanelItem

    init {
        itemView.setOnFocusChangeListener(this)
    }

    fun adjustWidthForLastItem() {
        newParams.gravity = Gravity.START
        infoLayout.layoutParams = newParams

    }

    fun bindView(currentItem: SettingsPanelItem) {
        currentItemHere = currentItem
        titleInfoTV.text = currentItem.title
        ivInfo.setImageDrawable(currentItem.drawable)
        try {
            // A null description skips this block and leaves the earlier visibility and title
            // style as they were. The catch hides the description and stars only if a
            // NullPointerException is thrown inside the block.
            if (currentItem.description != null) {
                description.visibility = View.VISIBLE
                ivStars.visibility = View.VISIBLE
                description.text = currentItem.description
                titleInfoTV.setTextColor(yellowTextColor)
                titleInfoTV.typeface = Typeface.DEFAULT_BOLD
            }
        } catch (e: NullPointerException) {
            description.visibility = View.GONE
            ivStars.visibility = View.GONE
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when {
            hasFocus -> {
                ivInfo.setColorFilter(yellowTextColor)
                titleInfoTV.setTextColor(yellowTextColor)
                description.setTextColor(yellowTextColor)
            }
            else -> {
                ivInfo.setColorFilter(greyTextColor)
                // For the ALL_ACCESS_GRANTED item the title keeps its colour, for example the
                // yellow set in bindView or on focus.
                if (currentItemHere.id != SettingsConstantsID.ALL_ACCESS_GRANTED) {
                    titleInfoTV.setTextColor(greyTextColor)
                }
                description.setTextColor(greyTextColor)
            }
        }
    }

    /**
     * No code here hides the divider again once it is shown.
     */
    fun setHorizontalDividerVisible() {
        divider.visibility = View.VISIBLE
    }
}
