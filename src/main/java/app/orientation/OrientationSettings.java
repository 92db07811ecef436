/*
 * Mutable state shared with OrientationDetector: the angle threshold in degrees, accumulated
 * stable time, the candidate orientation, the last reported screen orientation and the listener to
 * notify.
 */
package app.orientation;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

public class OrientationSettings {

    /**
     * In milliseconds, compared against stableTime, which is built from System.currentTimeMillis
     * differences.
     */
    public static final long ORIENTATION_DEADLINE = 1500;
    public static final int ORIENTATION_THRESHOLD = 20;

    public enum Orientation {
        PORTRAIT,
        REVERSE_PORTRAIT,
        LANDSCAPE,
        REVERSE_LANDSCAPE,
    }

    public interface OrientationListener {}

    public OrientationListener listener;
    public int threshold = ORIENTATION_THRESHOLD;
    public long stableTime = 0;
    public long lastTime = 0;
    public Orientation orientation = Orientation.PORTRAIT;
    /**
     * Starts as portrait, matching orientation PORTRAIT.
     */
    public int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public Context context;
    public OrientationEventListener orientationListener;

    public OrientationSettings(Context context) {
        this.context = context;
    }

    /**
     * When lastTime is 0, the call only records the current time and adds 0; otherwise it adds the
     * gap, for example from 1000 to 1200 it adds 200.
     */
    public void addTime() {
        long currentTime = System.currentTimeMillis();
        if(lastTime == 0) {
            lastTime = currentTime;
        }
        stableTime += currentTime - lastTime;
        lastTime = currentTime;
    }



}
