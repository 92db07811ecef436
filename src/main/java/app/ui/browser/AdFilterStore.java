/*
 * Keeps the set of blocked hosts in adfilters.txt, one host per line. load reads the file once,
 * contains checks a lowercased host, replace swaps in a new set, and save writes the current set
 * back. The set is always replaced whole and never changed in place. Because the field is
 * volatile, another thread sees either the old set or the fully built new one.
 */
package app.ui.browser;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The hosts whose requests pages skip, kept one a line in adfilters.txt in the app's files.
 */
public class AdFilterStore {
    public volatile Set<String> hosts = new HashSet<>();

    public static AdFilterStore load(Context context) {
        AdFilterStore store = new AdFilterStore();
        File file = new File(context.getFilesDir(), "adfilters.txt");
        if (file.exists()) {
            try {
                // Lines are kept exactly as read, so only lines already in lowercase can match a
                // lookup.
                store.hosts = new HashSet<>(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                // On a read error the store keeps its empty set.
                Log.w("AdFilterStore", "load: " + e);
            }
        }
        return store;
    }

    public boolean contains(String host) {
        // A null host never matches.
        return host != null && hosts.contains(host.toLowerCase());
    }

    public void replace(Collection<String> newHosts) {
        hosts = new HashSet<>(newHosts);
    }

    public void save(Context context) {
        try {
            Files.write(new File(context.getFilesDir(), "adfilters.txt").toPath(), hosts, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.w("AdFilterStore", "save: " + e);
        }
    }
}
