/*
 * Handles the offline alert's buttons: yes dismisses the dialog, and no does nothing, which leaves
 * it open.
 */
package com.cysatro.earthcamtv.browsecategories.activities

import com.cysatro.earthcamtv.CustomDialog
import com.cysatro.earthcamtv.CustomDialogInterface

class OfflineAlertDialogListener(private val dialog: CustomDialog) : CustomDialogInterface {
    override fun yesOnClick() = dialog.dismiss()

    override fun noOnClick() = Unit
}
