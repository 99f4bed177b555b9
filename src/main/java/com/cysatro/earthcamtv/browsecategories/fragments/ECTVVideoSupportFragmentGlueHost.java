/*
 * Connects leanback playback glue to ECTVVideoSupportFragment, implementing SurfaceHolderGlueHost
 * by passing the glue's surface callback to the fragment, which forwards surface events and
 * replays creation when needed.
 */
package com.cysatro.earthcamtv.browsecategories.fragments;

import android.view.SurfaceHolder;

import androidx.leanback.app.PlaybackSupportFragmentGlueHost;
import androidx.leanback.media.SurfaceHolderGlueHost;

public class ECTVVideoSupportFragmentGlueHost extends PlaybackSupportFragmentGlueHost implements
    SurfaceHolderGlueHost {
    private final ECTVVideoSupportFragment mFragment;

    public ECTVVideoSupportFragmentGlueHost(ECTVVideoSupportFragment fragment) {
        super(fragment);
        mFragment = fragment;
    }

    @Override
    public void setSurfaceHolderCallback(SurfaceHolder.Callback callback) {
        mFragment.setSurfaceHolderCallback(callback);
    }

}
