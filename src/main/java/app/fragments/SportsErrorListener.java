/*
 * Logs a failed sports-video request through VolleyLog under the tag "TAG", with "Error: " placed
 * before the error's message.
 */
package app.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

public class SportsErrorListener implements Response.ErrorListener {
    public SportsErrorListener(SportsFragment sportsFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.e("TAG", "Error: " + error.getMessage());
    }
}
