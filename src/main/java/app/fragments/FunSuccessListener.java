/*
 * Turns the JSON reply to the fun fragment's request into VideoItem entries appended to the
 * fragment's list, then shows them in a two-column grid through VideoPickerAdapter. It reads the
 * fragment's stored view and casts its activity to ViewVideosListActivity, so both must be in
 * place when the reply arrives.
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

public class FunSuccessListener implements Response.Listener {
    public final ArrayList videos;
    public final FunFragment fragment;

    public FunSuccessListener(FunFragment fragment, ArrayList videos) {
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
                // A missing url, title or thumbnail_360_url key throws JSONException. That stops
                // the loop and skips the grid setup, and the items added so far stay in the list.
                videos.add(new VideoItem(innerObj.getString("url"), innerObj.getString("title"), innerObj.getString("thumbnail_360_url")));
            }
            RecyclerView recyclerView = fragment.view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(fragment.getContext(), 2));
            VideoPickerAdapter adapter = new VideoPickerAdapter((ViewVideosListActivity) fragment.getActivity(), videos);
            recyclerView.setAdapter(adapter);

        } catch (JSONException e) {
            // Parse failures are only printed, and nothing is shown.
            e.printStackTrace();
        }
    }
}
