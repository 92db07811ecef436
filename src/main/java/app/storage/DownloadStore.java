/*
 * Holds the list of current downloads, saved whole by Java serialization to downloads.dat in the
 * app's private files directory, and picks file names for new videos. load falls back to an empty
 * store when the file is missing or unreadable. getFirst gives the head of the list, or null when
 * the list is empty.
 */
package app.storage;

import android.content.Context;
import android.os.Environment;

import com.welnofen.reeldownloader.alldownloader.R;
import com.welnofen.reeldownloader.alldownloader.VDApp;

import e.k.a.a.download.DownloadItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//Manages List of current Download
public class DownloadStore implements Serializable {

    public List<DownloadItem> downloads;

    public DownloadStore() {
        downloads = new ArrayList<>();
    }

    /*
     * Generate unique file name for video */

    public final String uniqueFileName(String basename, String extension) {
        // Keeps only word characters, spaces, parentheses, apostrophes, exclamation marks, square
        // brackets and hyphens, so "a/b:c?" becomes "abc".
        basename = basename.replaceAll("[^\\w ()'!\\[\\]\\-]", "");
        basename = basename.trim();
        // Trimmed names over 127 characters are cut to 127, and an empty name becomes "video".
        if (basename.length() > 127)
            basename = basename.substring(0, 127);
        else if (basename.equals(""))
            basename = "video";

        // Candidates are checked in the public external folder named by the app_name string.
        File f = new File(Environment.getExternalStoragePublicDirectory(VDApp.instance.getApplicationContext().getString(R.string.app_name)), basename + "." + extension);
        StringBuilder res = new StringBuilder(basename);

        int counter = 0;
        // Counts up from the bare name: with clip.mp4 and clip 1.mp4 present, res ends as "clip
        // 2".
        while (f.exists()) {
            counter++;
            res = new StringBuilder(basename);
            res.append(" ").append(counter);
            f = new File(Environment.getExternalStoragePublicDirectory(VDApp.instance.getApplicationContext().getString(R.string.app_name)), res + "." + extension);
        }

        String candidate;
        boolean found;
        // Then skips names already used as titles of queued downloads or by files, carrying on
        // from the same counter so no earlier file name comes back.
        do {
            candidate = res.toString();
            found = new File(Environment.getExternalStoragePublicDirectory(VDApp.instance.getApplicationContext().getString(R.string.app_name)), candidate + "." + extension).exists();

            // Titles are compared exactly. For example, with no clip.mp4 file but a queued title
            // "clip", counter moves to 1 and "clip 1" is checked against both files and titles
            // again.
            for (DownloadItem item : downloads) {
                if (item.title.equals(candidate)) {
                    found = true;
                    break;
                }
            }

            if (found) {
                counter++;
                res = new StringBuilder(basename);
                res.append(" ").append(counter);
            }
        }
        while (found);

        // The returned name excludes the extension.
        return res.toString();
    }
    public static DownloadStore load(Context context) {
        DownloadStore res = new DownloadStore();

        File file = new File(context.getFilesDir(), "downloads.dat");

        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file);
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                // On a read or class error the trace is printed and the empty store is returned.
                res = (DownloadStore) ois.readObject();
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            }
        }
        return res;
    }


    public DownloadItem getFirst() {
        if (downloads.size() > 0)
            return downloads.get(0);
        return null;
    }

    public void save(Context context) {
        File file = new File(context.getFilesDir(), "downloads.dat");
        try (FileOutputStream fos = new FileOutputStream(file);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
