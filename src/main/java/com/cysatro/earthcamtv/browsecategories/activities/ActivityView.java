/*
 * Lets callers start an activity from a context, optionally with a bundle of extras, and obtain a
 * context.
 */
package com.cysatro.earthcamtv.browsecategories.activities;

import android.content.Context;
import android.os.Bundle;

public interface ActivityView {

    void startActivity(final Context context);
    void startActivity(Context c, Bundle extras);
    Context returnActivityContext();
}
