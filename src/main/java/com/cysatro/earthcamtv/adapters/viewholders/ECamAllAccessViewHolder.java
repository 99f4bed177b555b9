/*
 * A holder for the "All Access" card that takes its label from a string resource and opens
 * DetailsActivity when the card is tapped.
 */
package com.cysatro.earthcamtv.adapters.viewholders;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.browsecategories.activities.DetailsActivity;

public class ECamAllAccessViewHolder extends ECamViewHolder {

    public TextView textView;

    public ECamAllAccessViewHolder(View view) {
        super(view);
        textView = view.findViewById(R.id.text_name);
        textView.setText(view.getContext().getString(R.string.all_access_lbl));
        // Starts DetailsActivity from the card's own context with no extras, so that screen gets
        // no data about which card opened it.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(view.getContext(), DetailsActivity.class);
            view.getContext().startActivity(intent);
        });
    }
}
