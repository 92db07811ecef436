/*
 * Shows a grid of trending videos from the Dailymotion API. onCreateView inflates fragment_fun and
 * stores it in view. onActivityCreated, which Android calls afterwards, sends a GET request whose
 * success listener fills a shared list and binds it to the layout's RecyclerView.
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

public class FunFragment extends Fragment {
    /**
     * FunSuccessListener reads this to find the RecyclerView, so it has to be set before the reply
     * is handled.
     */
    public View view;
    public FunFragment() {
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final ArrayList videos = new ArrayList();
        // Requests the three fields the listener reads, in trending order, with at most 30 items.
        String url = "https://api.dailymotion.com/videos?fields=title,url,thumbnail_360_url,&sort=trending&limit=30";
        // The list is shared with the listener, which fills it.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new FunSuccessListener(FunFragment.this, videos), new FunErrorListener(FunFragment.this));
        VDApp.instance.addToRequestQueue(stringRequest, "my");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fun, container, false);
        return view;
    }
}
