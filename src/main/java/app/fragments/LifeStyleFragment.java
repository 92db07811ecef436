/*
 * Shows a grid of videos from the Dailymotion music channel that match a Fashion search.
 * onCreateView inflates fragment_life_style into view. onActivityCreated, called afterwards by
 * Android, queues a GET request whose success listener parses the reply into a shared list and
 * binds it to the layout's RecyclerView.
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

public class LifeStyleFragment extends Fragment {
    /**
     * LifeStyleSuccessListener looks up the RecyclerView here, so this must be set before the
     * reply is handled.
     */
    public View view;
    public LifeStyleFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final ArrayList videos = new ArrayList();
        String url = "https://api.dailymotion.com/videos?fields=title,url,thumbnail_360_url,&channel=music&limit=30&search=Fashion";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new LifeStyleSuccessListener(LifeStyleFragment.this, videos), new LifeStyleErrorListener(LifeStyleFragment.this));
        // Tagged "my", the same tag the other three fragments use.
        VDApp.instance.addToRequestQueue(stringRequest, "my");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_life_style, container, false);
        return view;
    }
}
