/*
 * Handles the surf alert's buttons. Yes dismisses the dialog and opens the all-access screen with
 * a slide-left transition. No only dismisses the dialog.
 */
package com.cysatro.earthcamtv.browsecategories.activities

import android.content.Intent

import com.cysatro.earthcamtv.CustomDialog
import com.cysatro.earthcamtv.CustomDialogInterface
import com.cysatro.earthcamtv.R

class SurfAlertDialogListener(private val dialog: CustomDialog, private val activity: PlaybackActivity) : CustomDialogInterface {
    override fun yesOnClick() {
        dialog.dismiss()
        // Request code 1 identifies this launch when its result returns to the activity.
        activity.startActivityForResult(
            Intent(activity, ECTVAllAccessActivity::class.java).putExtra("slid_in_horizontally", true),
            1
        )
        // This call comes right after the launch so that the slide-left animations replace the
        // default transition.
        activity.overridePendingTransition(R.anim.slide_old_view_left, R.anim.slide_new_view_left)
    }

    override fun noOnClick() = dialog.dismiss()
}
