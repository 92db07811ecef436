/*
 * Permission result handler for the splash screen. On grant, it passes the activity to
 * SplashActivity.proceedToMainActivity; on denial, it closes the splash.
 */
package app.ui;

import android.content.Context;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.welnofen.reeldownloader.alldownloader.SplashActivity;

import java.util.ArrayList;

public class SplashNavigationListener extends PermissionHandler {

    public final SplashActivity activity;

    @Override
    public void onGranted() {
        SplashActivity.proceedToMainActivity(activity);
    }

    @Override
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        // The base handler's denial behaviour runs first, and only then is the splash finished.
        super.onDenied(context, deniedPermissions);
        activity.finish();
    }

    public SplashNavigationListener(SplashActivity activity) {
        this.activity = activity;
    }
}
