/*
 * Shows a grid of videos from the Dailymotion music channel. onCreateView inflates fragment_music
 * into view. onActivityCreated, which Android calls afterwards, sends a GET request whose success
 * listener fills a shared list and binds it to the layout's RecyclerView.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welnofen.reeldownloader.alldownloader.R;
import com.welnofen.reeldownloader.alldownloader.VDApp;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

public class MusicFragment extends Fragment {
    /**
     * MusicSuccessListener finds the RecyclerView through this field, so it has to be set before
     * the reply arrives.
     */
    public View view;

    public MusicFragment() {
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final ArrayList videos = new ArrayList();
        // Asks for the three fields the listener reads, with up to 30 items.
        String url = "https://api.dailymotion.com/videos?fields=title,url,thumbnail_360_url,&channel=music&limit=30";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new MusicSuccessListener(MusicFragment.this, videos), new MusicErrorListener(MusicFragment.this));
        VDApp.instance.addToRequestQueue(stringRequest, "my");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_music, container, false);
        return view;
    }
}
