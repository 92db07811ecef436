/*
 * Lists either the queued downloads or the completed files, chosen by the default preferences'
 * "action" value when the view is created. names and paths are filled together in onCreateView, so
 * the same index refers to the same row. DownloadAdapter reads both lists and loads thumbnails
 * through the fragment's ThumbnailCache. The fragment registers itself as the back listener and,
 * on back, asks MainActivity to remove it.
 */
package app.ui.download.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnofen.reeldownloader.alldownloader.MainActivity;
import com.welnofen.reeldownloader.alldownloader.R;
import com.welnofen.reeldownloader.alldownloader.VDApp;

import app.storage.CompletedList;
import app.storage.DownloadStore;
import app.ui.BaseFragment;
import e.k.a.a.download.DownloadItem;
import e.k.a.a.download.ThumbnailCache;

import java.io.File;
import java.util.ArrayList;

/**
 * The Downloads screen, shown over the browser under the tag "Downloads". The stored "action"
 * chooses the list: "progress" the queued downloads, "download" the completed files with their
 * thumbnails.
 */
public class DownloadsFragment extends BaseFragment implements MainActivity.ActionListener {
    /**
     * One cache per fragment instance, shared by all rows of its list.
     */
    public final ThumbnailCache thumbnailCache = new ThumbnailCache();
    /**
     * Names follow the same order as paths.
     */
    public final ArrayList<String> names = new ArrayList<>();
    /**
     * Each name's file, or null for a queued download.
     */
    public final ArrayList<String> paths = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloads, container, false);
        // Any value other than "download", including an unset one that defaults to "progress",
        // shows the queue.
        boolean completed = "download".equals(PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getString("action", "progress"));
        TextView title = view.findViewById(R.id.tvDownloadsTitle);
        title.setText(completed ? R.string.downloaded_files : R.string.queued_downloads);
        if (completed) {
            // This is the same public folder named by app_name that DownloadManager writes files
            // into.
            File folder = Environment.getExternalStoragePublicDirectory(getString(R.string.app_name));
            // Each completed name maps to a file path, for example "clip.mp4" becomes
            // FOLDER/clip.mp4.
            for (String name : CompletedList.load(getActivity()).completed) {
                names.add(name);
                paths.add(new File(folder, name).getAbsolutePath());
            }
        } else {
            for (DownloadItem item : DownloadStore.load(getActivity()).downloads) {
                // A queued row shows title.extension, the same file name DownloadManager will give
                // it.
                names.add(item.title + "." + item.extension);
                paths.add(null);
            }
        }
        // The empty text is set once, because the lists are filled only here.
        view.findViewById(R.id.tvNoDownloads).setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView list = view.findViewById(R.id.rvDownloads);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new DownloadAdapter());
        // Routes the app's back handling to onBackPressed while this screen shows.
        VDApp.instance.onBackPressedListener = this;
        return view;
    }

    @Override
    public void onBackPressed() {
        getMainActivity().removeDownloadsFragment();
    }

    public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadHolder> {

        @NonNull
        @Override
        public DownloadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DownloadHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DownloadHolder holder, int position) {
            holder.name.setText(names.get(position));
            String path = paths.get(position);
            // The tag is set on every bind, including to null, so a recycled view always carries
            // its current row's path.
            holder.thumbnail.setTag(path);
            // Queued rows have no file, so they show a fixed icon.
            if (path == null) {
                holder.thumbnail.setImageResource(R.drawable.icon_downloads);
            } else if (thumbnailCache.getCachedBitmap(path) != null) {
                holder.thumbnail.setImageBitmap(thumbnailCache.getCachedBitmap(path));
            } else {
                thumbnailCache.new ThumbnailLoader(holder.thumbnail, path).execute(path);
            }
        }

        @Override
        public int getItemCount() {
            return names.size();
        }

        public class DownloadHolder extends RecyclerView.ViewHolder {
            public final ImageView thumbnail;
            public final TextView name;

            public DownloadHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.imgDownloadThumb);
                name = itemView.findViewById(R.id.txtDownloadName);
            }
        }
    }
}
