package e.k.a.a.download;

import android.app.Activity;

/**
 * A step to run on an activity's UI thread: execute() posts perform() there, or runs it at once
 * when already on it.
 */
public abstract class ActivityAction {
    public final Activity activity;

    public ActivityAction(Activity activity) {
        this.activity = activity;
    }

    public abstract void perform();

    public void execute() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                perform();
            }
        });
    }
}
