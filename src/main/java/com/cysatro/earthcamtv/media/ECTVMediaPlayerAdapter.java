/*
 * Lets the Leanback adapter open a stream with extra HTTP request headers, handing them to the
 * underlying MediaPlayer before the inherited setDataSource receives the same Uri.
 */
package com.cysatro.earthcamtv.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.leanback.media.MediaPlayerAdapter;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

public class ECTVMediaPlayerAdapter extends MediaPlayerAdapter {


    private MediaPlayer mPlayer;
    private Context context;

    private URI mMediaSourceUri;

    public ECTVMediaPlayerAdapter(Context context){
        super(context);
        this.context = context;
    }

    /**
     * Returns true only if the header call throws no IOException; the inherited one-argument call
     * runs on both paths and its result is ignored.
     */
    public boolean setDataSource(Uri mediaSourceUri, Map<String, String> headers) {
        try {
            getMediaPlayer().setDataSource(context, mediaSourceUri, headers);
            setDataSource(mediaSourceUri);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            setDataSource(mediaSourceUri);
        }
           return false;
    }
}
