/*
 * Parses the JSON reply to the lifestyle request. Each element of the top-level list array becomes
 * a VideoItem appended to the fragment's list, which is then shown in a two-column grid. It needs
 * the fragment's stored view, and it needs an activity that is a ViewVideosListActivity, because
 * the cast would otherwise throw.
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

public class LifeStyleSuccessListener implements Response.Listener {
    public final ArrayList videos;
    public final LifeStyleFragment fragment;

    public LifeStyleSuccessListener(LifeStyleFragment fragment, ArrayList videos) {
        this.fragment = fragment;
        this.videos = videos;
    }

    @Override
    public void onResponse(Object result) {
        String response = (String) result;
        try {
            // A malformed body, a missing list array, or a missing url, title or thumbnail_360_url
            // key throws JSONException and skips the grid setup.
            JSONObject obj = new JSONObject(response);
            JSONArray list = obj.getJSONArray("list");
            JSONObject innerObj;
            for (int i = 0; i < list.length(); i++) {
                innerObj = list.getJSONObject(i);
                videos.add(new VideoItem(innerObj.getString("url"), innerObj.getString("title"), innerObj.getString("thumbnail_360_url")));
            }
            RecyclerView recyclerView = fragment.view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(fragment.getContext(), 2));
            VideoPickerAdapter adapter = new VideoPickerAdapter((ViewVideosListActivity) fragment.getActivity(), videos);
            recyclerView.setAdapter(adapter);

        } catch (JSONException e) {
            // The error is only printed.
            e.printStackTrace();
        }
    }
}
