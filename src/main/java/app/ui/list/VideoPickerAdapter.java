package app.ui.list;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welnofen.reeldownloader.alldownloader.R;
import com.welnofen.reeldownloader.alldownloader.ViewVideosListActivity;

import app.model.VideoItem;

import java.util.ArrayList;

/**
 * Lets the user pick a video; the chosen URL goes back to the caller as the "uri" extra with
 * RESULT_OK.
 */
public class VideoPickerAdapter extends RecyclerView.Adapter {

    /**
     * The result is set on this activity and it is finished after a pick.
     */
    public ViewVideosListActivity activity;
    /**
     * Written on each pick but not read here.
     */
    public int selectedPosition;
    /**
     * Shared with the caller, not copied.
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
        // Uses the full-width item layout, unlike VideoListAdapter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dailymotion_video_list_full, parent, false);
        return new PickerViewHolder(view);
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
        PickerViewHolder vvHolder = (PickerViewHolder) holder;
        VideoItem item = items.get(position);

        // Glide loads follow the picker activity's lifecycle.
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
     * Both the download button and the row background return the same result, so either tap picks
     * the video.
     */
    public class PickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;
        public View downloadButton;
        public TextView titleView;
        public View background;

        public PickerViewHolder(View itemView) {
            super(itemView);
            // The ids must exist in item_dailymotion_video_list_full, or the listener setup below
            // throws NullPointerException.
            this.thumbView = itemView.findViewById(R.id.imgThumb);
            this.downloadButton = itemView.findViewById(R.id.imgDownload);
            this.titleView = itemView.findViewById(R.id.txtTitle);
            this.background = itemView.findViewById(R.id.imageBackground);

            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is resolved at click time; -1 during a pending layout change
                    // would throw in items.get, so such a tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    getAdapter().selectedPosition = getAdapterPosition();
                    Intent i = new Intent();
                    // Callers read the selected URL under the "uri" key.
                    i.putExtra("uri", getAdapter().items.get(getAdapterPosition()).url);
                    activity.setResult(Activity.RESULT_OK, i);
                    // finish() comes after setResult so the result reaches the caller.
                    activity.finish();
                }
            });

            background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does exactly what the download handler does.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    getAdapter().selectedPosition = getAdapterPosition();
                    Intent i = new Intent();
                    i.putExtra("uri", getAdapter().items.get(getAdapterPosition()).url);
                    activity.setResult(Activity.RESULT_OK, i);
                    activity.finish();
                }
            });
        }

        final VideoPickerAdapter getAdapter() {
            return VideoPickerAdapter.this;
        }
    }

    public VideoPickerAdapter(ViewVideosListActivity activity, ArrayList<VideoItem> items) {
        this.activity = activity;
        this.items = items;
    }
}
