/*
 * Turns raw angle readings into one of four orientations and reports a new screen orientation only
 * after the device has held that orientation for longer than ORIENTATION_DEADLINE. All state lives
 * in the shared OrientationSettings object: the current candidate, the stability timers, the last
 * reported screen orientation and the listener. A reading within the threshold of 0, 180, 90 or
 * 270 degrees picks a candidate; a changed candidate resets the timers, while a repeated one adds
 * elapsed time through addTime. Once stable past the deadline and different from what was last
 * reported, it updates settings and notifies the listener.
 */
package app.orientation;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
import static app.orientation.OrientationSettings.Orientation.LANDSCAPE;
import static app.orientation.OrientationSettings.Orientation.PORTRAIT;
import static app.orientation.OrientationSettings.Orientation.REVERSE_LANDSCAPE;
import static app.orientation.OrientationSettings.Orientation.REVERSE_PORTRAIT;

import android.content.Context;
import android.util.Log;
import android.view.OrientationEventListener;

import com.welnofen.reeldownloader.alldownloader.custom_video_view.CustomVideoView;

public class OrientationDetector extends OrientationEventListener {
    public final OrientationSettings settings;
    /**
     * The rate is handed to the base listener as its sensor delay.
     */
    public OrientationDetector(OrientationSettings settings, Context context, int rate) {
        super(context, rate);
        this.settings = settings;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        OrientationSettings.Orientation current = null;
        // With the default threshold of 20, angles 0 to 20 and 340 to 359 give PORTRAIT, 100 gives
        // REVERSE_LANDSCAPE because its distance from 90 is 10, and 45 falls in no band. A
        // threshold of 45 or more makes bands overlap, and the earlier test then wins.
        if((orientation >= 0 && orientation <= settings.threshold) || orientation >= 360 - settings.threshold) {
            current = PORTRAIT;
        } else if(Math.abs(orientation - 180) <= settings.threshold) {
            current = REVERSE_PORTRAIT;
        } else if(Math.abs(orientation - 90) <= settings.threshold) {
            current = REVERSE_LANDSCAPE;
        } else if(Math.abs(orientation - 270) <= settings.threshold) {
            current = LANDSCAPE;
        }

        // Also reached for ORIENTATION_UNKNOWN (-1), as when the device lies flat, which no band
        // matches.
        if(current == null) {
            return; // angle lies between two orientations
        }

        // Zeroing lastTime makes the next matching reading add nothing and only record the time,
        // so no time from before the change is counted.
        if(current != this.settings.orientation) { // reset the timer since the orientation changed
            settings.lastTime = 0;
            settings.stableTime = 0;
            settings.orientation = current;
        } else { // same orientation, add time to stable
            settings.addTime();
            // With readings about 200 ms apart, the reading that changes the candidate zeroes the
            // timers, the next adds 0, and eight more add 1600, so the tenth reading is the first
            // to pass 1500. stableTime keeps growing afterward, so every further reading in the
            // same band reaches this check.
            if(settings.stableTime > OrientationSettings.ORIENTATION_DEADLINE) {
                int screenOrientation;
                // In each of the four branches the early return skips readings whose orientation
                // has already been reported, so the listener is called once per switch. When set,
                // the listener must be a CustomVideoView, because it is cast to that type before
                // the call.
                if(current == LANDSCAPE) {
                    if(settings.screenOrientation == SCREEN_ORIENTATION_LANDSCAPE) {
                        return;
                    }
                    Log.d("OrientationDetector", "switch to SCREEN_ORIENTATION_LANDSCAPE");
                    settings.screenOrientation = screenOrientation = SCREEN_ORIENTATION_LANDSCAPE;
                    if (settings.listener != null) {
                        ((CustomVideoView) settings.listener).onScreenOrientationChanged(screenOrientation, current);
                    }
                } else if(current == PORTRAIT) {
                    if(settings.screenOrientation == SCREEN_ORIENTATION_PORTRAIT) {
                        return;
                    }
                    Log.d("OrientationDetector", "switch to SCREEN_ORIENTATION_PORTRAIT");
                    settings.screenOrientation = screenOrientation = SCREEN_ORIENTATION_PORTRAIT;
                    if (settings.listener != null) {
                        ((CustomVideoView) settings.listener).onScreenOrientationChanged(screenOrientation, current);
                    }
                } else if(current == REVERSE_PORTRAIT) {
                    if(settings.screenOrientation == SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                        return;
                    }
                    Log.d("OrientationDetector", "switch to SCREEN_ORIENTATION_REVERSE_PORTRAIT");
                    settings.screenOrientation = screenOrientation = SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    if (settings.listener != null) {
                        ((CustomVideoView) settings.listener).onScreenOrientationChanged(screenOrientation, current);
                    }
                } else if(current == REVERSE_LANDSCAPE) {
                    if(settings.screenOrientation == SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        return;
                    }
                    Log.d("OrientationDetector", "switch to SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
                    settings.screenOrientation = screenOrientation = SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    if (settings.listener != null) {
                        ((CustomVideoView) settings.listener).onScreenOrientationChanged(screenOrientation, current);
                    }
                }
            }
        }
    }
}
