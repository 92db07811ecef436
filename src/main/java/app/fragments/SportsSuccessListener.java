/*
 * Handles the JSON reply to the sports request. Each element of the top-level list array becomes a
 * VideoItem appended to the fragment's list, which then fills a two-column grid. It relies on the
 * fragment's inflated view, and on its activity being a ViewVideosListActivity, because it casts
 * the activity to that type.
 */
package app.fragments;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.VideoItem;
import app.ui.list.VideoPickerAdapter;

import com.welnofen.reeldownloader.alldownloader.R;
import com.welnofen.reeldownloader.alldownloader.ViewVideosListActivity;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportsSuccessListener implements Response.Listener {
    public final ArrayList videos;
    public final SportsFragment fragment;

    public SportsSuccessListener(SportsFragment fragment, ArrayList videos) {
        this.fragment = fragment;
        this.videos = videos;
    }

    @Override
    public void onResponse(Object result) {
        String response = (String) result;
        try {
            JSONObject obj = new JSONObject(response);
            JSONArray list = obj.getJSONArray("list");
            JSONObject innerObj;
            for (int i = 0; i < list.length(); i++) {
                innerObj = list.getJSONObject(i);
                // A missing url, title or thumbnail_360_url key throws JSONException, so the loop
                // stops and the grid is never set, while earlier items stay in the list.
                videos.add(new VideoItem(innerObj.getString("url"), innerObj.getString("title"), innerObj.getString("thumbnail_360_url")));
            }
            RecyclerView recyclerView = fragment.view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(fragment.getContext(), 2));
            VideoPickerAdapter adapter = new VideoPickerAdapter((ViewVideosListActivity) fragment.getActivity(), videos);
            recyclerView.setAdapter(adapter);

        } catch (JSONException e) {
            // Parse failures are only printed.
            e.printStackTrace();
        }
    }
}
