/*
 * Handles the two buttons of the All Access offer dialog that the settings screen and its spinner
 * listener show for the locked watch-time row: No only dismisses it, while Yes dismisses it, opens
 * ECTVAllAccessActivity and sets a slide-up animation for that transition.
 */
package com.cysatro.earthcamtv.settings

import android.content.Intent

import com.cysatro.earthcamtv.CustomDialog
import com.cysatro.earthcamtv.CustomDialogInterface
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.browsecategories.activities.ECTVAllAccessActivity

class SettingsActivityDialogInterface(
    private val customAlertDialog: CustomDialog,
    private val settingsActivity: SettingsActivity
) : CustomDialogInterface {
    override fun yesOnClick() {
        customAlertDialog.dismiss()

        val intent = Intent(
            settingsActivity.activity,
            ECTVAllAccessActivity::class.java
        )
        settingsActivity.startActivity(intent)
        settingsActivity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out)
    }

    override fun noOnClick() {
        customAlertDialog.dismiss()
    }
}
