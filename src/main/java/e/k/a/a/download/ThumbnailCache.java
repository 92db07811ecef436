package e.k.a.a.download;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * Keeps video thumbnails in a memory cache keyed by file path and sized in bitmap bytes. The inner
 * task builds a thumbnail off the main thread, caches it when the path has no entry yet, and on
 * the main thread sets it on the ImageView only if the view's tag still equals that path.
 */
public class ThumbnailCache {
    public LruCache<String, Bitmap> cache;


    @SuppressLint("NewApi")
    public ThumbnailCache() {
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // Capacity is a quarter of the maximum heap in bytes, and sizeOf also counts bytes, so a
        // 256 MB heap gives 64 MB of thumbnails.
        cache = new LruCache<String, Bitmap>(maxMemory / 4) {
            @SuppressLint("NewApi")
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public Bitmap getCachedBitmap(String path) {
        return cache.get(path);
    }


    public class ThumbnailLoader extends AsyncTask<String, Long, Bitmap> {
        public ImageView imageView;
        public String path;

        public ThumbnailLoader(ImageView imageView, String path) {
            this.imageView = imageView;
            this.path = path;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            // createVideoThumbnail can return null; a null result is never cached but is still
            // passed to onPostExecute.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(strings[0], MediaStore.Video.Thumbnails.MICRO_KIND);
            if (getCachedBitmap(strings[0]) == null) {
                if (cache.get(path) == null) {
                    if (bitmap != null) {
                        cache.put(path, bitmap);
                    }
                }
            }
            return bitmap;

        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The view's tag must be set before this runs; if the tag now holds a different path,
            // the view shows another item and the bitmap is dropped.
            if (imageView.getTag().equals(path)) {
                imageView.setImageBitmap(bitmap);

            }


        }
    }
}
