/*
 * Leanback card presenter that shows a SettingsItem's drawable on a focusable SettingsCard. It
 * clears the image when the card is unbound, so recycled cards start blank.
 */
package com.cysatro.earthcamtv.browsecategories.presenters

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.cysatro.earthcamtv.browsecategories.SettingsCard
import com.cysatro.earthcamtv.browsecategories.SettingsItem

class SettingsPresenter : Presenter() {

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {

        if (viewHolder != null) {
            if (item is SettingsItem) {
                var image = item.drawable
                // A null drawable is skipped, which leaves the card without an image, as unbind
                // left it.
                if(image != null)
                (viewHolder.view as SettingsCard).setDrawable (image)
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val cardView = parent?.let { SettingsCard(it.context) }
        // Both flags are set so the card can take focus in touch mode as well as through
        // directional navigation.
        cardView?.isFocusable = true
        cardView?.isFocusableInTouchMode = true
        return ViewHolder(cardView)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        if (viewHolder != null) {
            (viewHolder.view as SettingsCard).setDrawable(null)
        }
    }
    companion object {
        const val  TAG = "SETTINGS"
    }
}
