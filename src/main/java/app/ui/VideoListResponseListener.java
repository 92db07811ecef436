/*
 * Parses a Volley string response as a JSON object holding a "list" array. For each entry it
 * appends a VideoItem built from url, title and thumbnail_180_url to the list given at
 * construction. The filled list then goes to MainActivity.setupDailymotionList.
 */
package app.ui;

import com.android.volley.Response;
import com.welnofen.reeldownloader.alldownloader.MainActivity;

import app.model.VideoItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListResponseListener implements Response.Listener {
    public final MainActivity activity;
    public final ArrayList<VideoItem> videos;

    /**
     * Called when a response is received.
     */
    @Override
    public void onResponse(Object response) {
        try {
            // The response is cast to String before parsing; malformed JSON or a missing "list"
            // key raises JSONException and is handled below.
            JSONObject jsonObject = new JSONObject((String) response);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject videoObj = jsonArray.getJSONObject(i);
                // Entries are appended, so earlier contents of the list stay; if entry 3 lacks
                // "title", entries 0 to 2 remain added but setupDailymotionList is skipped.
                videos.add(new VideoItem(videoObj.getString("url"), videoObj.getString("title"), videoObj.getString("thumbnail_180_url")));
            }
            MainActivity.setupDailymotionList(activity, videos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public VideoListResponseListener(MainActivity activity, ArrayList<VideoItem> videos) {
        this.activity = activity;
        this.videos = videos;
    }
}
