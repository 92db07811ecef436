package app.ui.browser;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.welnofen.reeldownloader.alldownloader.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the ad filter list (hosts, one a line, optionally after an address as in a hosts file),
 * puts it in the store and records the day; a failed fetch changes nothing, so the next start
 * tries again.
 */
public class AdFilterUpdater extends Thread {
    /**
     * The list fetched unless an "adFiltersUrl" entry in the "settings" preferences names another.
     */
    public static final String FILTERS_URL =
            "https://pgl.yoyo.org/adservers/serverlist.php?hostformat=hosts&showintro=0&mimetype=plaintext";

    public final AdFilterStore store;
    public final Context context;
    public final SharedPreferences settings;
    public final String today;

    public AdFilterUpdater(AdFilterStore store, Context context, SharedPreferences settings, String today) {
        this.store = store;
        this.context = context.getApplicationContext();
        this.settings = settings;
        this.today = today;
    }

    @Override
    public void run() {
        List<String> hosts = new ArrayList<>();
        try {
            HttpURLConnection connection = (HttpURLConnection)
                    new URL(settings.getString("adFiltersUrl", FILTERS_URL)).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                for (String line; (line = reader.readLine()) != null; ) {
                    String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
                    String host = words[words.length - 1].toLowerCase();
                    if (!host.isEmpty() && !host.equals("localhost")) {
                        hosts.add(host);
                    }
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.w("AdFilterUpdater", "ad filters not updated: " + e);
            return;
        }
        store.replace(hosts);
        store.save(context);
        settings.edit().putString(context.getString(R.string.adFiltersLastUpdated), today).apply();
    }
}
