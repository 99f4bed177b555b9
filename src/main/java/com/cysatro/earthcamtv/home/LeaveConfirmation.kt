package com.cysatro.earthcamtv.home

import com.cysatro.earthcamtv.CustomDialog
import com.cysatro.earthcamtv.CustomDialogInterface

/**
 * The leave prompt's buttons: Yes leaves the app, No dismisses the prompt.
 */
private class LeaveConfirmation(
    private val dialog: CustomDialog,
    private val activity: HomeActivity,
) : CustomDialogInterface {
    override fun yesOnClick() {
        // Dismissed before leaving, so the dialog does not stay open as the app leaves.
        dialog.dismiss()
        activity.leaveApp()
    }

    override fun noOnClick() {
        dialog.dismiss()
    }
}
