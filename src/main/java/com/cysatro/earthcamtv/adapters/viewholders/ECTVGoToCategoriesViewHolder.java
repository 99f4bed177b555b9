/*
 * A card holder that binds its label view and carries a filter which collects ECTVItem entries
 * from a mixed list of adapter objects. The filter leaves out the all-access, categories and
 * remote-guide entries.
 */
package com.cysatro.earthcamtv.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVAllAccessItem;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVCategoriesItem;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVRemoteGuideItem;

import java.util.ArrayList;
import java.util.List;

public class ECTVGoToCategoriesViewHolder extends ECamViewHolder {

    /**
     * Hides the base class's textView; both point at the R.id.text_name view, because the base
     * constructor looks it up as well.
     */
    public TextView textView;

    public static final String LIST_OF_SERIAL_TRENDING_CAMS = "listOfSerialTrendingCams";
    private ArrayList<ECTVItem> listOfTrendingCams;

    public ECTVGoToCategoriesViewHolder(View view, List<Object> ectvItems) {
        super(view);
        textView = view.findViewById(R.id.text_name);
    }

    // keeps only the ectv items that are cams
    private void getRidOfObjectsThatAreNotCams(List<Object> ectvItems) {
        for (Object object : ectvItems) {
            if (object instanceof ECTVAllAccessItem ||
                    object instanceof ECTVCategoriesItem ||
                    object instanceof ECTVRemoteGuideItem) {
                continue;
            }
            if (object instanceof ECTVItem) {
                listOfTrendingCams.add((ECTVItem)object);
            }
        }
    }
}
