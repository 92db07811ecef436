/*
 * Shows a grid of videos from the Dailymotion sport channel. onCreateView inflates fragment_sports
 * into view. onActivityCreated, called after it by Android, sends a GET request whose success
 * listener fills a shared list and hands it to the layout's RecyclerView.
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

public class SportsFragment extends Fragment {
    /**
     * SportsSuccessListener reads this to find the RecyclerView, so it must be set before the
     * reply is handled.
     */
    public View view;

    public SportsFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final ArrayList videos = new ArrayList();
        // Requests title, url and thumbnail_360_url for at most 30 items.
        String url = "https://api.dailymotion.com/videos?fields=title,url,thumbnail_360_url,&channel=sport&limit=30";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new SportsSuccessListener(SportsFragment.this, videos), new SportsErrorListener(SportsFragment.this));
        VDApp.instance.addToRequestQueue(stringRequest, "my");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sports, container, false);
        return view;
    }
}
