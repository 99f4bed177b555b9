/*
 * Stand-in for the TV's Back under Robolectric (the host): Robolectric's own Activity.onBackPressed marks the
 * activity finished without calling its finish(), while on a device an activity above another in its task leaves
 * through its own finish(), which a screen may override to hand back to the one below.
 */
package com.cysatro.stubdevice

import android.app.Activity
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowActivity

@Implements(Activity::class)
class ShadowTvBack : ShadowActivity() {
    @RealObject
    private lateinit var activity: Activity

    @Implementation
    override fun onBackPressed() = activity.finish()
}
