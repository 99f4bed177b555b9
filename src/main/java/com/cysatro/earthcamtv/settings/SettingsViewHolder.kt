/*
 * Holds one settings row's title and icon, paints them from the bound item's enabled state and
 * current focus, and passes clicks to the listener with the item and adapter position. As an IAP
 * view, it greys out or enables the row titled "Watchlist Settings" based on product availability.
 * bindSettings must run before onClick, onFocusChange or setAllAccessFeaturesAvailable, because
 * they all read the lateinit item. The public colour fields are also read by the adapter's focus
 * lambda.
 */
package com.cysatro.earthcamtv.settings

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.iap.IAPViewContract
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences

class SettingsViewHolder(
    itemView: View,
    private val mOnSettingItemClickListener: OnSettingItemClickListener
) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener, View.OnFocusChangeListener, IAPViewContract {



    /**
     * Set only by bindSettings; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainSettingItem: MainSettingItem
    private var iapPreferences: IAPPreferences
    val tvSettingTitle: TextView
    val ivSettingIcon: ImageView
    /**
     * The colours are resolved once per holder from resources.
     */
    var whiteTextColor = itemView.resources.getColor(R.color.white)
    var yellowTextColor = itemView.resources.getColor(R.color.colorAccent)
    private var disabledTextColor = itemView.resources.getColor(R.color.disabled_settings_menu_item)

    init {
        // The !! makes construction fail for any layout that lacks title_tv or icon_iv.
        tvSettingTitle = itemView.findViewById(R.id.title_tv)!!
        ivSettingIcon = itemView.findViewById(R.id.icon_iv)!!
        // Only the click listener is registered here; the holder itself is not set as the focus
        // listener.
        itemView.setOnClickListener(this)
        iapPreferences = IAPPreferences(itemView.context)
    }

    fun bindSettings(mainSettingItem: MainSettingItem) {
        tvSettingTitle.text = mainSettingItem.title
        ivSettingIcon.setImageDrawable(mainSettingItem.drawable)
        // Enabled items get white or yellow text here by current focus. The focus listener
        // recolors them afterwards.
        if (!mainSettingItem.enabled) {
            // Only the text colour is set for disabled items; the icon's colour filter is not
            // touched by this branch.
            tvSettingTitle.setTextColor(disabledTextColor)
        } else {
            tvSettingTitle.setTextColor(if (itemView.hasFocus()) yellowTextColor else whiteTextColor)
        }
        // Stored after painting so that later clicks and callbacks act on this item.
        this.mainSettingItem = mainSettingItem
    }

    override fun onClick(v: View?) {
        Log.e("SettingsItem","CLICKED ${tvSettingTitle.text}")
        // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder is no longer tied to
        // adapter data.
        mOnSettingItemClickListener.onItemClick(mainSettingItem, adapterPosition)
    }

    /**
     * Titled, enabled rows turn yellow on focus and white when focus leaves; any other row is made
     * non-focusable.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
            when {
                (mainSettingItem.title.isNotEmpty()) && (mainSettingItem.enabled) ->
                    when {
                        hasFocus -> {
                            ivSettingIcon.setColorFilter(yellowTextColor)
                            tvSettingTitle.setTextColor(yellowTextColor)
                        }
                        else -> {
                            ivSettingIcon.setColorFilter(whiteTextColor)
                            tvSettingTitle.setTextColor(whiteTextColor)

                        }
                    }
                else -> itemView.isFocusable = false
            }
        }


    override fun showMessage(message: String?) {
    }

    override fun setAllAccessFeaturesAvailable(
        productAvailable: Boolean,
        userCanSubscribe: Boolean
    ) {
        // Only the row with that exact title reacts. If the product is available and the user can
        // subscribe, it is greyed but enabled is left unchanged. If the product is available and
        // the user cannot subscribe, it is enabled and painted white. If the product is
        // unavailable, nothing changes.
        if (productAvailable) {
            if (userCanSubscribe) {
                if(mainSettingItem.title == "Watchlist Settings"){
                    tvSettingTitle.setTextColor(disabledTextColor)
                    ivSettingIcon.setColorFilter(disabledTextColor)

                }
            }
            else {
                if(mainSettingItem.title == "Watchlist Settings"){
                    // This changes the shared item object, so the adapter's focus lambda, which
                    // captured the same item, treats the row as enabled on later focus changes.
                    mainSettingItem.enabled = true
                    tvSettingTitle.setTextColor(whiteTextColor)
                    ivSettingIcon.setColorFilter(whiteTextColor)

                }
            }
        }
    }

    /**
     * Like showMessage, the remaining contract callbacks do nothing in this holder.
     */
    override fun premiumGranted(granted: Boolean) {
    }

    override fun setUserID(amazonUserId: String?) {
    }

    override fun newPremiumGranted(granted: Boolean) {
    }

    override fun allAccessGranted(granted: Boolean) {
    }

    override fun commercialGranted(granted: Boolean) {
    }



}
