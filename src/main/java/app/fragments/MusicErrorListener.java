/*
 * Logs a failed music-video request through VolleyLog under the tag "TAG", with "Error: " before
 * the error's message.
 */
package app.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

public class MusicErrorListener implements Response.ErrorListener {
    public MusicErrorListener(MusicFragment musicFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.e("TAG", "Error: " + error.getMessage());
    }
}
