/*
 * A started service that downloads the queued items of DownloadStore one at a time, first entry
 * first. onStartCommand starts a single worker thread unless one is already running. The worker
 * repeatedly takes the first queued item, fetches it into the public folder named by app_name,
 * records the file in CompletedList, asks the media scanner to index it, optionally vibrates, and
 * then removes the entry from the queue. Every read and change of the queue and of worker happens
 * under the DownloadStore class lock.
 */
package com.welnofen.reeldownloader.alldownloader.download_feature;

import android.app.Service;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import com.welnofen.reeldownloader.alldownloader.R;

import app.storage.CompletedList;
import app.storage.DownloadStore;
import app.ui.settings.SettingsStore;
import e.k.a.a.download.DownloadItem;
import e.k.a.a.download.MediaScanListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * The download service: fetches the queued downloads of DownloadStore in order into the public
 * folder named by app_name, moves each finished one to CompletedList, and stops when the queue is
 * empty. Queue changes hold the DownloadStore class lock, as the screens that queue links do.
 */
public class DownloadManager extends Service {
    /**
     * The thread working through the queue, or null when none runs.
     */
    public Thread worker;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The same lock guards the worker's empty-queue check. A start either finds the worker
        // running, and the worker will then see the new item, or finds worker null and starts a
        // new one.
        synchronized (DownloadStore.class) {
            if (worker == null) {
                worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        downloadAll();
                    }
                });
                worker.start();
            }
        }
        // Not restarted after the process is killed; the queue stays saved in DownloadStore until
        // the next start.
        return START_NOT_STICKY;
    }

    public void downloadAll() {
        while (true) {
            DownloadItem item;
            synchronized (DownloadStore.class) {
                // The store is reloaded on each pass, so items queued during a download are picked
                // up.
                item = DownloadStore.load(this).getFirst();
                if (item == null) {
                    worker = null;
                    stopSelf();
                    return;
                }
            }
            File folder = Environment.getExternalStoragePublicDirectory(getString(R.string.app_name));
            // The file is named title.extension; an existing file with that name is overwritten.
            File file = new File(folder, item.title + "." + item.extension);
            try {
                folder.mkdirs();
                fetch(item.url, file);
                item.filePath = file.getAbsolutePath();
                item.completed = true;
                CompletedList.load(this).add(this, file.getName());
                MediaScannerConnection.scanFile(this, new String[]{item.filePath}, new String[]{item.mimeType},
                        new MediaScanListener(this));
                if ("on".equals(new SettingsStore(this).preferences.getString("vibrator_Setting", "off"))) {
                    ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
                }
            } catch (IOException e) {
                // On failure, any partial file is deleted, and the entry is still removed below,
                // so a failed download is not retried.
                Log.e("DownloadManager", "download failed: " + item.url, e);
                file.delete();
            }
            synchronized (DownloadStore.class) {
                DownloadStore store = DownloadStore.load(this);
                // The first entry is removed whether the fetch succeeded or failed, and the queue
                // is saved under the lock.
                store.downloads.remove(0);
                store.save(this);
            }
        }
    }

    private static void fetch(String url, File file) throws IOException {
        URLConnection opened = new URL(url).openConnection();
        // Only http and https links pass, since an HTTPS connection is also an HttpURLConnection;
        // other schemes, such as file:, fail here.
        if (!(opened instanceof HttpURLConnection)) {
            throw new IOException("not a web link");
        }
        HttpURLConnection connection = (HttpURLConnection) opened;
        try {
            // Only a 200 response is accepted; any other status code throws and aborts the
            // download.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop; each chunk holds
                // at most 8192 bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            // The connection is released whether the copy succeeds or throws.
            connection.disconnect();
        }
    }
}
