/*
 * Converts the JSON reply to the music request into VideoItem entries added to the fragment's
 * list. It then sets a two-column GridLayoutManager and a VideoPickerAdapter on the layout's
 * RecyclerView. The fragment's view must already be inflated and its activity must be a
 * ViewVideosListActivity, or the lookup or the cast fails.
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

public class MusicSuccessListener implements Response.Listener {
    public final ArrayList videos;
    public final MusicFragment fragment;

    public MusicSuccessListener(MusicFragment fragment, ArrayList videos) {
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
            // Entries keep the reply's order. A missing url, title or thumbnail_360_url key throws
            // JSONException, which ends the loop before the grid is set up.
            for (int i = 0; i < list.length(); i++) {
                innerObj = list.getJSONObject(i);
                videos.add(new VideoItem(innerObj.getString("url"), innerObj.getString("title"), innerObj.getString("thumbnail_360_url")));
            }
            RecyclerView recyclerView = fragment.view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(fragment.getContext(), 2));
            VideoPickerAdapter adapter = new VideoPickerAdapter((ViewVideosListActivity) fragment.getActivity(), videos);
            recyclerView.setAdapter(adapter);

        } catch (JSONException e) {
            // Only the stack trace is printed.
            e.printStackTrace();
        }
    }
}
