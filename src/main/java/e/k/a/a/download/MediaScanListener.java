package e.k.a.a.download;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.welnofen.reeldownloader.alldownloader.download_feature.DownloadManager;

/**
 * Receives completion callbacks from MediaScannerConnection; onScanCompleted takes no action, and
 * the constructor stores nothing from its argument.
 */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri) { }

        public MediaScanListener(DownloadManager manager) {
            super();

        }
    }
