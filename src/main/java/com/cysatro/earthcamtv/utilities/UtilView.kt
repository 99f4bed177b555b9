/*
 * Static helpers for UI work: recolouring views from colour resource IDs, checking a TextView's
 * text, building two kinds of confirmation dialog whose positive action opens DetailsActivity,
 * loading drawables and showing toasts. All of them live in the companion object, so callers use
 * them without making a UtilView, and none keeps state between calls.
 */
package com.cysatro.earthcamtv.utilities

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.cysatro.earthcamtv.CustomDialog
import com.cysatro.earthcamtv.CustomDialogInterface
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.browsecategories.activities.DetailsActivity

/**
 *  Util class for convenience methods.
 */
class UtilView {

    companion object {

        /**
         *  Changes the background color of a view.
         */
        fun changeBackgroundColor(view: View, colorId: Int) {
            // Resolves through getColor below, so colorId must be a colour resource ID, not an
            // ARGB value.
            view.setBackgroundColor(getColor(view.context, colorId))
        }

        /**
         *  Changes text color of a TextView.
         */
        fun changeTextColor(textView: TextView, colorId: Int) {
            textView.setTextColor(getColor(textView.context, colorId))
        }

        /**
         *  Changes the color of an Image View.
         */
        fun changeTint(imageView: ImageView, colorId: Int) {
            // SRC_IN keeps the image's alpha and replaces its colours with the tint, so
            // transparent areas stay transparent. Unlike the other colour helpers, this one
            // resolves the colour through ContextCompat.
            imageView.setColorFilter(
                ContextCompat.getColor(imageView.context, colorId),
                PorterDuff.Mode.SRC_IN
            )
        }

        /**
         *  Checks to see if the TextView is empty. Returns a boolean.
         */
        fun checkIfTextViewIsEmpty(textView: TextView): Boolean {
            // Compares the view's CharSequence to an empty string with equals, so text made only
            // of spaces counts as not empty.
            return textView.text == ""
        }

        /**
         *  Creates an alert dialog.
         */
        fun createAlertDialog(
            context: Context,
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String,
            nuetralText: String
        ): AlertDialog.Builder {
            // Returns the builder without building it, so the caller must create or show the
            // dialog. The positive button starts DetailsActivity from the given context, and the
            // negative button only dismisses. Back and outside taps do not close it.
            val builder =
                AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)

            // Configure the builder and return it
            return builder.setTitle(title).setMessage(message)
                .setPositiveButton(positiveButtonText) { _, _ ->
                    context.startActivity(Intent(context, DetailsActivity::class.java))
                }
                .setNegativeButton(negativeButtonText) { dialog, _ -> dialog.dismiss() }
                .setCancelable(false)
        }

        /**
         * Builds a CustomDialog from the given texts and layout, then attaches callbacks. The yes
         * callback dismisses the dialog and opens DetailsActivity, and the no callback only
         * dismisses it.
         */
        fun createCustomAlertDialog(
            activity: Activity,
            layoutId: Int,
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String,
            requestCode: Int
        ): CustomDialog {
            val dialog = CustomDialog.Builder().setContext(activity)
                .setTitle(title)
                .setDescription(message)
                .setPositiveButtonText(positiveButtonText)
                .setNegativeButtonText(negativeButtonText)
                .setLayoutId(layoutId)
                .build()

            dialog.customInterface = object : CustomDialogInterface{
                override fun yesOnClick() {
                    dialog.dismiss()
                    val startFunction = Intent(activity, DetailsActivity::class.java)
                    // A positive requestCode launches for a result, which comes back to this
                    // activity's onActivityResult with that code. A value of 0 or a negative one
                    // such as -1 starts DetailsActivity with no result expected.
                    if(requestCode > 0){
                        activity.startActivityForResult(startFunction, requestCode)
                    }else {
                        activity.startActivity(startFunction)
                    }
                }

                override fun noOnClick() {
                    dialog.dismiss()
                }
            }
            dialog.setCancelable(false)
            return dialog
        }

        /**
         *  Creates a drawable object.
         */
        fun createDrawable(screenShotOrRemoteNav: Int, context: Context) = ResourcesCompat.getDrawable(
            context.resources,
            screenShotOrRemoteNav,
            null
        )

        /**
         * Resources.getColor is called without a theme, so theme-dependent colours resolve against
         * none. An unknown ID throws Resources.NotFoundException.
         */
        fun getColor(context: Context, colorId: Int): Int {
            return context.resources.getColor(colorId)
        }

        /**
         *  Shows a long toast message.
         */
        fun showLongToastMsg(context: Context, message: String) =
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()

        /**
         *  Shows a short toast message.
         */
        fun showShortToastMsg(context: Context, message: String) =
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
