package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welnofen.reeldownloader.alldownloader.MainActivity;
import com.welnofen.reeldownloader.alldownloader.R;

import app.ui.browser.BookmarksFragment;
import app.model.VideoItem;

import java.util.ArrayList;

/**
 * Shows the list of videos; tapping download puts the video URL in the search bar and loads it in
 * the browser fragment.
 */
public class VideoListAdapter extends RecyclerView.Adapter {

    /**
     * The activity is used both for Glide and for the view lookups done on click.
     */
    public MainActivity activity;
    /**
     * Updated on every click but never read by this adapter.
     */
    public int selectedPosition;
    /**
     * The caller's list is shared, not copied; any change to it needs a notify call before the
     * list shows it.
     */
    public ArrayList<VideoItem> items;

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dailymotion_video_list, parent, false);
        return new VideoViewHolder(view);
    }


    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link RecyclerView.ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Override {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)} instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder vvHolder = (VideoViewHolder) holder;
        VideoItem item = items.get(position);

        // Glide is bound to the activity's lifecycle, so requests stop when it is destroyed.
        Glide.with(vvHolder.getAdapter().activity)
                .load(item.thumbnailUrl)
                .into(vvHolder.thumbView);

        vvHolder.titleView.setText(item.title);
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row's views and sets their click handlers once, when the holder is created.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;
        public View downloadButton;
        public TextView titleView;
        public View background;

        public VideoViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in item_dailymotion_video_list; otherwise the setOnClickListener
            // calls below throw NullPointerException.
            this.thumbView = itemView.findViewById(R.id.imgThumb);
            this.downloadButton = itemView.findViewById(R.id.imgDownload);
            this.titleView = itemView.findViewById(R.id.txtTitle);
            this.background = itemView.findViewById(R.id.imageBackground);

            // The position is read at click time because a holder is reused for different rows.
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is NO_POSITION (-1) while a change is pending, and
                    // items.get(-1) would throw, so such a tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    getAdapter().selectedPosition = getAdapterPosition();
                    // The URL is shown in the search bar before it is loaded, so the bar matches
                    // the page.
                    EditText searchET = activity.findViewById(R.id.et_search_bar);
                    searchET.setText(getAdapter().items.get(getAdapterPosition()).url);
                    // hideTopBar returns the browser fragment that will load the URL.
                    BookmarksFragment bookmarksFragment = activity.hideTopBar();
                    bookmarksFragment.openUrl(getAdapter().items.get(getAdapterPosition()).url);
                }
            });

            // A background tap only records the selection; nothing is opened.
            background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapter().selectedPosition = getAdapterPosition();
                }
            });
        }

        final VideoListAdapter getAdapter() {
            return VideoListAdapter.this;
        }
    }

    public VideoListAdapter(MainActivity activity, ArrayList<VideoItem> items) {
        this.activity = activity;
        this.items = items;
    }
}
