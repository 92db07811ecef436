package app.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's "settings" preferences, where SettingsAlls keeps the vibrator switch.
 */
public class SettingsStore {
    public final SharedPreferences preferences;

    public SettingsStore(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }
}
