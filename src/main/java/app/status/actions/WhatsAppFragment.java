/*
 * Lists the image and video statuses found in WhatsApp's status folder on external storage, in a
 * two-column grid. onCreateView inflates the layout, attaches a StatusAdapter that reads this
 * fragment's statuses list directly, and registers the fragment as the app's back listener. Each
 * onResume starts a StatusOpenHandler with the fragment and its activity. refresh rebuilds
 * statuses from the folder, updates the empty-state text and notifies the adapter, so it needs
 * onCreateView to have set emptyText and adapter first. Back asks MainActivity to remove this
 * fragment.
 */
package app.status.actions;

import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnofen.reeldownloader.alldownloader.MainActivity;
import com.welnofen.reeldownloader.alldownloader.R;
import com.welnofen.reeldownloader.alldownloader.VDApp;

import app.ui.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The statuses screen, shown over the browser under the tag "Whatsapp": the image and video
 * statuses in WhatsApp's status folder, newest first, each to open, share or share to WhatsApp.
 */
public class WhatsAppFragment extends BaseFragment implements MainActivity.ActionListener {
    /**
     * Resolved against the external storage root on each refresh, not stored as an absolute path.
     */
    public static final String STATUS_FOLDER = "WhatsApp/Media/.Statuses";

    /**
     * One entry a status: its path, its format ("image" or "video") and its thumbnail.
     */
    public final ArrayList<MediaPreviewActivity> statuses = new ArrayList<>();
    /**
     * Both fields are set in onCreateView; refresh uses them.
     */
    public StatusAdapter adapter;
    public TextView emptyText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_whatsapp, container, false);
        emptyText = view.findViewById(R.id.tvNoStatuses);
        RecyclerView recyclerView = view.findViewById(R.id.rvStatuses);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new StatusAdapter(this);
        recyclerView.setAdapter(adapter);
        // Routes the app's back handling to onBackPressed while this screen shows.
        VDApp.instance.onBackPressedListener = this;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new handler is created on every resume, so the screen is handed off again each time it
        // returns to the foreground.
        new StatusOpenHandler(this, getActivity()).execute();
    }

    @Override
    public void onBackPressed() {
        getMainActivity().removeWhatsappFragment();
    }

    /**
     * Reads the status folder again.
     */
    public void refresh() {
        // The list is rebuilt from scratch on each call, so removed files drop out.
        statuses.clear();
        // listFiles returns null when the folder is missing or unreadable; the list then stays
        // empty and the empty text shows.
        File[] files = new File(Environment.getExternalStorageDirectory(), STATUS_FOLDER).listFiles();
        if (files != null) {
            // Comparing b before a sorts by descending modification time; files modified at 200
            // and 100 end up in the order 200, 100.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                // Lowercased so that "CLIP.MP4" is recognized; any other name, such as ".nomedia",
                // gets a null format and is skipped.
                String name = file.getName().toLowerCase();
                String format = name.endsWith(".mp4") ? "video"
                        : name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") ? "image" : null;
                if (format != null) {
                    MediaPreviewActivity status = new MediaPreviewActivity();
                    status.path = file.getAbsolutePath();
                    status.format = format;
                    // Videos get a small frame thumbnail, and images are decoded at full size.
                    // Either call can return null, which leaves the cell's image empty.
                    status.thumbnail = format.equals("video")
                            ? ThumbnailUtils.createVideoThumbnail(status.path, MediaStore.Video.Thumbnails.MINI_KIND)
                            : BitmapFactory.decodeFile(status.path);
                    statuses.add(status);
                }
            }
        }
        // The empty text shows only when no status matched.
        emptyText.setVisibility(statuses.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * The adapter reads fragment.statuses by position instead of keeping its own copy, so the
     * fragment's notify call is enough to update it.
     */
    public static class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusHolder> {
        public final WhatsAppFragment fragment;

        public StatusAdapter(WhatsAppFragment fragment) {
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public StatusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new StatusHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull StatusHolder holder, int position) {
            holder.thumbnail.setImageBitmap(fragment.statuses.get(position).thumbnail);
            // Each listener captures the position at bind time; after notifyDataSetChanged, rows
            // are rebound with fresh positions.
            holder.open.setOnClickListener(new OpenStatusListener(this, position));
            holder.share.setOnClickListener(new ShareStatusListener(this, position));
            holder.shareToWhatsapp.setOnClickListener(new ShareToWhatsappListener(this, position));
        }

        @Override
        public int getItemCount() {
            return fragment.statuses.size();
        }

        public static class StatusHolder extends RecyclerView.ViewHolder {
            public final ImageView thumbnail;
            public final View open;
            public final View share;
            public final View shareToWhatsapp;

            public StatusHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.imgStatus);
                open = itemView.findViewById(R.id.btnOpenStatus);
                share = itemView.findViewById(R.id.btnShareStatus);
                shareToWhatsapp = itemView.findViewById(R.id.btnShareToWhatsapp);
            }
        }
    }
}
