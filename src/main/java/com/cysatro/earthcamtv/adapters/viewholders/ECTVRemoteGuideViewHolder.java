/*
 * A holder for the remote-guide card that always shows the label "Take Control" and, only on
 * Android when the device is a Google TV, swaps the card image for a Google remote icon.
 */
package com.cysatro.earthcamtv.adapters.viewholders;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.utilities.Util;
import com.cysatro.earthcamtv.utilities.UtilView;

public class ECTVRemoteGuideViewHolder extends ECamViewHolder {

    public ECTVRemoteGuideViewHolder(View itemView) {
        super(itemView);
        // Reassigns the inherited textView; the layout must contain R.id.text_name, or
        // setVisibility on the next line fails on null.
        textView = itemView.findViewById(R.id.text_name);
        textView.setVisibility(View.VISIBLE);
        textView.setText("Take Control");

        alterUIForGoogleTv(itemView);
    }

    // on Google TV, the icon is changed to represent the Google remote
    private void alterUIForGoogleTv(View view) {
        if (Util.findCurrentPlatformAppIsOn(view.getContext()) == Util.PLATFORM_ANDROID) {
            if (Util.checkIfDeviceIsGoogleTv()) {
                Drawable drawable =
                        UtilView.Companion.createDrawable(R.drawable.ic_google_remote_top_nav_icon, view.getContext());
                imageView.setImageDrawable(drawable);
            }
        }
    }
}
