package app.badge;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * A launcher-specific strategy for showing a count on the app icon, chosen by the launcher names
 * it reports.
 */
public interface Badger {

    /**
     * @param componentName the componentName of the badge
     * @param badgeCount    the desired badge count
     */
    void applyBadgeCount(Context context, ComponentName componentName, int badgeCount) throws BadgeException;

    /**
     * Gets the launchers that this badger supports.
     */
    List<String> getSupportedLaunchers();

}
