package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Stand-in for the runtime permissions library, which no registry here serves: told whether the
 * asked permissions were granted.
 */
public abstract class PermissionHandler {

    public abstract void onGranted();

    /**
     * By default tells the user that permission was denied.
     */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Toast.makeText(context, "Permission Denied.", Toast.LENGTH_SHORT).show();
    }
}
