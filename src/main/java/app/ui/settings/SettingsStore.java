package app.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's "settings" preferences: the vibrator switch, the ad filters' last update and the
 * origins that runs point at other servers.
 */
public class SettingsStore {
    public final SharedPreferences preferences;

    public SettingsStore(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }
}
