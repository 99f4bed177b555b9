/*
 * Hosts the details fragment and manages exits and background audio around it. dispatchKeyEvent
 * intercepts DPAD_UP when the fragment reports it can go back, and the key's release then calls
 * onBackPressed. That method returns a stored result intent with code 247, defers through
 * HomeHandoff for home launches, or leaves directly. The goingBackToMain and goingToSettings
 * flags, reset in onResume, let onPause and onStop keep audio playing only on those two exits,
 * while onResume starts or stops audio based on the fromhome extra. The radio URL survives
 * recreation through saved state.
 */
package com.cysatro.earthcamtv.browsecategories.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.browsecategories.categorycameradetails.VideoDetailsFragment;
import com.cysatro.earthcamtv.cameradetails.presentation.CameraDetailsFragment;
import com.cysatro.earthcamtv.home.HomeHandoff;
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref;
import com.cysatro.earthcamtv.settings.SettingsActivity;
import com.cysatro.earthcamtv.utilities.audio.AudioManager;
import com.cysatro.earthcamtv.utilities.audio.AudioService;

public class DetailsActivity extends FragmentActivity implements KeyEvent.Callback{

    public static final String CAMERA = "Camera";
    public static final String DETAILS = "Details";
    public static final String LAST_PAGE = "lastPage";
    public static final String RADIO_URL = "radioUrl";
    public static final String FROM_HOME_KEY = "fromhome";
    public static final String SHARED_ELEMENT_NAME = "hero";
    public static final String SHOW_OFFLINE_MESSAGE = "show_offline_message";

    public static final String ARCHIVE_INDEX = "archive_index";
    public static final String SOUND_TRACKS = "soundtracks";

    public static final String FROM_SEARCH = "from_search";

    public static final String ARCHIVES = "archives";
    public static final int NOON_CUTOFF = 125959;


    /**
     * Filled only by the overridden setIntent, which never passes the intent to super, so
     * getIntent keeps returning the launch intent. A non-null value makes back press return it as
     * the result.
     */
    private Intent intent;
    /**
     * Remembers whether the DPAD_UP down event was swallowed, so only its matching up event
     * triggers back.
     */
    private boolean consumeDpadUp;
    /**
     * Set on back or settings exits so onPause and onStop leave audio running; onResume resets
     * both.
     */
    private boolean goingBackToMain = false;
    private boolean leavingScreen = false;
    private boolean goingToSettings = false;
    /**
     * Starts empty so onCreate always reads the radioUrl extra, which may be null; restored state
     * then overwrites it.
     */
    private String url = "";

    private UsersSharedPref usersSharedPref;

    /**
     * Only these two fragment types can claim DPAD_UP; a missing fragment or any other type gives
     * false.
     */
    private boolean canFragmentGoBackOnDpadUp(Fragment fragment) {
        if (fragment instanceof CameraDetailsFragment) {
            return ((CameraDetailsFragment) fragment).canGoBackOnDpadUp();
        }
        if (fragment instanceof VideoDetailsFragment) {
            return ((VideoDetailsFragment) fragment).canGoBackOnDpadUp();
        }

        return false;
    }

    /**
     * Uses super.onBackPressed to skip this class's override, whose guards are already set when
     * HomeHandoff runs this callback.
     */
    private void leaveToParent() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_down_in_vertically, R.anim.slide_down_out_vertically);
    }

    private void menuPressed() {
        // Set before launching so the pause and stop that follow keep audio running into settings.
        goingToSettings = true;

        SettingsActivity.Companion.startSettingsActivity(this, this.getClass().getName());
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            // The down event decides: returning true withholds both events from the fragment, and
            // the release then backs out.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                FragmentManager frgManager = getSupportFragmentManager();
                Fragment videoFragment = frgManager.findFragmentById(R.id.details_fragment);
                consumeDpadUp = canFragmentGoBackOnDpadUp(videoFragment);
                if (consumeDpadUp) return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP && consumeDpadUp) {
                consumeDpadUp = false;
                onBackPressed();
                return true;
            }
        }
    	
    	return super.dispatchKeyEvent(event);
    }

    public void onBackPressed() {
        if (leavingScreen) return;

        FragmentManager frgManager = getSupportFragmentManager();
        Fragment videoDetailsFrag = frgManager.findFragmentById(R.id.details_fragment);
        // Cancels a pending open in the camera fragment so it does not start after this screen
        // leaves.
        if(videoDetailsFrag instanceof CameraDetailsFragment) {
            ((CameraDetailsFragment) videoDetailsFrag).cancelPendingOpen();
        }

        goingBackToMain = true;
        // A stored intent means a result is expected, so it is sent with code 247 and the screen
        // finishes without the slide animation.
        if(intent != null) {
            leavingScreen = true;
            setResult(247, intent);
            finish();
            return;
        }

        if(getIntent().getBooleanExtra(FROM_HOME_KEY,false)) {
            leavingScreen = true;
            HomeHandoff.holdThenLeave(this, this::leaveToParent);
            return;
        }

        leaveToParent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details2);

        usersSharedPref = new UsersSharedPref(this);
        // Always true on first creation since url starts empty; getStringExtra returns null when
        // the extra is absent.
        if(url.equals("")) {
            url = getIntent().getStringExtra(RADIO_URL);
        }


        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    /*
                     * Don't forget to remove the listener to not leak the view
                     */

                    @Override
                    public boolean onPreDraw() {
                        // Runs only once, and returning true lets that first frame draw.
                        decorView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch(keyCode) {
        // Handled on key up, so settings opens once per press even if the key repeats.
        case KeyEvent.KEYCODE_MENU:
            // fall through
        case KeyEvent.KEYCODE_PROG_GREEN:
            menuPressed();
            break;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Audio stops on any pause except one caused by going back or to settings; onStop repeats
        // the check.
        if (AudioManager.isServiceRunningInForeground(this, AudioService.class) && !goingBackToMain && !goingToSettings) {
            AudioService.Companion.stopService(this);
        }
    }



    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        url = savedInstanceState.getString(RADIO_URL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        goingToSettings = false;
        goingBackToMain = false;

        // Screens not opened from home never keep audio playing. From home, audio starts only if
        // it is not already running, music is enabled, and either this screen's URL or the saved
        // soundtrack URL is non-empty; this screen's URL takes priority.
        if (!getIntent().getBooleanExtra(FROM_HOME_KEY, false)) {
            if (AudioManager.isServiceRunningInForeground(this, AudioService.class)) {
                AudioService.Companion.stopService(this);
            }
        } else if (!AudioManager.isServiceRunningInForeground(this, AudioService.class)) {
            final String audioTrackUrl =
                    url != null && !url.equals("") ? url : usersSharedPref.getSoundTrackUrl();

            if (usersSharedPref.getMusicChecked() && audioTrackUrl != null && !audioTrackUrl.equals("")) {
                AudioService.Companion.startService(audioTrackUrl, this.getApplicationContext());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Both save overloads store the URL so onRestoreInstanceState can bring it back.
        outState.putString(RADIO_URL, url);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(RADIO_URL, url);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (AudioManager.isServiceRunningInForeground(this, AudioService.class) && !goingBackToMain && !goingToSettings) {
            AudioService.Companion.stopService(this);
        }
    }



    @Override
    public void setIntent(Intent i) {
        intent = i;
    }
}
