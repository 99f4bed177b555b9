/*
 * Builds the settings row's view holder: on construction it binds the inherited text and image
 * views from the item layout and fills them with a fixed label and icon.
 */
package com.cysatro.earthcamtv.adapters.viewholders

import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.cysatro.earthcamtv.R

class ECTVSettingsViewHolder(itemView: View) : ECamViewHolder(itemView) {

    init {
        textView = itemView.findViewById(R.id.text_name)
        imageView = itemView.findViewById(R.id.settings_icon)
        textView.text = "Settings"

        // A null theme resolves the drawable without any theme attributes.
        val drawable = ResourcesCompat.getDrawable(itemView.resources, R.drawable.ic_ectv_settings, null)
        imageView.setImageDrawable(drawable)
    }
}
