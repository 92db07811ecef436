/*
 * Permission result handler for the terms screen. When permissions are granted, it opens
 * MainActivity and finishes the terms activity. On denial, it runs the base handler's behaviour
 * and then finishes, so in both cases the terms screen closes.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.welnofen.reeldownloader.alldownloader.MainActivity;
import com.welnofen.reeldownloader.alldownloader.TermsOfServicesActivity;

import java.util.ArrayList;

public class TermsNavigationListener extends PermissionHandler {

    public final TermsOfServicesActivity activity;

    @Override
    public void onGranted() {
        Intent intent = new Intent(activity, MainActivity.class);
        // MainActivity is started before finish, and finishing takes the terms screen off the back
        // stack so Back does not return to it.
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        super.onDenied(context, deniedPermissions);
        activity.finish();
    }

    public TermsNavigationListener(TermsOfServicesActivity activity) {
        this.activity = activity;
    }
}
