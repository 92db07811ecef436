package app.ui.list;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.welnofen.reeldownloader.alldownloader.MainActivity;
import com.welnofen.reeldownloader.alldownloader.R;
import com.welnofen.reeldownloader.alldownloader.twitter_feature.TikTokActivity;
import com.welnofen.reeldownloader.alldownloader.twitter_feature.TwitterActivity;

import app.ui.browser.BookmarksFragment;
import app.status.actions.WhatsAppFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of supported sites; a tap opens the site in the browser, a separate activity, or the
 * WhatsApp fragment.
 */
public class VideoSitesAdapter extends RecyclerView.Adapter {

    /**
     * Written on tap but not read by this adapter.
     */
    public int selectedPosition;
    public MainActivity activity;
    /**
     * Filled in the constructor; the order there is the order shown.
     */
    public List<SiteInfo> sites;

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
        // Each row shows only an icon; site names are never displayed.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_sites_item, parent, false);
        return new SiteViewHolder(view);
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
        SiteViewHolder vvHolder = (SiteViewHolder) holder;
        SiteInfo item = sites.get(position);

        vvHolder.iconView.setImageDrawable(vvHolder.getAdapter().activity.getResources().getDrawable(item.iconRes));

    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return sites.size();
    }

    /**
     * Resolves the tapped site by name at click time and acts on it.
     */
    public class SiteViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public RelativeLayout background;

        public SiteViewHolder(View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.ivVideoSiteIcon);
            this.background = itemView.findViewById(R.id.imageBackground);

            // The whole row is clickable, not only the icon.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() may be -1 during a pending update, which would make
                    // sites.get throw, so such a tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    getAdapter().selectedPosition = getAdapterPosition();
                    // Name checks are exact and case-sensitive; "Whatsapp", "twitter" and "tiktok"
                    // must match the constructor entries.
                    if (getAdapter().sites.get(getAdapterPosition()).name.equals("Whatsapp")) {
                        activity.removeDownloadsFragment();
                        activity.removeHistoryFragment();
                        // The tag check keeps a second WhatsApp fragment from being added on
                        // repeated taps.
                        if (activity.fragmentManager.findFragmentByTag("Whatsapp") == null) {
                            // The browser and its controls are hidden first so the fragment is not
                            // drawn over them.
                            activity.bookmarksFragment.hideCurrentPage();
                            activity.bookmarksFragment.pauseCurrentPage();
                            FragmentManager fragmentManager = activity.fragmentManager;
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            WhatsAppFragment whatsAppFragment = new WhatsAppFragment();
                            // Added, not replaced, inside main_content under the "Whatsapp" tag
                            // the check above looks for.
                            transaction.add(R.id.main_content, whatsAppFragment, "Whatsapp");
                            transaction.commit();
                        }
                    }

                    // This is a separate if, not an else-if, so the tiktok check below still runs
                    // after it.
                    if (getAdapter().sites.get(getAdapterPosition()).name.equals("twitter")) {
                        activity.startActivity(new Intent(activity.getApplicationContext(), TwitterActivity.class));
                    }

                    // Every site except tiktok reaches the else branch, including Whatsapp and
                    // twitter; their empty URL stops the browser load there.
                    if (getAdapter().sites.get(getAdapterPosition()).name.equals("tiktok")) {
                        activity.startActivity(new Intent(activity.getApplicationContext(), TikTokActivity.class));
                    } else {
                        // An empty URL marks a site handled natively, so nothing is loaded for it.
                        if (getAdapter().sites.get(getAdapterPosition()).url.length() > 0) {
                            EditText searchET = activity.findViewById(R.id.et_search_bar);
                            searchET.setText(getAdapter().sites.get(getAdapterPosition()).url);
                            // The browser fragment is fetched after the top bar is hidden, then
                            // the site URL is loaded in it.
                            BookmarksFragment bookmarksFragment = activity.hideTopBar();
                            bookmarksFragment.openUrl(getAdapter().sites.get(getAdapterPosition()).url);
                        }
                    }
                }
            });
        }

        final VideoSitesAdapter getAdapter() {
            return VideoSitesAdapter.this;
        }
    }

    /**
     * One grid entry: a drawable id, a name the click handler matches, and a start URL that is
     * empty for sites not opened in the browser.
     */
    public class SiteInfo {
        public int iconRes;
        public String name;
        public String url;

        public SiteInfo(int icon, String name, String url) {
            iconRes = icon;
            this.name = name;
            this.url = url;
        }
    }

    /**
     * Builds the fixed site list; the order here is the order shown in the grid.
     */
    public VideoSitesAdapter(MainActivity activity) {
        this.activity = activity;
        this.sites = new ArrayList<>();
        sites.add(new SiteInfo(R.drawable.facebook, "Facebook", "https://www.facebook.com"));
        sites.add(new SiteInfo(R.drawable.instagram, "Instagram", "https://m.instagram.com"));
        // Whatsapp, tiktok and twitter have empty URLs because their taps open native screens
        // instead of the browser.
        sites.add(new SiteInfo(R.drawable.whatsapp, "Whatsapp", ""));
        sites.add(new SiteInfo(R.drawable.likee_small_icon, "Likee", "https://likee.com/trending"));
        sites.add(new SiteInfo(R.drawable.dailymotion_small_icon, "Dailymotion", "https://www.dailymotion.com"));
        sites.add(new SiteInfo(R.drawable.vimeo, "Vimeo", "https://vimeo.com/watch"));
        // Names must match the click handler's strings exactly, so "tiktok" and "twitter" stay
        // lowercase.
        sites.add(new SiteInfo(R.drawable.tiktok, "tiktok", ""));
        sites.add(new SiteInfo(R.drawable.twitter, "twitter", ""));
    }
}
